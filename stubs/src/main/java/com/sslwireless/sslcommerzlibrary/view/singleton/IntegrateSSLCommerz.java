/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. This stand-in never takes a payment: IntegrateSSLCommerz always answers
 * transactionFail. getInstance(context).add...(...) collects the payment's details;
 * buildApiCall(listener) posts listener.transactionFail(...) on the main looper, whatever was
 * added. No path here ever calls transactionSuccess.
 */
package com.sslwireless.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCProductInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

public class IntegrateSSLCommerz {
    private static final String NOT_PAID_MESSAGE = "Online payment is not available in this build; nothing was paid";

    private SSLCommerzInitialization sslCommerzInitialization;
    private SSLCCustomerInfoInitializer customerInfoInitializer;
    private SSLCProductInitializer productInitializer;

    private IntegrateSSLCommerz() {
    }

    public static IntegrateSSLCommerz getInstance(Context context) {
        return new IntegrateSSLCommerz();
    }

    public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization sslCommerzInitialization) {
        this.sslCommerzInitialization = sslCommerzInitialization;
        return this;
    }

    public IntegrateSSLCommerz addCustomerInfoInitializer(SSLCCustomerInfoInitializer customerInfoInitializer) {
        this.customerInfoInitializer = customerInfoInitializer;
        return this;
    }

    public IntegrateSSLCommerz addProductInitializer(SSLCProductInitializer productInitializer) {
        this.productInitializer = productInitializer;
        return this;
    }

    public void buildApiCall(final SSLCTransactionResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.transactionFail(NOT_PAID_MESSAGE);
            }
        });
    }
}
