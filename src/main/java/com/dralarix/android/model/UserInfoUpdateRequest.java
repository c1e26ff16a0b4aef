/*
 * Builds the JSON body of a profile update. EditeProfileActivity.updateProfile fills the
 * constructor from its seven text fields, and Gson writes each field under its SerializedName key.
 * The body carries no id or email to name the account; EditeProfileActivity sends it together with
 * the stored token.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for updating the user's profile without a new photo.
 */
public class UserInfoUpdateRequest {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("fax")
    @Expose
    private String fax;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Every field starts null, and by default Gson leaves null fields out of the JSON it writes.
     */
    public UserInfoUpdateRequest() {
    }

    /**
     * Arguments go name, phone, fax, city, zip, country, address, an order unlike User's, where
     * address comes before city; callers must follow this one.
     */
    public UserInfoUpdateRequest(String name, String phone, String fax, String city, String zip, String country, String address) {
        this.name = name;
        this.phone = phone;
        this.fax = fax;
        this.city = city;
        this.zip = zip;
        this.country = country;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
