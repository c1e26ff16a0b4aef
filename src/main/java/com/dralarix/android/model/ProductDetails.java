/*
 * Gathers the fields of one product reply, which Gson fills from the JSON keys named by
 * @SerializedName, including nested Size, Galleries, Rating and Comment objects. Scalar values,
 * stock among them, arrive as strings. The getters hand back the stored lists themselves, so
 * changes a caller makes to them show through in later getter calls. The full constructor only
 * assigns its twelve arguments in order and checks none of them.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one product's details. Prices are text such as "৳80"; stock is an integer as text.
 */
public class ProductDetails {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as its own string beside name; nothing here derives one from the other.
     */
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("previous_price")
    @Expose
    private String previousPrice;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("policy")
    @Expose
    private String policy;
    /**
     * Text; comparing it with a quantity needs Integer.parseInt, which throws on null or non-digit
     * text.
     */
    @SerializedName("stock")
    @Expose
    private String stock;
    /**
     * A single nested Size object, not a list; null when the key is missing.
     */
    @SerializedName("size")
    @Expose
    private Size size;
    /**
     * Declared as ArrayList rather than List, so setColor only accepts an ArrayList; stays null
     * when "color" is absent.
     */
    @SerializedName("color")
    @Expose
    private ArrayList<String> color = null;
    /**
     * The list fields start as null and stay null when their keys are missing, so callers must
     * check before iterating.
     */
    @SerializedName("galleries")
    @Expose
    private List<Galleries> galleries = null;
    @SerializedName("ratings")
    @Expose
    private List<Rating> ratings = null;
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;

    public ProductDetails() {
    }

    /**
     * Arguments are assigned by position and several share the String type, so swapping two of
     * them compiles without error.
     */
    public ProductDetails(String name, String slug, String price, String previousPrice, String details, String policy, String stock, Size size, ArrayList<String> color, List<Galleries> galleries, List<Rating> ratings, List<Comment> comments) {
        this.name = name;
        this.slug = slug;
        this.price = price;
        this.previousPrice = previousPrice;
        this.details = details;
        this.policy = policy;
        this.stock = stock;
        this.size = size;
        this.color = color;
        this.galleries = galleries;
        this.ratings = ratings;
        this.comments = comments;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(String previousPrice) {
        this.previousPrice = previousPrice;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public ArrayList<String> getColor() {
        return color;
    }

    public void setColor(ArrayList<String> color) {
        this.color = color;
    }

    public List<Galleries> getGalleries() {
        return galleries;
    }

    public void setGalleries(List<Galleries> galleries) {
        this.galleries = galleries;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(List<Rating> ratings) {
        this.ratings = ratings;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

}
