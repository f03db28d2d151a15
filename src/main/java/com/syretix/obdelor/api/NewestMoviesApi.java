/*
 * Posts the map as URL-encoded form fields to /hot/newest_movies; the body arrives asynchronously
 * in the callback as a ListNewestMovies.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.main.ListNewestMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface NewestMoviesApi {

    @FormUrlEncoded
    @POST("/hot/newest_movies")
    void getData(@FieldMap Map<String,String> map,Callback<ListNewestMovies> callback);
}
