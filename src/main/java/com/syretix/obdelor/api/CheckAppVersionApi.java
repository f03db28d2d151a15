/*
 * Asynchronous Retrofit GET of /category/services_android; the reply is parsed into
 * ListCheckVersion and handed to the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.login.ListCheckVersion;

import retrofit.Callback;
import retrofit.http.GET;

public interface CheckAppVersionApi {
    @GET("/category/services_android")
    void getData(Callback<ListCheckVersion> callback);
}
