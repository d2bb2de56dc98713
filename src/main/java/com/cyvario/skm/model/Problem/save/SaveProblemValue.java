/*
 * Request body for saving one problem report. It carries header fields such as client, farm,
 * sector, shed, priority and date, the caller's identity and token, an audio string and a list of
 * MortalityPhotos. Every field is set through its own setter and written by Gson under its
 * SerializedName key; nothing here validates or reads them back.
 */
package com.cyvario.skm.model.Problem.save;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvario.skm.model.Disease.SaveDisease.MortalityPhotos;

import java.io.Serializable;
import java.util.List;

public class SaveProblemValue implements Serializable {

    /**
     * audio travels as a single string; this class does not encode or check it.
     */
    @Expose
    @SerializedName("audio")
    private String audio;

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
    @SerializedName("des")
    private String des;

    @Expose
    @SerializedName("employeeid")
    private String employeeid;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    @Expose
    @SerializedName("farm")
    private String farm;

    /**
     * The photo list reuses the disease module's MortalityPhotos type, so a change to that class
     * also changes the JSON this request sends.
     */
    @Expose
    @SerializedName("mortalityPhotos")
    private List<MortalityPhotos> mortalityPhotos;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("priority")
    private String priority;

    @Expose
    @SerializedName("sector")
    private String sector;

    @Expose
    @SerializedName("shed")
    private String shed;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    public void setAudio(String audio) {
        this.audio = audio;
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

    public void setDes(String des) {
        this.des = des;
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

    /**
     * The list is stored by reference, not copied, so changes the caller makes before the request
     * is serialized show up in what is sent.
     */
    public void setMortalityPhotos(List<MortalityPhotos> mortalityPhotos) {
        this.mortalityPhotos = mortalityPhotos;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
