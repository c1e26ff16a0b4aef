/*
 * A plain holder that Gson fills from one product object. Only id is numeric; the prices, rating
 * and discount date stay as the text received, so any arithmetic or date handling must parse them
 * where they are used.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product in a home or "more" product list.
 */
public class BigSaveDataResponse {

    /**
     * A boxed Integer, so a missing or JSON-null id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;
    /**
     * Kept as text: parsing it with Float.parseFloat throws if it is null or not numeric.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * Stored as received, with no date parsing or time-zone handling here.
     */
    @SerializedName("discount_date")
    @Expose
    private String discountDate;

    public BigSaveDataResponse() {
    }

    /**
     * The arguments follow the field order; several are Strings, so two of them swapped still
     * compile.
     */
    public BigSaveDataResponse(Integer id, String name, String thumbnail, String price, String previousPrice, String rating, String discountDate) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.price = price;
        this.previousPrice = previousPrice;
        this.rating = rating;
        this.discountDate = discountDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(String previousPrice) {
        this.previousPrice = previousPrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDiscountDate() {
        return discountDate;
    }

    public void setDiscountDate(String discountDate) {
        this.discountDate = discountDate;
    }

}
