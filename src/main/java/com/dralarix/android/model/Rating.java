/*
 * Holds one review's user id, rating, text and date as four strings that Gson maps from JSON keys,
 * with plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one review. rating is a number as text; reviewDate is "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public class Rating {

    /**
     * Text here, while LoginResponse gives the user id as an Integer, so comparing the two needs a
     * conversion.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Text, so averaging needs parsing, e.g. Integer.parseInt on "4" and "5" gives 4 and 5, a mean
     * of 4.5.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("review_date")
    @Expose
    private String reviewDate;

    public Rating() {
    }

    public Rating(String userId, String rating, String review, String reviewDate) {
        this.userId = userId;
        this.rating = rating;
        this.review = review;
        this.reviewDate = reviewDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

}
