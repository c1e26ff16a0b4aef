/*
 * Holds one wishlist row as Gson reads it from the array that WishListResponse wraps. Two ids live
 * here: id names the wishlist row, and productId names the product it points to. Code that needs
 * the product must read productId, not id.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a wishlist entry: its own id and the product it names. previousPrice is "" without a discount.
 */
public class Wishlist {

    /**
     * The id of the row within the wishlist, distinct from productId below; both are Integer and
     * null when their key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;

    public Wishlist() {
    }

    /**
     * Takes the row id first and the product id second. Both are Integer, so mixing them up
     * compiles and points at the wrong record.
     */
    public Wishlist(Integer id, Integer productId, String name, String photo, String price, String previousPrice) {
        this.id = id;
        this.productId = productId;
        this.name = name;
        this.photo = photo;
        this.price = price;
        this.previousPrice = previousPrice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

}
