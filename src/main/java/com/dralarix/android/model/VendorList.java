package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "vendors" array, which is null when the key is missing.
 */
public class VendorList {

    @SerializedName("vendors")
    @Expose
    private ArrayList<Vendor> vendors = null;

    public VendorList() {
    }

    public VendorList(ArrayList<Vendor> vendors) {
        this.vendors = vendors;
    }

    public ArrayList<Vendor> getVendors() {
        return vendors;
    }

    public void setVendors(ArrayList<Vendor> vendors) {
        this.vendors = vendors;
    }

}
