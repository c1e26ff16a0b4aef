/*
 * Holds one message text and its sender value, read by Gson from the "message" and "sent_user"
 * keys.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one message in a conversation.
 */
public class Message {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * sentUser is a String, not a number, so comparing it with a numeric id needs String.valueOf
     * or a parse first.
     */
    @SerializedName("sent_user")
    @Expose
    private String sentUser;

    public Message() {
    }

    public Message(String message, String sentUser) {
        this.message = message;
        this.sentUser = sentUser;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSentUser() {
        return sentUser;
    }

    public void setSentUser(String sentUser) {
        this.sentUser = sentUser;
    }

}
