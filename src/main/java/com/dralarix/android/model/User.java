/*
 * Carries a user account between Gson and the screens. Each field maps one JSON key through
 * SerializedName, and the getters and setters only read or write that field, with no checks. Every
 * field is an Integer or a String, so a key missing from the response leaves its field null.
 * EditeProfileActivity passes these values straight into its text fields.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user account. Money values are text as the server formats them.
 */
public class User {

    /**
     * Integer rather than int, so an absent "id" reads as null instead of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("fax")
    @Expose
    private String fax;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Maps the key spelled "affilate_income"; the JSON must use this exact spelling for Gson to
     * fill the field.
     */
    @SerializedName("affilate_income")
    @Expose
    private String affilateIncome;
    @SerializedName("current_balance")
    @Expose
    private String currentBalance;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    /**
     * Holds whatever text the server sends for the shop picture; no format check happens here.
     */
    @SerializedName("shop_image")
    @Expose
    private String shopImage;

    /**
     * Gson builds instances through this constructor and then sets fields by reflection, so the
     * setters are not called during parsing.
     */
    public User() {
    }

    /**
     * Takes the thirteen values in field order, from id through shopImage; swapping two String
     * arguments still compiles but stores each value in the wrong field.
     */
    public User(Integer id, String name, String email, String phone, String fax, String address, String city, String zip, String country, String affilateIncome, String currentBalance, String shopName, String shopImage) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.fax = fax;
        this.address = address;
        this.city = city;
        this.zip = zip;
        this.country = country;
        this.affilateIncome = affilateIncome;
        this.currentBalance = currentBalance;
        this.shopName = shopName;
        this.shopImage = shopImage;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Keeps the Java spelling affilateIncome, matching the JSON key rather than correcting it.
     */
    public String getAffilateIncome() {
        return affilateIncome;
    }

    public void setAffilateIncome(String affilateIncome) {
        this.affilateIncome = affilateIncome;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

}
