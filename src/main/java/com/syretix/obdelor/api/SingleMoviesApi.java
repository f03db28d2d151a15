/*
 * Posts the map as URL-encoded form fields to /hot/newest_single_movies and delivers the parsed
 * ListSingleMovies through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.Movies.ListSingleMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SingleMoviesApi {

    @FormUrlEncoded
    @POST("/hot/newest_single_movies")
    void getData(@FieldMap Map<String,String> map,Callback<ListSingleMovies> callback);
}
