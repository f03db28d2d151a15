/*
 * Posts the map as form fields to /show/show_detail; the reply is parsed into the same
 * ListDetailsMovies type that the movie detail call uses.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.DetailsMovies.ListDetailsMovies;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DetailsShowApi {

    @FormUrlEncoded
    @POST("/show/show_detail")
    void getData(@FieldMap Map<String, String> mapdata, Callback<ListDetailsMovies> callback);
}
