/*
 * Holds six String values, year, month, layer_token, client, employeeName and flockCode, each
 * bound to a JSON key through Gson and read or written by a plain getter and setter.
 */
package com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayMedicineVaccineValue implements Serializable {

    /**
     * year and month are strings rather than numbers, so a value such as 03 keeps its leading zero
     * and no range check is made here.
     */
    @Expose
    @SerializedName("year")
    private String year;

    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("flockCode")
    private String flockCode;


    /**
     * Accessor order differs from field order, with year and month last; this has no effect on the
     * JSON, which Gson builds from the fields.
     */
    public String getLayer_token() {
        return layer_token;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFlockCode() {
        return flockCode;
    }

    public void setFlockCode(String flockCode) {
        this.flockCode = flockCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
