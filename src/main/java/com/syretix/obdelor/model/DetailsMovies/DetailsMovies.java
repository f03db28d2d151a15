/*
 * Gson reads the card fields, the text details and two link lists of a detail reply into this
 * class, each field from the JSON key its SerializedName gives. Getters are the only access.
 */
package com.syretix.obdelor.model.DetailsMovies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.obdelor.model.CardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a film or show with its links and episodes.
 */
public class DetailsMovies extends CardEntity {

    @SerializedName("intro_text")
    @Expose
    private String introText;
    /**
     * Year, amount and rating arrive as strings, so callers must parse them before any numeric
     * use.
     */
    @SerializedName("publish_year")
    @Expose
    private String publishYear;
    @SerializedName("film_amount")
    @Expose
    private String filmAmount;
    @SerializedName("danh_gia_phim")
    @Expose
    private String danhGiaPhim;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("director")
    @Expose
    private String director;
    @SerializedName("actor")
    @Expose
    private String actor;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("tags")
    @Expose
    private String tags;
    /**
     * Because it starts as an empty list, an absent link_play_vip key leaves the getter returning
     * an empty list; an explicit JSON null still sets it to null.
     */
    @SerializedName("link_play_vip")
    @Expose
    private List<LinkPlayVip> linkPlayVip = new ArrayList<LinkPlayVip>();
    /**
     * Same empty default, so an absent list_episode key gives an empty episode list.
     */
    @SerializedName("list_episode")
    @Expose
    private List<ListEpisode> listEpisode = new ArrayList<ListEpisode>();

    public String getIntroText() {
        return introText;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getFilmAmount() {
        return filmAmount;
    }

    public String getDanhGiaPhim() {
        return danhGiaPhim;
    }

    public String getRating() {
        return rating;
    }

    public String getDirector() {
        return director;
    }

    public String getActor() {
        return actor;
    }

    public String getCountry() {
        return country;
    }

    public String getCategory() {
        return category;
    }

    public String getTags() {
        return tags;
    }

    public List<LinkPlayVip> getLinkPlayVip() {
        return linkPlayVip;
    }

    public List<ListEpisode> getListEpisode() {
        return listEpisode;
    }
}
