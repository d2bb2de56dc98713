/*
 * Holds one vaccine schedule entry as six strings: two dates, age in days and weeks, and a vaccine
 * code and description. Gson fills each from its SerializedName key and leaves missing keys null.
 * Fields and accessors are interleaved, but declaration order affects neither Gson mapping nor
 * Java access.
 */
package com.cyvario.skm.Models.VDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaccineSuccessData implements Serializable {
    @SerializedName("vaccine_a_date")
    @Expose
    private String vaccine_a_date;

    public String getVaccine_a_date() {
        return vaccine_a_date;
    }

    public void setVaccine_a_date(String vaccine_a_date) {
        this.vaccine_a_date = vaccine_a_date;
    }

    /**
     * Day and week ages are separate JSON keys and are stored side by side; neither is computed
     * from the other.
     */
    @SerializedName("age_day")
    @Expose
    private String age_day;

    public String getAge_day() {
        return age_day;
    }

    public void setAge_day(String age_day) {
        this.age_day = age_day;
    }

    /**
     * Reads age_week, which is declared further down; the two ages are never checked against each
     * other, so they can disagree.
     */
    public String getAge_week() {
        return age_week;
    }

    public void setAge_week(String age_week) {
        this.age_week = age_week;
    }

    public String getVaccine_code() {
        return vaccine_code;
    }

    public void setVaccine_code(String vaccine_code) {
        this.vaccine_code = vaccine_code;
    }

    public String getVaccine_desc() {
        return vaccine_desc;
    }

    public void setVaccine_desc(String vaccine_desc) {
        this.vaccine_desc = vaccine_desc;
    }

    public String getVaccine_s_date() {
        return vaccine_s_date;
    }

    public void setVaccine_s_date(String vaccine_s_date) {
        this.vaccine_s_date = vaccine_s_date;
    }

    @SerializedName("age_week")
    @Expose
    private String age_week;



    /**
     * Code and description arrive as separate keys, so nothing here keeps them consistent.
     */
    @SerializedName("vaccine_code")
    @Expose
    private String vaccine_code;
    @SerializedName("vaccine_desc")
    @Expose
    private String vaccine_desc;
    @SerializedName("vaccine_s_date")
    @Expose
    private String vaccine_s_date;
}
