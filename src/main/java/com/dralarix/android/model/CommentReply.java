/*
 * Gson fills one reply from JSON: a numeric id, the comment_id and user_id keys as text, the reply
 * text and its creation time.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one reply to a comment.
 */
public class CommentReply {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as a String while Comment.id is an Integer, so matching a reply to comment 7 means
     * comparing "7" with String.valueOf(7), not comparing the two values with ==.
     */
    @SerializedName("comment_id")
    @Expose
    private String commentId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The creation time stays the server's text; nothing here parses or sorts by it.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public CommentReply() {
    }

    public CommentReply(Integer id, String commentId, String userId, String text, String createdAt) {
        this.id = id;
        this.commentId = commentId;
        this.userId = userId;
        this.text = text;
        this.createdAt = createdAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

}
