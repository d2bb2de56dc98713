/*
 * Carries a flock, a date and a token, all as strings bound to JSON keys of the same name. With
 * Gson's default settings a field left null is omitted from the serialized JSON.
 */
package com.cyvario.skm.model.Antibiotic.DeleteAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteAntibioticValue implements Serializable {

    @SerializedName("flock")
    @Expose
    private String flock;

    /**
     * The date is plain text, so its format is whatever the caller sets.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SerializedName("token")
    @Expose
    private String token;
}
