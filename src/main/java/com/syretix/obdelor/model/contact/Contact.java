/*
 * Gson fills data, status and message from one reply. message has no getter, so callers can read
 * only data and status.
 */
package com.syretix.obdelor.model.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of contact/.
 */
public class Contact {

    @SerializedName("data")
    @Expose
    private ContactEntity data;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public ContactEntity getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }
}
