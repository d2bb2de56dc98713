/*
 * Holds the parsed reply to a bird-mortality request: a status and message, a list of per-row
 * BMSuccessData entries, and three summary totals. Each field takes its value from the JSON key
 * named in its @SerializedName. Nothing in the class assigns them, so they are filled only
 * reflectively, as Gson does.
 */
package com.cyvario.skm.Models.BirdsMortality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BMSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<BMSuccessData> data;

    /**
     * A key absent from the JSON leaves these double totals at 0.0, which a caller cannot tell
     * apart from a reported zero.
     */
    @Expose
    @SerializedName("totalbirds")
    private double totalbirds;

    @Expose
    @SerializedName("totalmorpercent")
    private double totalmorpercent;

    @Expose
    @SerializedName("totalmortality")
    private double totalmortality;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BMSuccessData> getBmSuccessData() {
        return data;
    }

    public double getTotalbirds() {
        return totalbirds;
    }

    public double getTotalmorpercent() {
        return totalmorpercent;
    }

    public double getTotalmortality() {
        return totalmortality;
    }
}
