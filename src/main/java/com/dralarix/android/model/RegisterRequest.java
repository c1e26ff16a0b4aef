/*
 * Carries six strings, name through confirmPassword, that Gson writes under the keys named by
 * @SerializedName; the accessors only read and replace the fields.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for registering a new user.
 */
public class RegisterRequest {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Text, which keeps leading zeros and a plus sign that a number type would drop.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * password and confirmPassword are sent as two separate keys; nothing here checks that they
     * match, so any comparison must happen before sending.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;

    public RegisterRequest() {
    }

    /**
     * All six parameters are Strings, so swapping two, such as email and phone, compiles without
     * error; the order must follow the declaration.
     */
    public RegisterRequest(String name, String email, String phone, String address, String password, String confirmPassword) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.password = password;
        this.confirmPassword = confirmPassword;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

}
