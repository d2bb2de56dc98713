/*
 * Maps six JSON keys, tid, date, fromFlock, toFlock, code and bird, onto String fields with plain
 * getters and setters. DisplayBTSuccessData maps the same six keys plus "id" and twelve more, and
 * the two classes share no supertype, so one can't be used where the other is expected.
 */
package com.cyvario.skm.model.layer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayBTSuccessDataNew implements Serializable {

    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Camel-cased key; Gson matches keys case-sensitively, so a "fromflock" key would leave this
     * null.
     */
    @SerializedName("fromFlock")
    @Expose
    private String fromFlock;
    @SerializedName("toFlock")
    @Expose
    private String toFlock;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("bird")
    @Expose
    private String bird;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromFlock() {
        return fromFlock;
    }

    public void setFromFlock(String fromFlock) {
        this.fromFlock = fromFlock;
    }

    public String getToFlock() {
        return toFlock;
    }

    public void setToFlock(String toFlock) {
        this.toFlock = toFlock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBird() {
        return bird;
    }

    public void setBird(String bird) {
        this.bird = bird;
    }
}
