/*
 * Retrofit endpoint that posts the map's entries as form fields to /tv_channels and returns the
 * parsed ListLiveTV through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.livetv.ListLiveTV;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LiveTVApi {
    @FormUrlEncoded
    @POST("/tv_channels")
    void getData(@FieldMap Map<String ,String> map, Callback<ListLiveTV> callback);
}
