/*
 * Holds one live TV program slot, copied by setData from JSON keys; the scheduled and real begin
 * times are kept as separate strings, and every value stays unparsed text.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvProgramModel implements Serializable {
    private String sRealTime;
    private String sBeginTime;
    private String sDuration;
    private String sName;

    public String getRealTime() {
        return sRealTime;
    }
    public String getName() {
        return sName;
    }
    public String getBeginTime() {
        return sBeginTime;
    }
    public String getDuration() {
        return sDuration;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sBeginTime      = Utilities.getDataString(jSonInfo, "begin_time");
        // Comes from "real_begin_time", a separate key from "begin_time" above.
        sRealTime       = Utilities.getDataString(jSonInfo, "real_begin_time");
        sDuration       = Utilities.getDataString(jSonInfo, "duration");
        sName           = Utilities.getDataString(jSonInfo, "program_name");
    }
}
