/*
 * Parsed antibiotic-list reply whose data key fills an ArrayList of DisplayAntibioticSuccessData.
 * The getter returns that ArrayList itself, so callers can modify entries, such as their selected
 * flag, in place.
 */
package com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DisplayAntibioticSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private ArrayList<DisplayAntibioticSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DisplayAntibioticSuccessData> getDisplayAntibioticSuccessData() {
        return data;
    }
}
