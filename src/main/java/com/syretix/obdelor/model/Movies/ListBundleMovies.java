package com.syretix.obdelor.model.Movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of hot/newest_bundle_movies.
 */
public class ListBundleMovies {

    @SerializedName("data")
    @Expose
    private List<BundleMovies> data = new ArrayList<BundleMovies>();
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("total")
    @Expose
    private String total;

    public List<BundleMovies> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }
}
