/*
 * Save-antibiotic request body with date, farm, token and a list of SaveAntibioticListData
 * entries.
 */
package com.cyvario.skm.model.Antibiotic.SaveAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaveAntibioticValue implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("farm")
    private String farm;

    /**
     * The key is the camel-case string saveAntibioticListData, unlike the all-lower-case keys of
     * the other fields.
     */
    @Expose
    @SerializedName("saveAntibioticListData")
    private List<SaveAntibioticListData> saveAntibioticListData;

    @Expose
    @SerializedName("token")
    private String token;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    /**
     * Stores the caller's list reference, not a copy, so entries added to that list afterwards
     * still appear when the object is serialized.
     */
    public void setSaveAntibioticListData(List<SaveAntibioticListData> saveAntibioticListData) {
        this.saveAntibioticListData = saveAntibioticListData;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
