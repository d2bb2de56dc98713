/*
 * Collects the filters for a request that fetches entries by farm, flock, month and year, for Gson
 * to write as JSON. The setters only assign and there are no getters, so the fields are read only
 * by Gson's reflection.
 */
package com.cyvario.skm.model.Disease.DisplayDiseaseEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayDiseaseEntryValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    /**
     * Unlike the delete and edit requests, this class has no employeeid key; only employeename is
     * sent.
     */
    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    /**
     * month and year are separate unchecked strings, so a value such as "13" or "2a" is sent
     * exactly as given.
     */
    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    @Expose
    @SerializedName("year")
    private String year;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
