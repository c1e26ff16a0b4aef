/*
 * Pairs the object under the "user" key, held as a RegisterResponse, with the "token" string from
 * the same JSON reply.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("user")
    @Expose
    private RegisterResponse registerResponse;

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * With no no-argument constructor, Gson builds this class without running any constructor, so
     * the fields start at their defaults until filled from JSON.
     */
    public UserResponse(RegisterResponse registerResponse, String token) {
        this.registerResponse = registerResponse;
        this.token = token;
    }

    public RegisterResponse getRegisterResponse() {
        return registerResponse;
    }

    public void setRegisterResponse(RegisterResponse registerResponse) {
        this.registerResponse = registerResponse;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
