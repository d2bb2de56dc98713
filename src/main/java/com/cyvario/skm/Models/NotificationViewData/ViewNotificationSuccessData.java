/*
 * Holds one notification detail record as seven strings: date, age, flock, vaccode, vacdesc, farm
 * and shed. Gson fills each field from the JSON key named in its SerializedName, and a missing key
 * leaves that field null. The class is Serializable, so an instance can also be written out by
 * Java object serialization. The accessors copy no data and check nothing.
 */
package com.cyvario.skm.Models.NotificationViewData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewNotificationSuccessData implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Age is kept as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("age")
    @Expose
    private String age;

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    /**
     * The field comes after its accessors; Java does not care about member order, so the getter
     * above still reads it.
     */
    @SerializedName("flock")
    @Expose
    private String flock;
    @SerializedName("vaccode")
    @Expose
    private String vaccode;
    @SerializedName("vacdesc")
    @Expose
    private String vacdesc;
    @SerializedName("farm")
    @Expose
    private String farm;
    @SerializedName("shed")
    @Expose
    private String shed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getVaccode() {
        return vaccode;
    }

    public void setVaccode(String vaccode) {
        this.vaccode = vaccode;
    }

    public String getVacdesc() {
        return vacdesc;
    }

    public void setVacdesc(String vacdesc) {
        this.vacdesc = vacdesc;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getShed() {
        return shed;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }
}
