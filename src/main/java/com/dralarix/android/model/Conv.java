/*
 * Gson fills one conversation from JSON: a numeric id, the sent_user and received_user keys as
 * text, and the nested list of Message objects.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one conversation with its messages.
 */
public class Conv {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sent_user")
    @Expose
    private String sentUser;
    /**
     * The key is received_user while the field and its accessors use recievedUser, so renaming
     * them in Java leaves the JSON unchanged.
     */
    @SerializedName("received_user")
    @Expose
    private String recievedUser;
    /**
     * Stays null when the key is missing, because the null initializer runs under the no-argument
     * constructor Gson uses.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;

    public Conv() {
    }

    public Conv(Integer id, String sentUser, String recievedUser, List<Message> messages) {
        this.id = id;
        this.sentUser = sentUser;
        this.recievedUser = recievedUser;
        this.messages = messages;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSentUser() {
        return sentUser;
    }

    public void setSentUser(String sentUser) {
        this.sentUser = sentUser;
    }

    public String getRecievedUser() {
        return recievedUser;
    }

    public void setRecievedUser(String recievedUser) {
        this.recievedUser = recievedUser;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this
     * conversation.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

}
