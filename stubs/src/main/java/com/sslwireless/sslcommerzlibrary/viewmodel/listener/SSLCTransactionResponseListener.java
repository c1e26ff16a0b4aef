/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. This stand-in never takes a payment: IntegrateSSLCommerz always answers
 * transactionFail. This is the listener OrderPaymentDialogFragment implements.
 */
package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel);

    void transactionFail(String s);

    void merchantValidationError(String s);
}
