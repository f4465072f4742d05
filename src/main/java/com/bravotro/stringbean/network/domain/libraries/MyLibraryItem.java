/*
 * One library entry in list replies. Gson fills its public fields from snake_case keys, while
 * local code can assemble an entry through Builder, whose build() passes itself to the private
 * constructor that copies the staged values. Every value, including the is_final and read_status
 * flags and the dates, is a raw string. With no no-argument constructor, Gson allocates instances
 * without running any constructor.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyLibraryItem {

    @SerializedName("sb_library_id")
    @Expose
    public String libraryId;
    @SerializedName("sb_library_title")
    @Expose
    public String title;
    @SerializedName("sb_library_desc")
    @Expose
    public String description;
    /**
     * from_user_id keeps the JSON spelling as its Java name and has no Builder method, so built
     * items leave it null; only Gson or direct field access sets it.
     */
    @SerializedName("from_user_id")
    @Expose
    public String from_user_id;
    @SerializedName("created_user_url")
    @Expose
    public String createdUserUrl;
    /**
     * firstName and lastName arrive separately, and no combined name is formed here.
     */
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("to_user")
    @Expose
    public String toUser;
    @SerializedName("created_date")
    @Expose
    public String createdDate;
    /**
     * The read_status key lands in the field named read.
     */
    @SerializedName("read_status")
    @Expose
    public String read;
    @SerializedName("hazard_rating")
    @Expose
    public String hazardRating;
    /**
     * isFinal holds is_final as text, not a boolean, so callers compare the string themselves.
     */
    @SerializedName("is_final")
    @Expose
    public String isFinal;
    @SerializedName("published_date")
    @Expose
    public String publishedDate;
    /**
     * address is a single string here, whereas MyAssignmentsItem splits it into addr1, addr2,
     * city, state and country.
     */
    @SerializedName("address")
    @Expose
    public String address;

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedUserUrl() {
        return createdUserUrl;
    }

    public String getIsFinal() {
        return isFinal;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getToUser() {
        return toUser;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getRead() {
        return read;
    }

    public String getHazardRating() {
        return hazardRating;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Copies thirteen of the fourteen fields; from_user_id is the one left out.
     */
    private MyLibraryItem(Builder builder) {
        libraryId = builder.libraryId;
        title = builder.title;
        description = builder.description;
        createdUserUrl = builder.createdUserUrl;
        firstName = builder.firstName;
        lastName = builder.lastName;
        toUser = builder.toUser;
        createdDate = builder.createdDate;
        read = builder.read;
        hazardRating = builder.hazardRating;
        isFinal = builder.isFinal;
        publishedDate = builder.publishedDate;
        address = builder.address;


    }


    /**
     * Builder methods are named after the fields with no with-prefix, unlike the other builders in
     * this package. Each method returns this for chaining, and the last call for a field wins.
     */
    public static final class Builder {
        private String libraryId;
        private String title;
        private String description;
        private String createdUserUrl;
        private String firstName;
        private String lastName;
        private String toUser;
        private String createdDate;
        private String read;
        private String hazardRating;
        private String isFinal;
        private String publishedDate;
        private String address;

        public Builder() {
        }

        public Builder libraryId(String val) {
            libraryId = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder createdUserUrl(String val) {
            createdUserUrl = val;
            return this;
        }

        public Builder isFinal(String val) {
            isFinal = val;
            return this;
        }

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder toUser(String val) {
            toUser = val;
            return this;
        }

        public Builder hazardRating(String val) {
            hazardRating = val;
            return this;
        }

        public Builder read(String val) {
            read = val;
            return this;
        }

        public Builder createdDate(String val) {
            createdDate = val;
            return this;
        }

        public Builder publishedDate(String val) {
            publishedDate = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        /**
         * Each build() makes a new item from the builder's current values, so changing one value
         * and building again yields a second, independent item.
         */
        public MyLibraryItem build() {
            return new MyLibraryItem(this);
        }
    }

}
