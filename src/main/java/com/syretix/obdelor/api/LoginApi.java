/*
 * Sends the map's entries as form fields in a POST to /user/login and hands the parsed ListLogin
 * to the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.login.ListLogin;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("/user/login")
    void getData(@FieldMap Map<String, String> map, Callback<ListLogin> callback);

}
