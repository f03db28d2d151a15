/*
 * Holds one recorded-TV channel entry, filled by setData from "channel_id", "channel_image" and
 * "channel_name" rather than the plain "id" and "name" keys that other models read.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VodTvModel implements Serializable {
    private String sId;
    private String sUrlImage;
    private String sName;

    public String getId() {
        return sId;
    }
    public String getName() {
        return sName;
    }
    /**
     * Returns the text read from "channel_image".
     */
    public String getUrlImage() {
        return sUrlImage;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sId         = Utilities.getDataString(jSonInfo, "channel_id");
        sUrlImage   = Utilities.getDataString(jSonInfo, "channel_image");
        sName       = Utilities.getDataString(jSonInfo, "channel_name");
    }
}
