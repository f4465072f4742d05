/*
 * Request body that carries only get_type, assembled through the nested Builder: withGetType
 * records the value and build() copies it into a new request.
 */
package com.bravotro.stringbean.network.domain.user.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the get type:
 * {
 * 	“get_type”:”string”
 * }
 */
public class GetClientsWithNumLocationsRequest {

    @SerializedName("get_type")
    @Expose
    private String getType;

    /**
     * Copies the builder's value once, so later withGetType calls on the same builder do not
     * change requests already built. If withGetType was never called, the field is null.
     */
    public GetClientsWithNumLocationsRequest(Builder builder) {
        getType = builder.getType;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public static final class Builder {
        private String getType;

        public GetClientsWithNumLocationsRequest.Builder withGetType(String getType) {
            this.getType = getType;
            return this;
        }

        public GetClientsWithNumLocationsRequest build() {
            return new GetClientsWithNumLocationsRequest(this);
        }
    }

}
