/*
 * Holds one category's id and display name, copied by setData from the "id" and "name" keys of a
 * JSON object; both getters return null until setData has run.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryShowModel implements Serializable {
    private String sId;
    private String sNameCate;

    public String getId() {
        return sId;
    }
    public String getNameCate() {
        return sNameCate;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sId = Utilities.getDataString(jSonInfo, "id");
        sNameCate = Utilities.getDataString(jSonInfo, "name");
    }
}
