/*
 * Holds a request body of fourteen string fields that the caller sets one by one and Gson writes
 * out as JSON, keyed by each @SerializedName. There are no getters, so the values are read only by
 * reflection during serialization. Fields whose setters are never called stay null and drop out of
 * Gson's default output.
 */
package com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckAvailableMedicineVaccineValue implements Serializable {

    @Expose
    @SerializedName("birdtype")
    private String birdtype;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * The date is a plain string, so its format is whatever the caller passes in; nothing here
     * parses or checks it.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("db")
    private String db;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    /**
     * This single field sits behind two setters, setEmployeeName and setEmployeename. Whichever of
     * them runs last wins, and the value always goes out under the key "employeeName".
     */
    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * The quantity is held as text, so a value such as "2.5" is sent as the JSON string "2.5", not
     * as a number.
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    @Expose
    @SerializedName("user")
    private String user;

    public void setBirdtype(String birdtype) {
        this.birdtype = birdtype;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Writes the same field as setEmployeeName. Calling both with different names keeps only the
     * second one.
     */
    public void setEmployeename(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
