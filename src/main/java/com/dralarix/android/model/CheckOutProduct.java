/*
 * Gson fills one checkout product line from JSON; unlike CartResponse it has no id or item_id
 * keys, only name, image, the two price texts and a quantity.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product line at checkout.
 */
public class CheckOutProduct {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * item_price and price are separate keys kept as text; nothing here checks that price equals
     * item_price times qty, so each is used exactly as sent.
     */
    @SerializedName("item_price")
    @Expose
    private String itemPrice;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A missing qty stays null, so code adding up quantities has to check it before unboxing.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;

    public CheckOutProduct() {
    }

    public CheckOutProduct(String name, String image, String itemPrice, String price, Integer qty) {
        this.name = name;
        this.image = image;
        this.itemPrice = itemPrice;
        this.price = price;
        this.qty = qty;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

}
