package com.syretix.obdelor.model.livetv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One play link of a channel.
 */
public class LinkPlay {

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
