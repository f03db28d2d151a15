package com.syretix.obdelor.model.livetv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel and its play links.
 */
public class LiveTV {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link_play")
    @Expose
    private List<LinkPlay> linkPlay = new ArrayList<LinkPlay>();

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<LinkPlay> getLinkPlay() {
        return linkPlay;
    }
}
