/*
 * Retrofit call that form-encodes every map entry as a field, posts it to /movie/movie_detail and
 * returns the parsed ListDetailsMovies through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.DetailsMovies.ListDetailsMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DetailsMoviesApi {

    @FormUrlEncoded
    @POST("/movie/movie_detail")
    void getData(@FieldMap Map<String, String> mapdata, Callback<ListDetailsMovies> callback);
}
