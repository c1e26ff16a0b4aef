/*
 * Wraps the "data" array of a JSON reply as a list of Datum items.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of flash-deal products.
 */
public class DiscountResponse {

    /**
     * Stays null, not empty, when the reply lacks a "data" key; check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public DiscountResponse() {
    }

    public DiscountResponse(List<Datum> data) {
        this.data = data;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

}
