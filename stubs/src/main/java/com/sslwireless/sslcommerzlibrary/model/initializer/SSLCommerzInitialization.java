/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. The payment's store, amount and transaction as the constructor gets them.
 */
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
    private final String storeId;
    private final String storePassword;
    private final double totalAmount;
    private final String currency;
    private final String tranId;
    private final String productCategory;
    private final String mode;

    public SSLCommerzInitialization(String storeId, String storePassword, double totalAmount, String currency, String tranId, String productCategory, String mode) {
        this.storeId = storeId;
        this.storePassword = storePassword;
        this.totalAmount = totalAmount;
        this.currency = currency;
        this.tranId = tranId;
        this.productCategory = productCategory;
        this.mode = mode;
    }
}
