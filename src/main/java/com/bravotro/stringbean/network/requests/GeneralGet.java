/*
 * Base request that holds only a get_type value; subclasses fix it by passing it to the String
 * constructor, since the class has no setter.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralGet {

    @Expose
    @SerializedName("get_type")
    private String getType;

    /**
     * Leaves get_type null.
     */
    public GeneralGet() {
    }

    public GeneralGet(String getType) {
        this.getType = getType;
    }

    public String getGetType() {
        return getType;
    }
}
