/*
 * Holds one day of the live calendar as parsed by Gson: a day_in_week number, a date string, and
 * the list of ProgramEntity items for that day. ListCalendar keeps these in its data list, and
 * nothing here checks or parses the date.
 */
package com.syretix.obdelor.model.LiveCalendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DayEntity {

    @SerializedName("day_in_week")
    @Expose
    private Integer dayInWeek;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("programs")
    @Expose
    private List<ProgramEntity> programs = new ArrayList<ProgramEntity>();

    /**
     * 
     * @return
     * The dayInWeek
     */
    public Integer getDayInWeek() {
        return dayInWeek;
    }

    /**
     * 
     * @param dayInWeek
     * The day_in_week
     */
    public void setDayInWeek(Integer dayInWeek) {
        this.dayInWeek = dayInWeek;
    }

    /**
     * 
     * @return
     * The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     * The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     * The programs
     */
    public List<ProgramEntity> getPrograms() {
        return programs;
    }

    /**
     * 
     * @param programs
     * The programs
     */
    public void setPrograms(List<ProgramEntity> programs) {
        this.programs = programs;
    }

}
