/*
 * Carries nine string fields that Gson writes and reads under the exact keys given in each
 * @SerializedName. Renaming a Java field leaves the JSON unchanged, while editing an annotation
 * changes the key. Getters and setters only store and return values, with no validation,
 * defaulting or cross-field rule. Callers must therefore fill every field that should appear in
 * the JSON.
 */
package com.cyvario.skm.model.DailyEntry.DisplayDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayDailyEntryValue implements Serializable {

    @SerializedName("layer_token")
    @Expose
    private String layer_token;

    /**
     * month and year are separate strings with no range or format check, so a value such as "13"
     * is stored as given.
     */
    @SerializedName("month")
    @Expose
    private String month;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("employeeName")
    @Expose
    private String employeeName;

    @SerializedName("client")
    @Expose
    private String client;

    @SerializedName("sectorType")
    @Expose
    private String sectorType;

    /**
     * meflag is set and returned verbatim; this class gives the value no meaning of its own.
     */
    @SerializedName("meflag")
    @Expose
    private String meflag;

    @SerializedName("farm")
    @Expose
    private String farm;

    @SerializedName("flock")
    @Expose
    private String flock;

    public String getLayer_token() {
        return layer_token;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getSectorType() {
        return sectorType;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public String getMeflag() {
        return meflag;
    }

    public void setMeflag(String meflag) {
        this.meflag = meflag;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }
}
