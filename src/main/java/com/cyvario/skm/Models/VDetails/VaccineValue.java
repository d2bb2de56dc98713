/*
 * Vaccine-details request body. Besides the client, employeename, farmcode, phone, token and user
 * keys shared with other requests, it carries flockcode and shedcode, the only two fields with
 * getters, so code holding the object can read those two values back. The other six are write-only
 * from Java and reach JSON only through serialization, and there is no date field.
 */
package com.cyvario.skm.Models.VDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaccineValue implements Serializable {

    @Expose
    @SerializedName("flockcode")
    private String flockcode;

    @Expose
    @SerializedName("shedcode")
    private String shedcode;

    @Expose
    @SerializedName("client")
    private String client;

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
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    /**
     * These getters return exactly what the setters stored, including null when a setter was never
     * called.
     */
    public String getFlockcode() {
        return flockcode;
    }

    public void setFlockcode(String flockcode) {
        this.flockcode = flockcode;
    }

    public String getShedcode() {
        return shedcode;
    }

    public void setShedcode(String shedcode) {
        this.shedcode = shedcode;
    }

    public void setClient(String client) {
        this.client = client;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
