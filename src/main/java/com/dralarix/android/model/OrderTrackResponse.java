/*
 * Wraps the "orders" JSON array as a list of OrderTrack for Gson; a missing key leaves the list
 * null.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderTrackResponse {

    @SerializedName("orders")
    @Expose
    private List<OrderTrack> orders = null;

    /**
     * No args constructor for use in serialization
     */
    public OrderTrackResponse() {
    }

    /**
     * The explicit super() only calls Object's constructor and changes nothing.
     */
    public OrderTrackResponse(List<OrderTrack> orders) {
        super();
        this.orders = orders;
    }

    public List<OrderTrack> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderTrack> orders) {
        this.orders = orders;
    }

}
