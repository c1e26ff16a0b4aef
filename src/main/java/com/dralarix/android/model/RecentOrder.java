/*
 * Holds the fields of one order as read by Gson from the JSON keys named with @SerializedName: the
 * order's identity, its status, the customer's contact details and the payment data. Every value
 * except id is a string, so dates and amounts stay unparsed until a caller converts them. The
 * twelve-argument constructor and the setters only assign, without checks.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an order. createdAt is "yyyy-MM-ddTHH:mm:ss.SSSZ" in UTC; payAmount and currencyValue are plain numbers as text.
 */
public class RecentOrder {

    /**
     * A boxed Integer, separate from orderNumber, which is text; it is null when the key is
     * missing, and unboxing then throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    /**
     * Kept exactly as received; this class never parses it, so an unexpected format fails only
     * where a caller parses it.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * status and paymentStatus are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Customer fields are copied from the order JSON; a missing key leaves its field null.
     */
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_address")
    @Expose
    private String customerAddress;
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    /**
     * Text; parse it before arithmetic, e.g. Double.parseDouble("100.50") gives 100.5, while null
     * throws NullPointerException and non-numeric text NumberFormatException.
     */
    @SerializedName("pay_amount")
    @Expose
    private String payAmount;
    @SerializedName("currency_value")
    @Expose
    private String currencyValue;
    /**
     * Free text; nothing here restricts it to a fixed set of payment methods.
     */
    @SerializedName("method")
    @Expose
    private String method;

    public RecentOrder() {
    }

    /**
     * Twelve positional arguments, eleven of them Strings, so passing two in the wrong order
     * compiles silently; check the order against the field list.
     */
    public RecentOrder(Integer id, String orderNumber, String createdAt, String status, String customerName, String customerAddress, String customerEmail, String customerPhone, String paymentStatus, String payAmount, String currencyValue, String method) {
        this.id = id;
        this.orderNumber = orderNumber;
        this.createdAt = createdAt;
        this.status = status;
        this.customerName = customerName;
        this.customerAddress = customerAddress;
        this.customerEmail = customerEmail;
        this.customerPhone = customerPhone;
        this.paymentStatus = paymentStatus;
        this.payAmount = payAmount;
        this.currencyValue = currencyValue;
        this.method = method;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(String currencyValue) {
        this.currencyValue = currencyValue;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

}
