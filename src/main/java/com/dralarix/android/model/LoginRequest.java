/*
 * Pairs an email and a password that Gson writes as the "email" and "password" keys of a JSON
 * body.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the login call.
 */
public class LoginRequest {

    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as a plain String for the object's whole life; the setter replaces it without any
     * checks.
     */
    @SerializedName("password")
    @Expose
    private String password;

    public LoginRequest() {
    }

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
