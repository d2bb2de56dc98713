/*
 * Gathers the new values for an existing record, named by id and db, for Gson to write as JSON,
 * each scalar sent as the string it was set to. Compared with the save request it adds id and db
 * and has no token, symptoms, treatment or diagnosis keys. Only setters exist, and fields left
 * null are dropped by Gson's default settings.
 */
package com.cyvario.skm.model.Disease.UpdateDisease;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvario.skm.model.Disease.SaveDisease.MortalityPhotos;

import java.io.Serializable;
import java.util.List;

public class UpdateDiseaseValue implements Serializable {

    @Expose
    @SerializedName("affectedbirds")
    private String affectedbirds;

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("db")
    private String db;

    @Expose
    @SerializedName("diseasescode")
    private String diseasescode;

    @Expose
    @SerializedName("diseasesid")
    private String diseasesid;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    /**
     * id picks the record to change; as a String, a value of 12 is written as "12" in quotes.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imei")
    private String imei;

    /**
     * mortality and affectedbirds are strings with no range check, so a negative or non-numeric
     * value is sent exactly as set.
     */
    @Expose
    @SerializedName("mortality")
    private String mortality;

    @Expose
    @SerializedName("mortalityPhotos")
    private List<MortalityPhotos> mortalityPhotos;

    @Expose
    @SerializedName("nextanalysis")
    private String nextanalysis;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("shed")
    private String shed;

    @Expose
    @SerializedName("user")
    private String user;

    public void setAffectedbirds(String affectedbirds) {
        this.affectedbirds = affectedbirds;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setDiseasescode(String diseasescode) {
        this.diseasescode = diseasescode;
    }

    public void setDiseasesid(String diseasesid) {
        this.diseasesid = diseasesid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMortality(String mortality) {
        this.mortality = mortality;
    }

    /**
     * The list is stored as given, not copied, so edits to it before serialization appear in the
     * output; a null list omits the key under Gson's defaults, while an empty one writes [].
     */
    public void setMortalityPhotos(List<MortalityPhotos> mortalityPhotos) {
        this.mortalityPhotos = mortalityPhotos;
    }

    public void setNextanalysis(String nextanalysis) {
        this.nextanalysis = nextanalysis;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }

    /**
     * Every setter here only assigns; no field is derived from another, so each key the request
     * needs has to be set separately.
     */
    public void setUser(String user) {
        this.user = user;
    }
}
