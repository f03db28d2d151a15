/*
 * Gson places the detail under data, beside the status code and message.
 */
package com.syretix.obdelor.model.DetailsMovies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of movie/movie_detail and show/show_detail.
 */
public class ListDetailsMovies {

    @SerializedName("data")
    @Expose
    private DetailsMovies data;
    /**
     * An Integer, so status is null rather than zero when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public DetailsMovies getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
