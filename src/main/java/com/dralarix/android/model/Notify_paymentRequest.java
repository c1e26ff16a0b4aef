/*
 * Carries a transaction id and a status string that Gson writes as "tran_id" and "status".
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body telling the server the outcome of a gateway payment.
 */
public class Notify_paymentRequest {

    /**
     * Field and accessor names keep the underscore of the JSON key, so callers use getTran_id and
     * setTran_id.
     */
    @SerializedName("tran_id")
    @Expose
    private String tran_id;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public Notify_paymentRequest() {
    }

    public Notify_paymentRequest(String tran_id, String status) {
        this.tran_id = tran_id;
        this.status = status;
    }

    public String getTran_id() {
        return tran_id;
    }

    public void setTran_id(String tran_id) {
        this.tran_id = tran_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
