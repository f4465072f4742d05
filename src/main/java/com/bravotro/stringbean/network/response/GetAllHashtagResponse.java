/*
 * Gson model of a hashtag list reply. Each entry under "my_hashtags_items" becomes a
 * myHashTagsItems holding the hashtag text, its ID, a tag ID and a tagged flag, all as strings.
 * The list starts null and stays null when the key is missing.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllHashtagResponse extends StatusResponse {

    @SerializedName("my_hashtags_items")
    @Expose
    private List<myHashTagsItems> myHashTagsItems = null;

    public List<GetAllHashtagResponse.myHashTagsItems> getMyHashTagsItems() {
        return myHashTagsItems;
    }

    /**
     * Replaces the hashtag list; it is the only setter for that field.
     */
    public void setClientSitesByClientIdItems(List<GetAllHashtagResponse.myHashTagsItems> myHashTagsItems) {
        this.myHashTagsItems = myHashTagsItems;
    }

    /**
     * Non-static inner class whose fields keep snake_case names that match their JSON keys.
     */
    public class myHashTagsItems {

        @SerializedName("hashtag")
        @Expose
        private String hashtag;
        @SerializedName("hashtag_id")
        @Expose
        private String hashtag_id;
        @SerializedName("tag_id")
        @Expose
        private String tag_id;
        /**
         * The tagged flag is text, not a boolean, so callers compare it as a string and must
         * handle null.
         */
        @SerializedName("is_tagged")
        @Expose
        private String is_tagged;

        public String getHashtag() {
            return hashtag;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public String getHashtag_id() {
            return hashtag_id;
        }

        public void setHashtag_id(String hashtag_id) {
            this.hashtag_id = hashtag_id;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getIs_tagged() {
            return is_tagged;
        }

        public void setIs_tagged(String is_tagged) {
            this.is_tagged = is_tagged;
        }
    }


}
