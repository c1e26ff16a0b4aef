/*
 * Packs a product id, a comment id and the comment text into one JSON body, all as Strings, so
 * numeric ids must be converted first; for example, 42 becomes "42".
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the comment and reply add and edit calls; unset values are left out.
 */
public class CommentAddRequest {

    @SerializedName("product_id")
    @Expose
    private String product_id;
    /**
     * Nothing here requires product_id or comment_id; either one may stay null.
     */
    @SerializedName("comment_id")
    @Expose
    private String comment_id;
    @SerializedName("text")
    @Expose
    private String text;

    public CommentAddRequest() {
    }

    /**
     * Argument order is product id, comment id, text; all three are Strings, so swapping the two
     * ids still compiles.
     */
    public CommentAddRequest(String product_id, String comment_id, String text) {
        this.product_id = product_id;
        this.comment_id = comment_id;
        this.text = text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
