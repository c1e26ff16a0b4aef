/*
 * Holds one "page" value for Gson; it has a getter but no setter, so only the constructor or
 * deserialization sets it.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Input {

    @SerializedName("page")
    @Expose
    private String page;

    /**
     * No args constructor for use in serialization
     */
    public Input() {
    }

    public Input(String page) {
        super();
        this.page = page;
    }

    public String getPage() {
        return page;
    }

}
