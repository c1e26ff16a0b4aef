/*
 * Gson fills one top-level category from JSON: a numeric id plus a text name and photo, and any
 * key missing from the response leaves its field null.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one top-level category.
 */
public class CategoryListRespons {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * Gson calls this no-argument constructor to create the object and then sets the fields
     * directly, not through the setters.
     */
    public CategoryListRespons() {
    }

    public CategoryListRespons(Integer id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
