/*
 * Holds one title string read by Gson from the "title" key, with plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one tracking step of an order.
 */
public class OrderTrack {

    /**
     * Null when the key is absent from the JSON object.
     */
    @SerializedName("title")
    @Expose
    private String title;

    public OrderTrack() {
    }

    public OrderTrack(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
