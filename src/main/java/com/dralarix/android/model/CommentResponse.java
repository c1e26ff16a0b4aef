/*
 * Wraps the "comdata" JSON array of Comment objects for Gson; the list stays null when the key is
 * absent, so check it before use.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResponse {

    @SerializedName("comdata")
    @Expose
    private List<Comment> comdata = null;

    public CommentResponse() {
    }

    public CommentResponse(List<Comment> comdata) {
        this.comdata = comdata;
    }

    public List<Comment> getComdata() {
        return comdata;
    }

    public void setComdata(List<Comment> comdata) {
        this.comdata = comdata;
    }
}
