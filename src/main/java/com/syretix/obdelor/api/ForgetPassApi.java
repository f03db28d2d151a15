/*
 * Posts the map as form fields to /user/forgotpassword and passes the raw Retrofit Response to the
 * callback without model parsing.
 */
package com.syretix.obdelor.api;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ForgetPassApi {

    @FormUrlEncoded
    @POST("/user/forgotpassword")
    void getData(@FieldMap Map<String, String> map, Callback<Response> callback);

}
