/*
 * Parses a tag's extra_data JSON. Gson fills each private field from its own name or its
 * @SerializedName key, so renaming an unannotated field changes the key it reads. Only the parts
 * that match the type are present, and the others stay null, so callers check the type before
 * reading contact, location, choices or nestedSb. Contact.getImageUrl turns a host-less image path
 * into a full URL using the backend_url string resource.
 */
package com.bravotro.stringbean.db.models;

import android.content.Context;
import android.net.Uri;

import com.bravotro.stringbean.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a tag's extra_data JSON. Its type ("contact", "location", "choices", "stringbean",
 * "open_question") tells which of the other members are filled.
 */
public class ExtraDataModel {

    private String type;
    @SerializedName("attachment_type")
    private String attachmentType;
    private Contact contact;
    private Location location;
    private List<String> choices;
    @SerializedName("nested_sb")
    private NestedSb nestedSb;
    @SerializedName("answer_type")
    public String answerType;

    /**
     * A no-argument constructor lets Gson create the object before it sets the fields from JSON.
     */
    public ExtraDataModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Location getLocation() {
        return location;
    }

    public List<String> getChoices() {
        return choices;
    }

    public NestedSb getNestedSb() {
        return nestedSb;
    }

    public static class Contact {
        private String name;
        private String phone;
        @SerializedName("image_url")
        private String imageUrl;

        /**
         * Lets app code build a contact directly; Gson fills the same fields from name, phone and
         * image_url.
         */
        public Contact(String name, String phone, String imageUrl) {
            this.name = name;
            this.phone = phone;
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * A path the server gives without a host is resolved against the backend's address.
         */
        public String getImageUrl(Context context) {
            // Null, empty and already absolute values (any value with a scheme, such as https)
            // come back unchanged, so only a path like /img/a.png goes on to be resolved.
            if (imageUrl == null || imageUrl.isEmpty() || Uri.parse(imageUrl).getScheme() != null) {
                return imageUrl;
            }
            return Uri.parse(context.getString(R.string.backend_url)).buildUpon()
                    .path(imageUrl).build().toString();
        }
    }

    /**
     * Coordinates stay as the strings that were sent; callers parse them if they need numbers.
     */
    public static class Location {
        private String address;
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * title and typesPreview are null when the nested_sb object leaves them out.
     */
    public static class NestedSb {
        private String title;
        @SerializedName("types_preview")
        private List<String> typesPreview;

        public List<String> getTypesPreview() {
            return typesPreview;
        }

        public String getTitle() {
            return title;
        }
    }
}
