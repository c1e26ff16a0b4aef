/*
 * Holds a product page reply: the ProductDetails, a Curr object, the VendorProduct list, a rating
 * and the vendor email, each filled from its @SerializedName key.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no constructor, so Java supplies the public no-argument one that Gson uses; code that
 * builds an instance must fill it through the setters.
 */
public class ProductDetailsResponse {

    @SerializedName("product")
    @Expose
    private ProductDetails product;
    @SerializedName("curr")
    @Expose
    private Curr curr;
    @SerializedName("vendors")
    @Expose
    private List<VendorProduct> vendors = null;
    /**
     * The rating is kept as text and needs parsing before any numeric use.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("vendor_email")
    @Expose
    private String vendorEmail;

    public ProductDetails getProduct() {
        return product;
    }

    public void setProduct(ProductDetails product) {
        this.product = product;
    }

    public Curr getCurr() {
        return curr;
    }

    public void setCurr(Curr curr) {
        this.curr = curr;
    }

    public List<VendorProduct> getVendors() {
        return vendors;
    }

    public void setVendors(List<VendorProduct> vendors) {
        this.vendors = vendors;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getVendorEmail() {
        return vendorEmail;
    }

    public void setVendorEmail(String vendorEmail) {
        this.vendorEmail = vendorEmail;
    }
}
