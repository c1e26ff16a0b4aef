package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "wishlist" array, which is null when the key is missing.
 */
public class WishListResponse {

    @SerializedName("wishlist")
    @Expose
    private List<Wishlist> wishlist = null;

    public WishListResponse() {
    }

    public WishListResponse(List<Wishlist> wishlist) {
        this.wishlist = wishlist;
    }

    public List<Wishlist> getWishlist() {
        return wishlist;
    }

    public void setWishlist(List<Wishlist> wishlist) {
        this.wishlist = wishlist;
    }

}
