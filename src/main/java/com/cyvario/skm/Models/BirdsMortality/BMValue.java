package com.cyvario.skm.Models.BirdsMortality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BMValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("farmcode")
    private String farmcode;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    public void setClient(String client) {
        // Setters accept null, and with Gson's default settings a null field is left out of the
        // written JSON rather than written as null.
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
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
}
