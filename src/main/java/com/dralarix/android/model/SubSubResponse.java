/*
 * Holds an id, a name and a parent link that Gson reads from "id", "name" and "subcategory_id".
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a child category. subcategoryId is the parent subcategory's id as text.
 */
public class SubSubResponse {

    /**
     * A boxed Integer while subcategoryId is a String, so comparing one with the other needs a
     * conversion such as String.valueOf(7), which gives "7".
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subcategory_id")
    @Expose
    private String subcategoryId;

    public SubSubResponse() {
    }

    /**
     * Assigns id, name and subcategoryId in that order, without checks.
     */
    public SubSubResponse(Integer id, String name, String subcategoryId) {
        this.id = id;
        this.name = name;
        this.subcategoryId = subcategoryId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

}
