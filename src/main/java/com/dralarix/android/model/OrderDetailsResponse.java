/*
 * Pairs one order, read from the "orders" key as a single RecentOrder despite the plural name,
 * with its "cart" list of CartODetails lines.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {

    @SerializedName("orders")
    @Expose
    private RecentOrder orders;
    /**
     * Stays null if "cart" is absent from the JSON.
     */
    @SerializedName("cart")
    @Expose
    private List<CartODetails> cart = null;

    public OrderDetailsResponse() {
    }

    public OrderDetailsResponse(RecentOrder orders, List<CartODetails> cart) {
        this.orders = orders;
        this.cart = cart;
    }

    public RecentOrder getOrders() {
        return orders;
    }

    public void setOrders(RecentOrder orders) {
        this.orders = orders;
    }

    public List<CartODetails> getCart() {
        return cart;
    }

    public void setCart(List<CartODetails> cart) {
        this.cart = cart;
    }

}
