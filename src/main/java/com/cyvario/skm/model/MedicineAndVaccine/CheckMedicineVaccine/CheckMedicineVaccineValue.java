/*
 * Holds eight String values under Gson @SerializedName keys, each read and written by a plain
 * getter and setter with no checks. Dates such as mortdate and date stay raw strings, so any
 * format rule belongs to whoever sets them. A field never set stays null and, under Gson's default
 * settings, is left out of the JSON it writes.
 */
package com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckMedicineVaccineValue implements Serializable {

    @Expose
    @SerializedName("mortdate")
    private String mortdate;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The field keeps the underscore from its layer_token key, which is why its accessors are
     * getLayer_token and setLayer_token.
     */
    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("client")
    private String client;

    /**
     * The key here is employeeName in camelCase, whereas LoginSuccessData uses employeename;
     * because Gson matches keys case-sensitively, the two spellings do not bind to each other.
     */
    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("date")
    private String date;


    public String getMortdate() {
        return mortdate;
    }

    public void setMortdate(String mortdate) {
        this.mortdate = mortdate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getSectorType() {
        return sectorType;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
