/*
 * Asynchronous Retrofit GET of /category/category_show; the body is parsed into ListCategoryTVShow
 * for the callback.
 */
package com.syretix.obdelor.api;

import com.syretix.obdelor.model.menu.ListCategoryTVShow;

import retrofit.Callback;
import retrofit.http.GET;

public interface CategoryTVShowApi {
    @GET("/category/category_show")
    void getData(Callback<ListCategoryTVShow> callback);
}
