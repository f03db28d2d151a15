/*
 * Multipart POST to /user/update_profile: the file goes in the avatar part and each map entry in
 * its own part. The raw Response reaches the callback.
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

public interface UpdateProfileApi {
    @Multipart
    @POST("/user/update_profile")
    void getData(@Part("avatar") TypedFile file, @PartMap Map<String, String> mapdata, Callback<Response> callback);
}
