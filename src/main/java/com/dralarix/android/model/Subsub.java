/*
 * Holds one subsub entry as Gson reads it: an id and a display name, each null when its key is
 * absent from the JSON.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of a subcategory's "subsub" list.
 */
public class Subsub {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Gson can build instances through this constructor; both fields stay null until the JSON
     * fills them.
     */
    public Subsub() {
    }

    public Subsub(Integer id, String name) {
        this.id = id;
        this.name = name;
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

}
