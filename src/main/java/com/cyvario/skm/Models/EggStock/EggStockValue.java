/*
 * Egg-stock request body carrying only date, token and farmcode, each stored as given by its
 * setter and written under its @SerializedName key; it lacks the client, user, phone and
 * employeename fields that most other request bodies here send.
 */
package com.cyvario.skm.Models.EggStock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EggStockValue implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("farmcode")
    private String farmcode;

    public void setDate(String date) {
        this.date = date;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }
}
