/*
 * Holds one image reference read from an object's "image" key.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one gallery image of a product.
 */
public class Galleries {

    /**
     * The field is named images but maps to the singular "image" key, one value per object.
     */
    @SerializedName("image")
    @Expose
    private String images;

    public Galleries() {
    }

    public Galleries(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
