/*
 * Retrofit endpoint that posts the map entries as form fields to /hot/newest_bundle_movies and
 * delivers the parsed ListBundleMovies asynchronously through the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.Movies.ListBundleMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface BundleMoviesApi {
    @FormUrlEncoded
    @POST("/hot/newest_bundle_movies")
    void getData(@FieldMap Map<String, String> mapdata, Callback<ListBundleMovies> callback);
}
