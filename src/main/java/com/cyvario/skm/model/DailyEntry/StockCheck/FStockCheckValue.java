/*
 * Holds the values of a stock-check request as plain strings so Gson can write them as one JSON
 * object, using the keys named in the @SerializedName annotations. The caller fills it through the
 * setters, which only assign; Gson reads the private fields by reflection, since the class has no
 * getters.
 */
package com.cyvario.skm.model.DailyEntry.StockCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FStockCheckValue implements Serializable {

    @Expose
    @SerializedName("birdtype")
    private String birdtype;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("db")
    private String db;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * quantity is a String, so 12 is written as the JSON string "12" and not as a number; the
     * setter does no parsing or range check.
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("user")
    private String user;

    public void setBirdtype(String birdtype) {
        this.birdtype = birdtype;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
