package com.syretix.obdelor.model.livetv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of tv_channels: the channels of one category.
 */
public class ListLiveTV {

    @SerializedName("data")
    @Expose
    private List<LiveTV> data = new ArrayList<LiveTV>();
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("total")
    @Expose
    private String total;

    public List<LiveTV> getData() {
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
