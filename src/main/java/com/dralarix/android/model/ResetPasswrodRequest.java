/*
 * Carries the current, new and confirmation passwords as three strings that Gson writes under
 * snake_case keys, with plain accessors.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for changing the signed-in user's password.
 */
public class ResetPasswrodRequest {

    @SerializedName("current_password")
    @Expose
    private String currentPassword;
    @SerializedName("new_password")
    @Expose
    private String newPassword;
    /**
     * Sent separately from newPassword; nothing here checks that the two match.
     */
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;

    public ResetPasswrodRequest() {
    }

    /**
     * Three Strings in the order current, new, confirm; swapping two compiles without error.
     */
    public ResetPasswrodRequest(String currentPassword, String newPassword, String confirmPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

}
