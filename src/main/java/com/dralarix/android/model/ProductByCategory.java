/*
 * Holds a page of CategoryProducts items that Gson fills from the reply's "data" array.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of products, wrapping the "data" array.
 */
public class ProductByCategory {

    /**
     * Stays null, not an empty list, when "data" is absent, so check before calling size or
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CategoryProducts> data = null;

    public ProductByCategory() {
    }

    public ProductByCategory(List<CategoryProducts> data) {
        this.data = data;
    }

    public List<CategoryProducts> getData() {
        return data;
    }

    public void setData(List<CategoryProducts> data) {
        this.data = data;
    }

}
