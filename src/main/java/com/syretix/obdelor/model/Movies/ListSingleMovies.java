package com.syretix.obdelor.model.Movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of hot/newest_single_movies and movie/related_content.
 */
public class ListSingleMovies {

    @SerializedName("data")
    @Expose
    private List<SingleMovies> data = new ArrayList<SingleMovies>();
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("total")
    @Expose
    private String total;

    public List<SingleMovies> getData() {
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
