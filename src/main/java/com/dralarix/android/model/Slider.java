/*
 * Holds one slider entry decoded from JSON: a title text, a cat value with its cat_name, and a
 * photo string, all kept as Strings.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {

    @SerializedName("title_text")
    @Expose
    private String titleText;
    /**
     * Kept as a String even when the JSON holds a number, because Gson reads numeric tokens into
     * String fields as text.
     */
    @SerializedName("cat")
    @Expose
    private String cat;
    @SerializedName("cat_name")
    @Expose
    private String cat_name;
    @SerializedName("photo")
    @Expose
    private String photo;

    public Slider() {
    }

    /**
     * All four parameters are Strings, so passing them out of order still compiles.
     */
    public Slider(String titleText, String cat, String cat_name, String photo) {
        this.titleText = titleText;
        this.cat = cat;
        this.cat_name = cat_name;
        this.photo = photo;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
