/*
 * Multipart POST to /user/signup that carries the file as the avatar part and each map entry as
 * its own part. The raw Response reaches the callback unparsed.
 */
package com.syretix.obdelor.api;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

public interface RegisterApi {

    @Multipart
    @POST("/user/signup")
    void getData(@Part("avatar") TypedFile file, @PartMap Map<String, String> mapdata, Callback<Response> callback);
}
