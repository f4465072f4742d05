/*
 * Gson model of a hashtag-by-tag reply: a string total plus a list of HashtagByTagIdItems read
 * from "hashtag_by_tag_id_items", each holding hashtag text, hashtag ID and tag ID. A second inner
 * class, HashtagsByHashtagTaggedItem, has the same three fields plus an is_tagged flag. Every
 * class here pairs each field with a getter, a setter and a with-method that returns the same
 * object, so values can be set in one chained expression.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHashtagResponse extends StatusResponse {

    /**
     * Kept as text; a caller that needs the count must parse it.
     */
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * A list of the API hashtag it retrives from the response
     */
    @SerializedName("hashtag_by_tag_id_items")
    @Expose
    private List<HashtagByTagIdItems> hashtagsByTagIdItems = null;

        public List<GetHashtagResponse.HashtagByTagIdItems> getHashtagsByTagIdItems() {
            return hashtagsByTagIdItems;
        }

        public void setHashtagsByTagIdItems(List<GetHashtagResponse.HashtagByTagIdItems> hashtagsByTagIdItems) {
            this.hashtagsByTagIdItems = hashtagsByTagIdItems;
        }

        /**
         * Replaces the list and returns this response, so a builder can chain withTotal after it.
         */
        public GetHashtagResponse withHashtagsByTagIdItems(List<GetHashtagResponse.HashtagByTagIdItems> hashtagsByTagIdItems) {
            this.hashtagsByTagIdItems = hashtagsByTagIdItems;
            return this;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Sets the total and returns this response, so it can follow withHashtagsByTagIdItems in
         * one chain.
         */
        public GetHashtagResponse withTotal(String total) {
            this.total = total;
            return this;
        }


        /**
         * Non-static inner class: Java needs an enclosing GetHashtagResponse to construct one
         * directly, as in response.new HashtagByTagIdItems().
         */
        public class HashtagByTagIdItems {

            @SerializedName("hashtag")
            @Expose
            private String hashtag;
            @SerializedName("hashtag_id")
            @Expose
            private String hashtagId;
            @SerializedName("tag_id")
            @Expose
            private String tagId;

            public String getHashtag() {
                return hashtag;
            }

            public void setHashtag(String hashtag) {
                this.hashtag = hashtag;
            }

            /**
             * Returns this item, not the outer response, so the chain stays on the item.
             */
            public GetHashtagResponse.HashtagByTagIdItems withHashtag(String hashtag) {
                this.hashtag = hashtag;
                return this;
            }

            public String getHashtagId() {
                return hashtagId;
            }

            public void setHashtagId(String hashtagId) {
                this.hashtagId = hashtagId;
            }

            public GetHashtagResponse.HashtagByTagIdItems withHashtagId(String hashtagId) {
                this.hashtagId = hashtagId;
                return this;
            }
            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public GetHashtagResponse.HashtagByTagIdItems withTagId(String tagId) {
                this.tagId = tagId;
                return this;
            }
        }



    /**
     * Reads the same three JSON keys as HashtagByTagIdItems plus "is_tagged", which is kept as a
     * string rather than a boolean.
     */
    public class HashtagsByHashtagTaggedItem {

        @SerializedName("hashtag")
        @Expose
        private String hashtag;
        @SerializedName("hashtag_id")
        @Expose
        private String hashtagId;
        @SerializedName("tag_id")
        @Expose
        private String tagId;
        @SerializedName("is_tagged")
        @Expose
        private String isTagged;

        public String getHashtag() {
            return hashtag;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public GetHashtagResponse.HashtagsByHashtagTaggedItem withHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public String getHashtagId() {
            return hashtagId;
        }

        public void setHashtagId(String hashtagId) {
            this.hashtagId = hashtagId;
        }

        public GetHashtagResponse.HashtagsByHashtagTaggedItem withHashtagId(String hashtagId) {
            this.hashtagId = hashtagId;
            return this;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public GetHashtagResponse.HashtagsByHashtagTaggedItem withTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        /**
         * The tagged flag is text; compare it as a string and allow for null when the key is
         * absent.
         */
        public String getIsTagged() {
            return isTagged;
        }

        public void setIsTagged(String isTagged) {
            this.isTagged = isTagged;
        }

        /**
         * Returns this item so it can be chained with the other with-methods.
         */
        public GetHashtagResponse.HashtagsByHashtagTaggedItem withIsTagged(String isTagged) {
            this.isTagged = isTagged;
            return this;
        }

    }
}
