/*
 * Carries a password and its confirmation as two strings that Gson writes under "password" and
 * "confirm_password".
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for setting a new password with a reset key.
 */
public class SetPassword {

    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Sent as a separate key; nothing here checks that it equals password.
     */
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;

    public SetPassword() {
    }

    /**
     * Argument order is password, then confirmation; both are Strings, so a swap still compiles.
     */
    public SetPassword(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

}
