package com.syretix.obdelor.model.DetailsMovies;

import android.os.Parcel;

/**
 * A VIP play link of a film or show: the same fields as LinkPlay_.
 */
public class LinkPlayVip extends LinkPlay_ {

    protected LinkPlayVip(Parcel in) {
        super(in);
    }
}
