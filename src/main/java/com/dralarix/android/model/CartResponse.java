/*
 * Gson maps each @SerializedName key onto the field below it, so a Java field name can differ from
 * its wire key, as itemid does from item_id. Each instance is one cart line, with only id and qty
 * held as numbers and everything else as text.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one cart line.
 */
public class CartResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("item_id")
    @Expose
    private String itemid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * price and item_price are kept side by side as given; nothing here derives one from the other
     * or from qty.
     */
    @SerializedName("item_price")
    @Expose
    private String itemPrice;
    /**
     * Boxed, so an absent qty stays null, and unboxing it to int then throws NullPointerException.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;

    public CartResponse() {
    }

    /**
     * All seven values are positional and five of them are Strings, so two swapped String
     * arguments, say name and image, still compile and land in the wrong fields.
     */
    public CartResponse(Integer id, String itemid, String name, String image, String price, String itemPrice, Integer qty) {
        this.id = id;
        this.itemid = itemid;
        this.name = name;
        this.image = image;
        this.price = price;
        this.itemPrice = itemPrice;
        this.qty = qty;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

}
