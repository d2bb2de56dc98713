/*
 * Request body for listing problems: the caller sets client, employee name, phone, token, user and
 * a fromDate to toDate range. Gson writes each field under the key in its SerializedName. There
 * are no getters, so values leave the object only through serialization.
 */
package com.cyvario.skm.model.Problem.display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayProblemValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    /**
     * Both dates are plain strings; nothing here checks their format or that fromDate comes before
     * toDate.
     */
    @Expose
    @SerializedName("fromDate")
    private String fromDate;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("toDate")
    private String toDate;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
