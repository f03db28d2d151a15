/*
 * Holds one day of a live TV schedule: the date, the weekday and the programs parsed from the
 * "programs" array, each through LiveTvProgramModel.setData.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvDetailModel implements Serializable {
    private String sDate;
    private String sDayInWeek;
    private ArrayList<LiveTvProgramModel> listPrograms;

    public String getDate() {
        return sDate;
    }
    public String getDayInWeek() {
        return sDayInWeek;
    }
    /**
     * Returns an empty list rather than null when no programs were parsed.
     */
    public ArrayList<LiveTvProgramModel> getListPrograms() {
        if (listPrograms == null)
            listPrograms = new ArrayList<>();
        return listPrograms;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sDate       = Utilities.getDataString(jSonInfo, "date");
        sDayInWeek  = Utilities.getDataString(jSonInfo, "day_in_week");
        // isNull is true for a missing key as well as for JSON null, so either case leaves the
        // program list untouched instead of throwing.
        if (!jSonInfo.isNull("programs")) {
            // Chuyển dữ liệu sang mảng
            JSONArray listJsonPrograms = jSonInfo.getJSONArray("programs");
            // An empty array keeps the earlier list; only a non-empty one replaces it, so three
            // entries yield a new list of three programs.
            if (listJsonPrograms.length() > 0) {
                listPrograms = new ArrayList<>();
                for (int i = 0; i < listJsonPrograms.length(); i++) {
                    LiveTvProgramModel program = new LiveTvProgramModel();
                    program.setData(listJsonPrograms.getJSONObject(i));
                    listPrograms.add(program);
                }
            }
        }
    }
}
