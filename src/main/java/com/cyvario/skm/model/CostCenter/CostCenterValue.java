/*
 * Carries client, token, employeeName and flock as strings, each bound to a JSON key of the same
 * name. With Gson's default settings a null field is left out when the object is serialized, so
 * only the set fields appear in the output. The class is Serializable and does no validation.
 */
package com.cyvario.skm.model.CostCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CostCenterValue implements Serializable{

    @SerializedName("client")
    @Expose
    private String client;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SerializedName("token")
    @Expose
    private String token;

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

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    /**
     * Declared after the accessors that use them; Java resolves fields by name whatever their
     * order.
     */
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("flock")
    @Expose
    private String flock;
}
