/*
 * Holds coupon values that Gson maps to and from JSON, each field tied to one key by
 * @SerializedName; the getters and setters only read and replace the fields, with no checks.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an accepted coupon.
 */
public class Coupon {

    /**
     * Text, not a number, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * discountAmt and couponid are boxed Integers: a missing key leaves them null, and unboxing
     * null throws NullPointerException.
     */
    @SerializedName("discount_amount")
    @Expose
    private Integer discountAmt;
    @SerializedName("coupon_id")
    @Expose
    private Integer couponid;
    @SerializedName("code")
    @Expose
    private String code;

    public Coupon() {
    }

    public Coupon(String amount, Integer discountAmt, Integer couponid, String code) {
        this.amount = amount;
        this.discountAmt = discountAmt;
        this.couponid = couponid;
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(Integer discountAmt) {
        this.discountAmt = discountAmt;
    }

    public Integer getCouponid() {
        return couponid;
    }

    public void setCouponid(Integer couponid) {
        this.couponid = couponid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
