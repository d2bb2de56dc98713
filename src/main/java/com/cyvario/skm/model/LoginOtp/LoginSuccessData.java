/*
 * Holds thirteen String values that Gson maps from the JSON keys named in each @SerializedName,
 * with one getter and setter pair per field and no other logic. Each setter stores its argument as
 * given and each getter returns it as stored, so no value is trimmed, validated or converted. A
 * key missing from the JSON leaves its field null. Being Serializable with no declared
 * serialVersionUID, the class gets a version computed from its members, so adding, removing or
 * renaming a field changes that version for stored serialized copies.
 */
package com.cyvario.skm.model.LoginOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginSuccessData implements Serializable {

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("admin")
    private String admin;

    @Expose
    @SerializedName("layer_screens")
    private String layer_screens;

    @Expose
    @SerializedName("prefix")
    private String prefix;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("db")
    private String db;

    /**
     * This key is camelCase userName, while employeename above is all lowercase; Gson matches keys
     * case-sensitively, so each annotation string must copy the payload's spelling exactly.
     */
    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    @Expose
    @SerializedName("employeeID")
    private String employeeID;

    @Expose
    @SerializedName("stype")
    private  String stype;

    @Expose
    @SerializedName("millionformate")
    private  String millionformate;

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getLayer_screens() {
        return layer_screens;
    }

    public void setLayer_screens(String layer_screens) {
        this.layer_screens = layer_screens;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSectorType() {
        return sectorType;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getMillionformate() {
        return millionformate;
    }

    public void setMillionformate(String millionformate) {
        this.millionformate = millionformate;
    }
}
