/*
 * Request body for the antibiotic display page: date, farm and token, set one by one and
 * serialized under those keys. The key here is farm, not the farmcode used in several other
 * request bodies.
 */
package com.cyvario.skm.model.Antibiotic.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayPageAntibioticValue implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("token")
    private String token;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
