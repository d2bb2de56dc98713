/*
 * Holds a request body with the keys client, employeeid, employeename, problemid and token, set
 * through setters and serialized by Gson. Each value is stored as passed. Fields never set stay
 * null and are left out of the JSON under Gson's defaults.
 */
package com.cyvario.skm.model.Problem.ChatView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatViewValueRequest implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    /**
     * The problemid is a string, so an id taken from a string-typed response record can be passed
     * through without conversion.
     */
    @Expose
    @SerializedName("problemid")
    private String problemid;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setProblemid(String problemid) {
        this.problemid = problemid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
