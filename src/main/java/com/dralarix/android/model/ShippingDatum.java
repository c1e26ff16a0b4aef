/*
 * Holds a title, subtitle and price that Gson maps from JSON keys of the same names; the accessors
 * only read and replace them.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a shipping choice at checkout. price is a plain number as text.
 */
public class ShippingDatum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    /**
     * Text; a total needs parsing, e.g. Double.parseDouble("60") gives 60.0, while null throws
     * NullPointerException and non-numeric text NumberFormatException.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public ShippingDatum() {
    }

    public ShippingDatum(String title, String subtitle, String price) {
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
