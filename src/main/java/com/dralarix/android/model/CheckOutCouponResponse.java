/*
 * Carries a checkout JSON reply as Gson decodes it: product lines, pickup points, shipping and
 * package options, totals, and a Curr object. Each field is filled from the key in its
 * @SerializedName. A key missing from the JSON leaves the field at its Java default.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckOutCouponResponse {

    /**
     * The lists start null and stay null when the matching key is absent, so callers must check
     * before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<CheckOutProduct> products = null;
    /**
     * This is a primitive double, so an absent or JSON null totalPrice reads as 0.0, unlike the
     * boxed Integer fields below, which read as null.
     */
    @SerializedName("totalPrice")
    @Expose
    private double totalPrice;
    @SerializedName("pickups")
    @Expose
    private List<PickupPoint> pickups = null;
    @SerializedName("totalQty")
    @Expose
    private Integer totalQty;
    /**
     * Holds whole numbers only; a fractional shipping_cost in the JSON makes Gson fail to parse
     * the whole reply.
     */
    @SerializedName("shipping_cost")
    @Expose
    private Integer shippingCost;
    @SerializedName("digital")
    @Expose
    private Integer digital;
    /**
     * Curr is the same type that ProductDetailsResponse carries under its own "curr" key.
     */
    @SerializedName("curr")
    @Expose
    private Curr curr;
    @SerializedName("shipping_data")
    @Expose
    private List<ShippingDatum> shippingData = null;
    @SerializedName("package_data")
    @Expose
    private List<PackageDatum> packageData = null;
    /**
     * Kept as Strings, so Gson stores a JSON number or text here as text.
     */
    @SerializedName("vendor_shipping_id")
    @Expose
    private String vendorShippingId;
    @SerializedName("vendor_packing_id")
    @Expose
    private String vendorPackingId;

    public CheckOutCouponResponse() {
    }

    /**
     * The arguments are positional and several share a type: shippingCost and digital are both
     * Integer, and the two vendor ids are both String. Swapping them still compiles.
     */
    public CheckOutCouponResponse(List<CheckOutProduct> products, double totalPrice, List<PickupPoint> pickups, Integer totalQty, Integer shippingCost, Integer digital, Curr curr, List<ShippingDatum> shippingData, List<PackageDatum> packageData, String vendorShippingId, String vendorPackingId) {
        this.products = products;
        this.totalPrice = totalPrice;
        this.pickups = pickups;
        this.totalQty = totalQty;
        this.shippingCost = shippingCost;
        this.digital = digital;
        this.curr = curr;
        this.shippingData = shippingData;
        this.packageData = packageData;
        this.vendorShippingId = vendorShippingId;
        this.vendorPackingId = vendorPackingId;
    }

    public List<CheckOutProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CheckOutProduct> products) {
        this.products = products;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PickupPoint> getPickups() {
        return pickups;
    }

    public void setPickups(List<PickupPoint> pickups) {
        this.pickups = pickups;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    public Integer getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(Integer shippingCost) {
        this.shippingCost = shippingCost;
    }

    public Integer getDigital() {
        return digital;
    }

    public void setDigital(Integer digital) {
        this.digital = digital;
    }

    public Curr getCurr() {
        return curr;
    }

    public void setCurr(Curr curr) {
        this.curr = curr;
    }

    public List<ShippingDatum> getShippingData() {
        return shippingData;
    }

    public void setShippingData(List<ShippingDatum> shippingData) {
        this.shippingData = shippingData;
    }

    public List<PackageDatum> getPackageData() {
        return packageData;
    }

    public void setPackageData(List<PackageDatum> packageData) {
        this.packageData = packageData;
    }

    public String getVendorShippingId() {
        return vendorShippingId;
    }

    public void setVendorShippingId(String vendorShippingId) {
        this.vendorShippingId = vendorShippingId;
    }

    public String getVendorPackingId() {
        return vendorPackingId;
    }

    public void setVendorPackingId(String vendorPackingId) {
        this.vendorPackingId = vendorPackingId;
    }

}
