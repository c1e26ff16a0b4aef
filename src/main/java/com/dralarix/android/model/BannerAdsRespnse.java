/*
 * Gson fills the four string fields from the JSON keys named in @SerializedName, and nothing here
 * converts or checks them. The API client's converter is built with GsonConverterFactory.create(),
 * whose default Gson ignores @Expose.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one banner ad. type is "TopSmall", "BottomSmall" or "Large".
 */
public class BannerAdsRespnse {

    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * The category id, kept as the text the JSON sends.
     */
    @SerializedName("cat")
    @Expose
    private String cat;
    @SerializedName("cat_name")
    @Expose
    private String cat_name;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The no-argument constructor lets Gson create the object before it sets the fields.
     */
    public BannerAdsRespnse() {
    }

    public BannerAdsRespnse(String photo, String cat, String cat_name, String type) {
        this.photo = photo;
        this.cat = cat;
        this.cat_name = cat_name;
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
