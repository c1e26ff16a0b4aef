/*
 * Gson fills one comment from JSON along with its replies, nested as a list of CommentReply; each
 * reply points back through a comment_id held as text, while this comment's id is a number.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one product comment with its replies.
 */
public class Comment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * createdAt stays the server's text and is never parsed into a date here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The explicit null initializer still runs when Gson builds the object through the no-argument
     * constructor, so a response without a replies key leaves this null rather than an empty list;
     * iterate only after a null check.
     */
    @SerializedName("replies")
    @Expose
    private List<CommentReply> replies = null;

    public Comment() {
    }

    public Comment(Integer id, String userId, String text, String createdAt, List<CommentReply> replies) {
        this.id = id;
        this.userId = userId;
        this.text = text;
        this.createdAt = createdAt;
        this.replies = replies;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<CommentReply> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentReply> replies) {
        this.replies = replies;
    }

}
