/*
 * Form-encoded POST of the map's entries to /search; the response is parsed as ListSearch and
 * passed to the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.Search.ListSearch;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SearchAPI {

    @FormUrlEncoded
    @POST("/search")
    void getData( @FieldMap Map<String ,String> data, Callback<ListSearch> callback);
}
