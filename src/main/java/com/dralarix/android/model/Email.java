/*
 * Wraps one address as a JSON object with a single "email" key.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the forgot-password call.
 */
public class Email {

    /**
     * Gson omits a null value here unless its serializeNulls option is on.
     */
    @SerializedName("email")
    @Expose
    private String email;

    public Email() {
    }

    public Email(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
