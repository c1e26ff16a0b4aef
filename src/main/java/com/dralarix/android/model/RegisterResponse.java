/*
 * Holds the id, name and email that Gson reads from a JSON reply under the matching keys; its
 * accessors only read and replace the fields.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user a registration created.
 */
public class RegisterResponse {

    /**
     * Boxed Integer: null when "id" is missing, and unboxing it then throws NullPointerException.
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

    public RegisterResponse() {
    }

    /**
     * Assigns the three arguments in order, without checks.
     */
    public RegisterResponse(Integer id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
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

}
