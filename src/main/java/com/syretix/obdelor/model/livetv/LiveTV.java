/*
 * A card that also carries the play links under link_play. The list starts empty, so a missing key
 * gives an empty list, not null.
 */
package com.syretix.obdelor.model.livetv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.obdelor.model.CardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel and its play links.
 */
public class LiveTV extends CardEntity {

    @SerializedName("link_play")
    @Expose
    private List<LinkPlay> linkPlay = new ArrayList<LinkPlay>();

    public List<LinkPlay> getLinkPlay() {
        return linkPlay;
    }
}
