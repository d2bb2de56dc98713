/*
 * Builds a request keyed by flock and date with the caller's identity, for Gson to write as JSON
 * under the @SerializedName keys; the class has setters only.
 */
package com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ABValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    /**
     * date is stored as given with no format check, so the caller alone decides the pattern that
     * is sent.
     */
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

    /**
     * flock is a plain string; an unset value stays null and, under Gson's defaults, its key is
     * left out of the request.
     */
    @Expose
    @SerializedName("flock")
    private String flock;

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
        this.client = client;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
