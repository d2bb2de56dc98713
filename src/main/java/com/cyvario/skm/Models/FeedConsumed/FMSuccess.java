/*
 * Parsed feed-consumption reply: status, message, a list of FMSuccessData rows and two aggregate
 * totals, all filled by deserialization.
 */
package com.cyvario.skm.Models.FeedConsumed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FMSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<FMSuccessData> data;

    /**
     * Both totals are primitive doubles, so a missing or null JSON value leaves 0.0, and a caller
     * cannot tell that from a reported zero.
     */
    @Expose
    @SerializedName("totalfeedperbird")
    private double totalfeedperbird;

    @Expose
    @SerializedName("totalfeedqty")
    private double totalfeedqty;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FMSuccessData> getFmSuccessData() {
        return data;
    }

    public double getTotalfeedperbird() {
        return totalfeedperbird;
    }

    public double getTotalfeedqty() {
        return totalfeedqty;
    }
}
