/*
 * Posts the map as form fields to /movie/related_content and returns the reply, parsed as
 * ListSingleMovies, through the asynchronous callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.Movies.ListSingleMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RelativeMovie {
    @FormUrlEncoded
    @POST("/movie/related_content")
    void getData(@FieldMap Map<String ,String> data, Callback<ListSingleMovies> callback);
}
