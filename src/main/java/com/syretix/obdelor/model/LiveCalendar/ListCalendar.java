/*
 * Top-level JSON result for the calendar as parsed by Gson: the data list of DayEntity days, each
 * carrying its own ProgramEntity list, plus the status, message and server_time values sent
 * alongside it. The class only stores what Gson gives it and never checks status before data is
 * read, so callers decide how to treat any status or message.
 */
package com.syretix.obdelor.model.LiveCalendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListCalendar {

    @SerializedName("data")
    @Expose
    private List<DayEntity> data = new ArrayList<DayEntity>();
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("server_time")
    @Expose
    private Integer serverTime;

    /**
     * 
     * @return
     * The data
     */
    public List<DayEntity> getData() {
        return data;
    }

    /**
     * 
     * @param data
     * The data
     */
    public void setData(List<DayEntity> data) {
        this.data = data;
    }

    /**
     * 
     * @return
     * The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     * The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     * The serverTime
     */
    public Integer getServerTime() {
        return serverTime;
    }

    /**
     * 
     * @param serverTime
     * The server_time
     */
    public void setServerTime(Integer serverTime) {
        this.serverTime = serverTime;
    }

}
