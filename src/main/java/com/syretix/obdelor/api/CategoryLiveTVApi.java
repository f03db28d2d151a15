/*
 * Asynchronous Retrofit GET of /tv_channels/categories; the reply is parsed into
 * ListCategoryLiveTV and passed to the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.menu.ListCategoryLiveTV;

import retrofit.Callback;
import retrofit.http.GET;

public interface CategoryLiveTVApi {
    @GET("/tv_channels/categories")
    void getData(Callback<ListCategoryLiveTV> callback);
}
