/*
 * Holds one line of an order as Gson reads it: the JSON keys id, name, image and item_price fill
 * the four fields, and any key missing from the response leaves its field null.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one line of an order.
 */
public class CartODetails {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The price stays the text sent by the server; Gson's String adapter also accepts a JSON
     * number, so 12.5 arrives as "12.5" and must be parsed before any sum.
     */
    @SerializedName("item_price")
    @Expose
    private String itemPrice;

    public CartODetails() {
    }

    public CartODetails(Integer id, String name, String image, String itemPrice) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.itemPrice = itemPrice;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

}
