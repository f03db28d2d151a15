/*
 * Holds one TV show list entry, filled by setData from a JSON object with one key per field
 * through Utilities.getDataString. Every value stays a string, including counts such as like and
 * view, so any numeric use needs parsing by the caller. The getters return null until setData
 * runs.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowTvModel implements Serializable {
    private String sId;
    private String sImage;
    private String sBannerImage;
    private String sPublishYear;
    private String sName;
    private String sExtension;
    private String sIntroText;
    private String sLike;
    private String sYear;
    private String sView;
    private String sCate;
    public String getId() {
        return sId;
    }
    public String getImage() {
        return sImage;
    }
    public String getBannerImage() {
        return sBannerImage;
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
    public String getLike() {
        return sLike;
    }
    public String getYear() {
        return sYear;
    }
    /**
     * Value read from the "view" key.
     */
    public String getsView() {
        return sView;
    }
    /**
     * Value read from the "category" key.
     */
    public String getsCate() {
        return sCate;
    }
    public String getName() {
        return sName;
    }

    /**
     * Assigns every field on each call, so nothing is kept from an earlier call.
     */
    public void setData(JSONObject jSonInfo) throws JSONException {
        sId          = Utilities.getDataString(jSonInfo, "id");
        sImage       = Utilities.getDataString(jSonInfo, "image");
        sBannerImage = Utilities.getDataString(jSonInfo, "banner_image");
        sPublishYear = Utilities.getDataString(jSonInfo, "publish_year");
        sName        = Utilities.getDataString(jSonInfo, "name");
        sExtension   = Utilities.getDataString(jSonInfo, "extension");
        sIntroText   = Utilities.getDataString(jSonInfo, "intro_text");
        // "like" and "year" come from their own keys, separate from "publish_year" above.
        sLike        = Utilities.getDataString(jSonInfo, "like");
        sYear        = Utilities.getDataString(jSonInfo, "year");
        sView        = Utilities.getDataString(jSonInfo, "view");
        sCate        = Utilities.getDataString(jSonInfo, "category");
    }
}
