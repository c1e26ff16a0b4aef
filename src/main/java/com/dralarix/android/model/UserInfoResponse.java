package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user looked up by id, with the link to the user's picture.
 */
public class UserInfoResponse {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("user_image")
    @Expose
    private String user_image;

    public UserInfoResponse() {
    }

    public UserInfoResponse(User user, String user_image) {
        this.user = user;
        this.user_image = user_image;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

}
