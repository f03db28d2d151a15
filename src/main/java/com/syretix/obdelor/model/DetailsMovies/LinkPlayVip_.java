package com.syretix.obdelor.model.DetailsMovies;

import android.os.Parcel;

/**
 * A VIP play link of an episode: the same fields as LinkPlay_.
 */
public class LinkPlayVip_ extends LinkPlay_ {

    protected LinkPlayVip_(Parcel in) {
        super(in);
    }

    public static final Creator<LinkPlayVip_> CREATOR = new Creator<LinkPlayVip_>() {
        @Override
        public LinkPlayVip_ createFromParcel(Parcel in) {
            return new LinkPlayVip_(in);
        }

        @Override
        public LinkPlayVip_[] newArray(int size) {
            return new LinkPlayVip_[size];
        }
    };
}
