/*
 * Holds one name string that Gson reads from the "name" key, with plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a category as listed with its subcategories.
 */
public class SubChildCategoryResponse {

    /**
     * The only mapped field; Gson ignores any other keys in the JSON object.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public SubChildCategoryResponse() {
    }

    public SubChildCategoryResponse(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
