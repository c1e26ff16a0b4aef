/*
 * Holds a cart as Gson reads it from JSON, using the @SerializedName keys; the constructors and
 * setters also let code build or change one directly.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cart {

    @SerializedName("item")
    @Expose
    private List<CartResponse> item = null;
    /**
     * Both totals are boxed, so a missing key leaves null rather than 0, and unboxing them without
     * a check throws.
     */
    @SerializedName("totalQty")
    @Expose
    private Integer totalQty;
    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;

    public Cart() {
    }

    public Cart(List<CartResponse> item, Integer totalQty, Double totalPrice) {
        this.item = item;
        this.totalQty = totalQty;
        this.totalPrice = totalPrice;
    }

    public List<CartResponse> getItem() {
        return item;
    }

    public void setItem(List<CartResponse> item) {
        this.item = item;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

}
