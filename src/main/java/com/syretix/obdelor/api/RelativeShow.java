/*
 * Posts the map as form fields to /show/related_content; the reply is parsed into ListShow and
 * delivered by the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.main.ListShow;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RelativeShow {
    @FormUrlEncoded
    @POST("/show/related_content")
    void getData(@FieldMap Map<String ,String> data, Callback<ListShow> callback);
}
