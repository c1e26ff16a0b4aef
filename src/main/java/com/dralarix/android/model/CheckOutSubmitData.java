/*
 * Collects the buyer's contact and address, a second set of shipping_ contact and address values,
 * the chosen shipping and packing options and the order totals as one mutable bean. It is filled
 * either step by step through the setters or all at once through the long constructor. Every one
 * of its 28 JSON keys also appears in CheckOutSubmitRequest, which adds seven more: method, tax,
 * coupon_code, coupon_discount, affiliate, coupon_id and txnid. No value is checked or derived
 * here, so totals and costs are exactly the text a caller stored, and any field never set stays
 * null.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The checkout choices gathered across the checkout screens, held in Common.
 */
public class CheckOutSubmitData {

    /**
     * The first eight fields hold the customer's own contact and address; each has a shipping_
     * counterpart further down, and nothing in this class copies one set into the other when they
     * should match.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The key is customer_country while its pair below is shipping_country; both are plain text
     * with no check on their value.
     */
    @SerializedName("customer_country")
    @Expose
    private String customer_country;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    /**
     * The eight shipping_ fields mirror the eight customer fields key for key, with shipping_
     * prefixed to each key, except that customer_country pairs with shipping_country.
     */
    @SerializedName("shipping_name")
    @Expose
    private String shipping_name;
    @SerializedName("shipping_email")
    @Expose
    private String shipping_email;
    @SerializedName("shipping_phone")
    @Expose
    private String shipping_phone;
    @SerializedName("shipping_address")
    @Expose
    private String shipping_address;
    @SerializedName("shipping_country")
    @Expose
    private String shipping_country;
    @SerializedName("shipping_city")
    @Expose
    private String shipping_city;
    @SerializedName("shipping_state")
    @Expose
    private String shipping_state;
    @SerializedName("shipping_zip")
    @Expose
    private String shipping_zip;
    /**
     * shipping and pickup_location sit together as free text; the bean neither requires one of
     * them nor stops both from being set.
     */
    @SerializedName("shipping")
    @Expose
    private String shipping;
    @SerializedName("pickup_location")
    @Expose
    private String pickup_location;
    /**
     * Free text with no length limit enforced here.
     */
    @SerializedName("order_notes")
    @Expose
    private String order_notes;
    /**
     * Cost and title travel as a pair for shipping and again for packing; the cost is text, so a
     * value such as "5.00" must be parsed before any arithmetic, and a null cost means none was
     * stored, not zero.
     */
    @SerializedName("shipping_cost")
    @Expose
    private String shipping_cost;
    @SerializedName("shipping_title")
    @Expose
    private String shipping_title;
    @SerializedName("packing_cost")
    @Expose
    private String packing_cost;
    @SerializedName("packing_title")
    @Expose
    private String packing_title;
    /**
     * totalQty and total are stored as given; nothing here recomputes them from product lines or
     * costs, so changing a cost later leaves total as it was.
     */
    @SerializedName("totalQty")
    @Expose
    private String totalQty;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Kept as text with no check on its value.
     */
    @SerializedName("dp")
    @Expose
    private String dp;
    /**
     * The two vendor ids are Strings, so an id of 3 is stored as "3"; they are separate keys and
     * can be set independently.
     */
    @SerializedName("vendor_shipping_id")
    @Expose
    private String vendor_shipping_id;
    @SerializedName("vendor_packing_id")
    @Expose
    private String vendor_packing_id;

    /**
     * Starts with every field null for filling through the setters, and is the constructor Gson
     * calls when it creates the bean from JSON.
     */
    public CheckOutSubmitData() {
    }

    /**
     * Takes all 28 values positionally in field order; every parameter is a String, so two swapped
     * arguments, say city and state, still compile and land in the wrong keys. The order also
     * differs from CheckOutSubmitRequest's constructor, which starts with totalQty, total and
     * method, so values cannot be handed across in the same order.
     */
    public CheckOutSubmitData(String name, String email, String phone, String address, String customer_country, String city, String state, String zip, String shipping_name, String shipping_email, String shipping_phone, String shipping_address, String shipping_country, String shipping_city, String shipping_state, String shipping_zip, String shipping, String pickup_location, String order_notes, String shipping_cost, String shipping_title, String packing_cost, String packing_title, String totalQty, String total, String dp, String vendor_shipping_id, String vendor_packing_id) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.customer_country = customer_country;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.shipping_name = shipping_name;
        this.shipping_email = shipping_email;
        this.shipping_phone = shipping_phone;
        this.shipping_address = shipping_address;
        this.shipping_country = shipping_country;
        this.shipping_city = shipping_city;
        this.shipping_state = shipping_state;
        this.shipping_zip = shipping_zip;
        this.shipping = shipping;
        this.pickup_location = pickup_location;
        this.order_notes = order_notes;
        this.shipping_cost = shipping_cost;
        this.shipping_title = shipping_title;
        this.packing_cost = packing_cost;
        this.packing_title = packing_title;
        this.totalQty = totalQty;
        this.total = total;
        this.dp = dp;
        this.vendor_shipping_id = vendor_shipping_id;
        this.vendor_packing_id = vendor_packing_id;
    }

    /**
     * Getters return the stored value as it is, null if it was never set or was absent from the
     * JSON.
     */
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

    public String getCustomer_country() {
        return customer_country;
    }

    public void setCustomer_country(String customer_country) {
        this.customer_country = customer_country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_email() {
        return shipping_email;
    }

    public void setShipping_email(String shipping_email) {
        this.shipping_email = shipping_email;
    }

    public String getShipping_phone() {
        return shipping_phone;
    }

    public void setShipping_phone(String shipping_phone) {
        this.shipping_phone = shipping_phone;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getShipping_country() {
        return shipping_country;
    }

    public void setShipping_country(String shipping_country) {
        this.shipping_country = shipping_country;
    }

    public String getShipping_city() {
        return shipping_city;
    }

    public void setShipping_city(String shipping_city) {
        this.shipping_city = shipping_city;
    }

    public String getShipping_state() {
        return shipping_state;
    }

    public void setShipping_state(String shipping_state) {
        this.shipping_state = shipping_state;
    }

    public String getShipping_zip() {
        return shipping_zip;
    }

    public void setShipping_zip(String shipping_zip) {
        this.shipping_zip = shipping_zip;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getOrder_notes() {
        return order_notes;
    }

    public void setOrder_notes(String order_notes) {
        this.order_notes = order_notes;
    }

    public String getShipping_cost() {
        return shipping_cost;
    }

    public void setShipping_cost(String shipping_cost) {
        this.shipping_cost = shipping_cost;
    }

    public String getShipping_title() {
        return shipping_title;
    }

    public void setShipping_title(String shipping_title) {
        this.shipping_title = shipping_title;
    }

    public String getPacking_cost() {
        return packing_cost;
    }

    public void setPacking_cost(String packing_cost) {
        this.packing_cost = packing_cost;
    }

    public String getPacking_title() {
        return packing_title;
    }

    public void setPacking_title(String packing_title) {
        this.packing_title = packing_title;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Replaces total alone; totalQty and the cost fields are left untouched, so keeping them
     * consistent is up to the caller.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getVendor_shipping_id() {
        return vendor_shipping_id;
    }

    public void setVendor_shipping_id(String vendor_shipping_id) {
        this.vendor_shipping_id = vendor_shipping_id;
    }

    public String getVendor_packing_id() {
        return vendor_packing_id;
    }

    public void setVendor_packing_id(String vendor_packing_id) {
        this.vendor_packing_id = vendor_packing_id;
    }

}
