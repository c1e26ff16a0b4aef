/*
 * Decodes a reply that holds a UserMessage under "user" and its conversations under "convs". The
 * conversation list is null when that key is missing.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageList {

    @SerializedName("user")
    @Expose
    private UserMessage user;
    @SerializedName("convs")
    @Expose
    private List<Conv> convs = null;

    public MessageList() {
    }

    public MessageList(UserMessage user, List<Conv> convs) {
        this.user = user;
        this.convs = convs;
    }

    public UserMessage getUser() {
        return user;
    }

    public void setUser(UserMessage user) {
        this.user = user;
    }

    public List<Conv> getConvs() {
        return convs;
    }

    public void setConvs(List<Conv> convs) {
        this.convs = convs;
    }

}
