package com.syretix.obdelor.model.DetailsMovies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One VIP play link of a film or show.
 */
public class LinkPlayVip {

    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("mp3u8_link")
    @Expose
    private String mp3u8Link;

    public String getMp3u8Link() {
        return mp3u8Link;
    }
}
