/*
 * Holds one location string that Gson reads from the "location" key.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a pickup point offered at checkout.
 */
public class PickupPoint {

    /**
     * Null when the key is missing; the getter and setter do no checking.
     */
    @SerializedName("location")
    @Expose
    private String location;

    public PickupPoint() {
    }

    public PickupPoint(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
