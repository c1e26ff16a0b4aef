/*
 * Holds the token and the numeric user id that Gson reads from a JSON reply, under the "token" and
 * "user_id" keys.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a successful login: the token and the user's id.
 */
public class LoginResponse {

    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Boxed Integer: it stays null when "user_id" is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public LoginResponse() {
    }

    public LoginResponse(String token, Integer userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
