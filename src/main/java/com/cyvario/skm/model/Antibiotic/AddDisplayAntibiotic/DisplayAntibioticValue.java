/*
 * Carries six string fields, farm, labflock, sectorType, client, employeeName and token, each
 * mapped by SerializedName to a JSON key of the same name. Gson by default leaves null fields out
 * when it serializes, so any setter left uncalled drops that key from the output. The class is
 * Serializable and its accessors only store and return values.
 */
package com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayAntibioticValue implements Serializable {
    @SerializedName("farm")
    @Expose
    private String farm;

    public String getLabflock() {
        return labflock;
    }

    public void setLabflock(String labflock) {
        this.labflock = labflock;
    }

    @SerializedName("labflock")
    @Expose
    private String labflock;

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getSectorType() {
        return sectorType;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    /**
     * The key is the camel-case "sectorType", unlike the lower-case or underscore keys in other
     * models here; it must match the JSON exactly.
     */
    @SerializedName("sectorType")
    @Expose
    private String sectorType;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SerializedName("client")
    @Expose
    private String client;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    /**
     * Stored and sent like any other string field; it is neither checked nor formatted here.
     */
    @SerializedName("token")
    @Expose
    private String token;

}
