/*
 * Carries a request body of eleven string fields that the caller fills through the setters and
 * Gson writes out as a JSON object, one key per @SerializedName. The class has no getters, so its
 * values are read only by reflection, either during Gson serialization or Java serialization.
 * Every field starts as null, and Gson by default leaves null fields out of the output, so a
 * setter that is never called drops its key entirely.
 */
package com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShedValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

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
    @SerializedName("farmcode")
    private String farmcode;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("shedtype")
    private String shedtype;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * "type" and "typeof" are two independent keys: setting one leaves the other untouched, and
     * each must be set on its own if the request needs both.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("typeof")
    private String typeof;

    @Expose
    @SerializedName("user")
    private String user;

    /**
     * Each setter stores its argument exactly as given, with no trimming, validation or null
     * check. An empty string is therefore sent as an empty string, while null removes the key from
     * the JSON.
     */
    public void setClient(String client) {
        this.client = client;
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

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShedtype(String shedtype) {
        this.shedtype = shedtype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeof(String typeof) {
        this.typeof = typeof;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
