/*
 * Carries a currency sign and value as two strings mapped to the "sign" and "value" keys, with
 * plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the shop currency: its sign and its rate.
 */
public class Curr {

    @SerializedName("sign")
    @Expose
    private String sign;
    /**
     * The rate is text; callers must parse it before using it as a number.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public Curr() {
    }

    public Curr(String sign, String value) {
        this.sign = sign;
        this.value = value;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
