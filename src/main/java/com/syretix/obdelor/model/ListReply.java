/*
 * Each list reply subclass fixes T, which lets Gson find the element type of data through the
 * generic superclass.
 */
package com.syretix.obdelor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A list reply: its items, status, message and the total the server holds.
 */
public class ListReply<T> {

    /**
     * Empty by default, so a reply without data gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<T> data = new ArrayList<T>();
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("total")
    @Expose
    private String total;

    public List<T> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }
}
