/*
 * Holds one day of a recorded TV schedule: the day's date, the weekday, the "curr_date" value and
 * the programs parsed from "programs" through VodTvProgramModel.setData. getListPrograms creates
 * an empty list lazily, so it never returns null.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodTvDetailModel implements Serializable {
    private String sCurDate;
    private String sDate;
    private String sDayInWeek;
    private ArrayList<VodTvProgramModel> listPrograms;

    public String getCurDate() {
        return sCurDate;
    }

    public String getDate() {
        return sDate;
    }

    public String getDayInWeek() {
        return sDayInWeek;
    }

    public ArrayList<VodTvProgramModel> getListPrograms() {
        if (listPrograms == null)
            listPrograms = new ArrayList<>();
        return listPrograms;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sDate       = Utilities.getDataString(jSonInfo, "date");
        sDayInWeek  = Utilities.getDataString(jSonInfo, "day_in_week");
        sCurDate    = Utilities.getDataString(jSonInfo, "curr_date");
        // A missing or null "programs" key leaves the list untouched instead of throwing.
        if (!jSonInfo.isNull("programs")) {
            // Chuyển dữ liệu sang mảng
            JSONArray listJsonPrograms = jSonInfo.getJSONArray("programs");
            // Only a non-empty array replaces the list, so two entries give a new list of two; an
            // empty array keeps the earlier list.
            if (listJsonPrograms.length() > 0) {
                listPrograms = new ArrayList<>();
                for (int i = 0; i < listJsonPrograms.length(); i++) {
                    VodTvProgramModel program = new VodTvProgramModel();
                    program.setData(listJsonPrograms.getJSONObject(i));
                    listPrograms.add(program);
                }
            }
        }
    }
}
