package com.syretix.obdelor.model.livetv;

import android.os.Parcel;

import com.syretix.obdelor.model.DetailsMovies.LinkPlay_;

/**
 * A play link of a channel: the same fields as a film's LinkPlay_.
 */
public class LinkPlay extends LinkPlay_ {

    protected LinkPlay(Parcel in) {
        super(in);
    }
}
