/*
 * Home-notification request body with token, client, user, phone and employeename, but no date or
 * farmcode. Fields are written only through setters and are read only by serialization under their
 * @SerializedName keys.
 */
package com.cyvario.skm.Models.NotificationHome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationValue implements Serializable {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("user")
    private String user;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    /**
     * A field left unset stays null and, under Gson's default settings, is dropped from the
     * output.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }
}
