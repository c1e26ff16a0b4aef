/*
 * Holds a user dashboard reply decoded by Gson: the User, an image string, a balance, two order
 * counts and the latest orders as RecentOrder. PurchasedResponse and OrderDetailsResponse use that
 * same RecentOrder type.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("user_image")
    @Expose
    private String user_image;
    /**
     * The balance arrives as text, not a number, so any arithmetic needs parsing first.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * These are primitive ints, so an absent count reads as 0 and can't be told apart from a real
     * zero.
     */
    @SerializedName("completed_order")
    @Expose
    private int completedOrder;
    @SerializedName("pending_order")
    @Expose
    private int pendingOrder;
    /**
     * Null until set, and null again if "latest_order" is missing from the JSON.
     */
    @SerializedName("latest_order")
    @Expose
    private List<RecentOrder> latestOrder = null;

    public DashboardResponse() {
    }

    /**
     * The parameter order differs from the getter order, and completedOrder and pendingOrder are
     * both int, so they are easy to swap.
     */
    public DashboardResponse(User user, String user_image, String balance, int completedOrder, int pendingOrder, List<RecentOrder> latestOrder) {
        this.user = user;
        this.user_image = user_image;
        this.balance = balance;
        this.completedOrder = completedOrder;
        this.pendingOrder = pendingOrder;
        this.latestOrder = latestOrder;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getCompletedOrder() {
        return completedOrder;
    }

    public void setCompletedOrder(int completedOrder) {
        this.completedOrder = completedOrder;
    }

    public int getPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(int pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public List<RecentOrder> getLatestOrder() {
        return latestOrder;
    }

    public void setLatestOrder(List<RecentOrder> latestOrder) {
        this.latestOrder = latestOrder;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
