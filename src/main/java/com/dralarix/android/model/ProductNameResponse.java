/*
 * Wraps the "products" JSON array as ProductNameList entries. The list starts null and stays null
 * when the key is absent, so check it before iterating.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductNameResponse {

    @SerializedName("products")
    @Expose
    private List<ProductNameList> products = null;

    public ProductNameResponse() {
    }

    public ProductNameResponse(List<ProductNameList> products) {
        this.products = products;
    }

    public List<ProductNameList> getProducts() {
        return products;
    }

    public void setProducts(List<ProductNameList> products) {
        this.products = products;
    }

}
