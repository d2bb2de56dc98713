/*
 * Carries the caller's identity and a sectorType for a farm request, which Gson writes as JSON
 * using the keys in the @SerializedName annotations.
 */
package com.cyvario.skm.model.ListViewModels.Disease_Farm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DFarmValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("db")
    private String db;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    /**
     * This key is "employeeName" with a capital N, unlike the lowercase "employeename" key in the
     * sibling request classes.
     */
    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    public void setClient(String client) {
        this.client = client;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * This setter and setEmployeeName write the same field, so whichever one runs last decides the
     * value sent under "employeeName".
     */
    public void setEmployeename(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
