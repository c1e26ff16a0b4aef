/*
 * Gson maps the id, name and image keys of one brand to these fields, with no checks.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one brand.
 */
public class BradsListRespons {

    /**
     * Boxed, so an id missing from the JSON stays null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The image string as the server sends it, used without change.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public BradsListRespons() {
    }

    public BradsListRespons(Integer id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
