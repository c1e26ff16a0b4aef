/*
 * Holds one vendor as Gson reads it from a "vendors" array: a contact email, a shop name and a
 * shop number, all text, each null when its key is absent.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a vendor shop that can be sent a message.
 */
public class Vendor {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    /**
     * Text rather than a number, so leading zeros or symbols in the shop number stay as the server
     * sent them.
     */
    @SerializedName("shop_number")
    @Expose
    private String shopNumber;

    public Vendor() {
    }

    public Vendor(String email, String shopName, String shopNumber) {
        this.email = email;
        this.shopName = shopName;
        this.shopNumber = shopNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

}
