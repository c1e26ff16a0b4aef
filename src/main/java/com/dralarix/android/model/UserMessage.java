package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in user in a message list.
 */
public class UserMessage {

    @SerializedName("id")
    @Expose
    private Integer id;

    public UserMessage() {
    }

    public UserMessage(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
