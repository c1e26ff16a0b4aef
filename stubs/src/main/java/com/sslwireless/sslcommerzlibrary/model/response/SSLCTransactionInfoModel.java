/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. A transaction's answer as the constructor gets it. The stand-in's
 * IntegrateSSLCommerz never makes one, since it never reports a payment.
 */
package com.sslwireless.sslcommerzlibrary.model.response;

public class SSLCTransactionInfoModel {
    private final String aPIConnect;
    private final String tranId;
    private final String status;

    public SSLCTransactionInfoModel(String aPIConnect, String tranId, String status) {
        this.aPIConnect = aPIConnect;
        this.tranId = tranId;
        this.status = status;
    }

    public String getAPIConnect() {
        return aPIConnect;
    }

    public String getTranId() {
        return tranId;
    }

    public String getStatus() {
        return status;
    }
}
