/*
 * Posts the map as form fields to /tv_channels/detail and delivers the reply, parsed as
 * ListCalendar, asynchronously through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.LiveCalendar.ListCalendar;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LiveCalendarApi {
    @FormUrlEncoded
    @POST("/tv_channels/detail")
    void getData(@FieldMap Map<String ,String > data, Callback<ListCalendar> callback);
}
