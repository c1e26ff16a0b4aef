package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply whose msg is a number.
 */
public class MsgResponseInt {

    @SerializedName("msg")
    @Expose
    private Integer msg;

    public MsgResponseInt() {
    }

    public MsgResponseInt(Integer msg) {
        this.msg = msg;
    }

    public Integer getMsg() {
        return msg;
    }

    public void setMsg(Integer msg) {
        this.msg = msg;
    }

}
