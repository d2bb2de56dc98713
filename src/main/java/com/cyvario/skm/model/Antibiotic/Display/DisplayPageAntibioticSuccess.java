/*
 * Parsed reply for the antibiotic display page, holding status, message and an ArrayList of
 * DisplayPageAntibioticSuccessData from data. The getter returns the stored ArrayList without
 * copying, or null if the key was missing.
 */
package com.cyvario.skm.model.Antibiotic.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DisplayPageAntibioticSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private ArrayList<DisplayPageAntibioticSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DisplayPageAntibioticSuccessData> getDisplayPageAntibioticSuccessData() {
        return data;
    }
}
