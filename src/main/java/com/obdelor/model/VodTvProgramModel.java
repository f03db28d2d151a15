/*
 * Holds one recorded TV program, copied by setData from JSON keys into strings: begin time,
 * duration, play URL, a "fail" value and the program name. No value is parsed or checked here.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VodTvProgramModel implements Serializable {
    private String sBeginTime;
    private String sDuration;
    private String sUrlPlay;
    private String sFail;
    private String sName;

    public String getName() {
        return sName;
    }
    public String getBeginTime() {
        return sBeginTime;
    }
    public String getDuration() {
        return sDuration;
    }
    public String getUrlPlay() {
        return sUrlPlay;
    }
    public String getFail() {
        return sFail;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sBeginTime          = Utilities.getDataString(jSonInfo, "begin_time");
        sDuration           = Utilities.getDataString(jSonInfo, "duration");
        // Read from "play_url" directly, whereas the live models take "mp3u8_link" from inside a
        // "link_play" array.
        sUrlPlay            = Utilities.getDataString(jSonInfo, "play_url");
        sFail               = Utilities.getDataString(jSonInfo, "fail");
        sName               = Utilities.getDataString(jSonInfo, "program_name");
    }
}
