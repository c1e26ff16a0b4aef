/*
 * Wraps the "data" array of one page; if the key is absent, getData returns null rather than an
 * empty list.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of a product list.
 */
public class BigSaveResponse {

    @SerializedName("data")
    @Expose
    private List<BigSaveDataResponse> data = null;

    public BigSaveResponse() {
    }

    public BigSaveResponse(List<BigSaveDataResponse> data) {
        this.data = data;
    }

    public List<BigSaveDataResponse> getData() {
        return data;
    }

    public void setData(List<BigSaveDataResponse> data) {
        this.data = data;
    }

}
