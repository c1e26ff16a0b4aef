/*
 * Carries a product id, a numeric rating and a review text that Gson writes as "product_id",
 * "rating" and "review".
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for reviewing a product: stars from 1 to 5 and a text.
 */
public class ReviewAddRequest {

    @SerializedName("product_id")
    @Expose
    private Integer productId;
    /**
     * Boxed Integer with no range check here, so an out-of-range value passes through unchanged; a
     * null rating is left out of the JSON under Gson's defaults.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("review")
    @Expose
    private String review;

    public ReviewAddRequest() {
    }

    public ReviewAddRequest(Integer productId, Integer rating, String review) {
        this.productId = productId;
        this.rating = rating;
        this.review = review;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

}
