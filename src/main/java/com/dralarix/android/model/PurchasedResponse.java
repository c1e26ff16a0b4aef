/*
 * Holds the "orders" array as RecentOrder entries, the same type DashboardResponse uses for its
 * latest orders; a missing key leaves the list null.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchasedResponse {

    @SerializedName("orders")
    @Expose
    private List<RecentOrder> orders = null;

    public PurchasedResponse() {
    }

    public PurchasedResponse(List<RecentOrder> orders) {
        this.orders = orders;
    }

    public List<RecentOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<RecentOrder> orders) {
        this.orders = orders;
    }

}
