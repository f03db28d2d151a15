/*
 * Holds one program entry from a DayEntity's programs list: a name, begin_time, duration and
 * real_begin_time, all kept exactly as the JSON text gives them. No time arithmetic happens here.
 * begin_time and real_begin_time are separate values, and a caller that must choose between them
 * does so itself.
 */
package com.syretix.obdelor.model.LiveCalendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramEntity {

    @SerializedName("program_name")
    @Expose
    private String programName;
    /**
     * The three time fields are Strings, so Gson stores a JSON number as its text; for example, 90
     * becomes "90". Any parsing or unit handling is left to the code that reads them.
     */
    @SerializedName("begin_time")
    @Expose
    private String beginTime;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("real_begin_time")
    @Expose
    private String realBeginTime;

    /**
     * 
     * @return
     * The programName
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * 
     * @param programName
     * The program_name
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * 
     * @return
     * The beginTime
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * 
     * @param beginTime
     * The begin_time
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 
     * @return
     * The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 
     * @param duration
     * The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 
     * @return
     * The realBeginTime
     */
    public String getRealBeginTime() {
        return realBeginTime;
    }

    /**
     * 
     * @param realBeginTime
     * The real_begin_time
     */
    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

}
