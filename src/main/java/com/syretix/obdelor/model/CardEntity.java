/*
 * Gson fills the four fields from the JSON keys id, name, image and banner_image. With getters and
 * no setters, the values come from the reply alone, and the card models extend this class to share
 * them.
 */
package com.syretix.obdelor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A film, show or channel card, and the head of a film's details.
 */
public class CardEntity {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("banner_image")
    @Expose
    private String bannerImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBannerImage() {
        return bannerImage;
    }
}
