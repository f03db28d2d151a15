/*
 * Posts the map as form fields to /show/show_category and returns the parsed ListShow
 * asynchronously through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.main.ListShow;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ShowAPI {

    @FormUrlEncoded
    @POST("/show/show_category")
    void getData(@FieldMap Map<String, String> data, Callback<ListShow> callback);
}
