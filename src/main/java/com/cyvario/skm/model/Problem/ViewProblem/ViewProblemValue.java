/*
 * Holds a request body of six string keys, namely client, employeename, id, phone, token and user,
 * filled through setters and serialized by Gson. The class has no getters. Any field left null is
 * omitted from Gson's default output, so the request carries only the keys the caller actually
 * set.
 */
package com.cyvario.skm.model.Problem.ViewProblem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewProblemValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The phone is stored as text, so leading zeros or a plus sign are kept exactly as passed in.
     */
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

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setId(String id) {
        this.id = id;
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
