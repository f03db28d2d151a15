/*
 * Holds one playable entry, a resolution string and a link string, which Gson fills from the JSON
 * keys resolution and mp3u8_link and which can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the two strings in the same
 * order, resolution first, or the values swap on the receiving side.
 */
package com.syretix.obdelor.model.DetailsMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkPlay_ implements Parcelable{

    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("mp3u8_link")
    @Expose
    private String mp3u8Link;

    /**
     * Called by CREATOR. It reads the fields in the order writeToParcel wrote them, and a null
     * string written there comes back as null.
     */
    protected LinkPlay_(Parcel in) {
        resolution = in.readString();
        mp3u8Link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resolution);
        dest.writeString(mp3u8Link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkPlay_> CREATOR = new Creator<LinkPlay_>() {
        @Override
        public LinkPlay_ createFromParcel(Parcel in) {
            return new LinkPlay_(in);
        }

        @Override
        public LinkPlay_[] newArray(int size) {
            return new LinkPlay_[size];
        }
    };

    /**
     * 
     * @return
     *     The resolution
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * 
     * @param resolution
     *     The resolution
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * 
     * @return
     *     The mp3u8Link
     */
    public String getMp3u8Link() {
        return mp3u8Link;
    }

    /**
     * 
     * @param mp3u8Link
     *     The mp3u8_link
     */
    public void setMp3u8Link(String mp3u8Link) {
        this.mp3u8Link = mp3u8Link;
    }

}
