package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply that carries only a message text.
 */
public class MsgResponse {

    @SerializedName("msg")
    @Expose
    private String msg;

    public MsgResponse() {
    }

    public MsgResponse(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
