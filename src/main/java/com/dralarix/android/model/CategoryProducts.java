package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product in a category, brand or search result list: a product list item and
 * its category.
 */
public class CategoryProducts extends BigSaveDataResponse {

    @SerializedName("category_id")
    @Expose
    private String category_id;

    public CategoryProducts() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

}
