/*
 * Turns one film detail JSON object into fields read through getters, keeping only the first play
 * link and a list of episodes. setData copies the scalar keys through Utilities.getDataString,
 * then reads the "link_play" and "list_episode" arrays. Each episode object goes to an
 * EpisodeModel, whose own setData applies the same first-link rule. Episodes are added through
 * getListEpisode, which creates the list lazily, so that getter never returns null. Both arrays
 * must be present, since org.json's getJSONArray throws JSONException when a key is missing or is
 * not an array.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmDetailModel implements Serializable {
    private String sId;
    private String sImage;
    private String sBannerImage;
    private String sTotalEpisode;
    private String sPublishYear;
    private String sName;
    private String sExtension;
    private String sIntroText;
    private String sCategory;
    private String sCountry;
    private String sActor;
    private String sPermission;
    private String sObjType;
    /**
     * Stays null after construction until getListEpisode first creates it.
     */
    private ArrayList<EpisodeModel> listEpisode;
    private String sLinkPlay;

    public String getObjType() {
        return sObjType;
    }
    public String getPermission() {
        return sPermission;
    }
    public String getId() {
        return sId;
    }
    public String getImage() {
        return sImage;
    }
    public String getBannerImage() {
        return sBannerImage;
    }
    public String getTotalEpisode() {
        return sTotalEpisode;
    }
    public String getName() {
        return sName;
    }
    public String getPublishYear() {
        return sPublishYear;
    }
    public String getExtension() {
        return sExtension;
    }
    public String getIntroText() {
        return sIntroText;
    }
    public String getCategory() {
        return sCategory;
    }
    public String getCountry() {
        return sCountry;
    }
    public String getActor() {
        return sActor;
    }
    public String getLinkPlay() {
        return sLinkPlay;
    }
    /**
     * Creates the list on first use so callers and setData can add to it without a null check.
     */
    public ArrayList<EpisodeModel> getListEpisode() {
        if (listEpisode == null)
            listEpisode = new ArrayList<>();
        return listEpisode;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sId             = Utilities.getDataString(jSonInfo, "id");
        sImage          = Utilities.getDataString(jSonInfo, "image");
        sBannerImage    = Utilities.getDataString(jSonInfo, "banner_image");
        sTotalEpisode   = Utilities.getDataString(jSonInfo, "total_episode");
        sPublishYear    = Utilities.getDataString(jSonInfo, "publish_year");
        sName           = Utilities.getDataString(jSonInfo, "name");
        sExtension      = Utilities.getDataString(jSonInfo, "extension");
        sIntroText      = Utilities.getDataString(jSonInfo, "intro_text");
        sCategory       = Utilities.getDataString(jSonInfo, "category");
        sCountry        = Utilities.getDataString(jSonInfo, "country");
        sActor          = Utilities.getDataString(jSonInfo, "actor");
        sPermission     = Utilities.getDataString(jSonInfo, "permission");
        sObjType        = Utilities.getDataString(jSonInfo, "obj_type");

        // Lấy thông tin link phát film
        JSONArray listLink = jSonInfo.getJSONArray("link_play");
        // Only the first entry's "mp3u8_link" is kept, so two links yield only the first; an empty
        // array gives "" rather than null.
        if (listLink.length() > 0)
            sLinkPlay = Utilities.getDataString(listLink.getJSONObject(0), "mp3u8_link");
        else
            sLinkPlay = "";

        // Lấy danh sách episode
        JSONArray listEspisode = jSonInfo.getJSONArray("list_episode");
        // Each call appends to the list already held, so calling setData twice on one object keeps
        // the episodes from both calls.
        if (listEspisode.length() > 0) {
            for (int i = 0; i < listEspisode.length(); i++) {
                EpisodeModel episodeModel = new EpisodeModel();
                episodeModel.setData(listEspisode.getJSONObject(i));
                // Goes through the getter so the list is created when the first episode is added.
                getListEpisode().add(episodeModel);
            }
        }
    }

    /**
     * Non-static inner class, so each episode holds a reference to its enclosing FilmDetailModel,
     * and serializing an episode also serializes that film.
     */
    public class EpisodeModel implements Serializable {
        private String sId;
        private String sImage;
        private String sLinkPlay;

        public String getId() {
            return sId;
        }
        public String getImage() {
            return sImage;
        }
        public String getLinkPlay() {
            return sLinkPlay;
        }

        public void setData(JSONObject jSonInfo) throws JSONException {
            sId      = Utilities.getDataString(jSonInfo, "id");
            sImage   = Utilities.getDataString(jSonInfo, "image");

            // Lấy thông tin link phát tập phim
            JSONArray link = jSonInfo.getJSONArray("link_play");
            // Same rule as the film: first link only, and "" when the array is empty; a missing
            // "link_play" key throws JSONException.
            if (link.length() > 0) {
                sLinkPlay = Utilities.getDataString(link.getJSONObject(0), "mp3u8_link");
            } else
                sLinkPlay = "";
        }
    }
}
