/*
 * Holds one notification row as five strings, each bound by SerializedName to the JSON key of the
 * same name and marked with Expose, so it still maps under a Gson built to read only exposed
 * fields. The getters and setters just read and write the fields, and a key missing from the JSON
 * leaves its field null.
 */
package com.cyvario.skm.Models.NotificationHome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationSuccessData implements Serializable {
    @SerializedName("v_flock")
    @Expose
    private String v_flock;
    @SerializedName("v_date")
    @Expose
    private String v_date;
    @SerializedName("v_age")
    @Expose
    private String v_age;

    public String getV_farmname() {
        return v_farmname;
    }

    public void setV_farmname(String v_farmname) {
        this.v_farmname = v_farmname;
    }

    /**
     * The blank lines do not detach these annotations: Java applies them to the next declaration,
     * v_farmname.
     */
    @SerializedName("v_farmname")
    @Expose



    private String v_farmname;

    public String getV_flock() {
        return v_flock;
    }

    public void setV_flock(String v_flock) {
        this.v_flock = v_flock;
    }

    public String getV_date() {
        return v_date;
    }

    public void setV_date(String v_date) {
        this.v_date = v_date;
    }

    public String getV_age() {
        return v_age;
    }

    public void setV_age(String v_age) {
        this.v_age = v_age;
    }

    public String getV_code() {
        return v_code;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }

    @SerializedName("v_code")
    @Expose
    private String v_code;
}
