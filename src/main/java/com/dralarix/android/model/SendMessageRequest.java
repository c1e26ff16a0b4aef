/*
 * Carries a name, email, subject and message text that Gson writes under keys of the same names,
 * with plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a new message to the vendor with the given email.
 */
public class SendMessageRequest {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Passed through as given; no length or emptiness check happens here.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public SendMessageRequest() {
    }

    /**
     * Four String parameters in the order name, email, subject, message; swapping two compiles
     * without error, so keep the order.
     */
    public SendMessageRequest(String name, String email, String subject, String message) {
        this.name = name;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
