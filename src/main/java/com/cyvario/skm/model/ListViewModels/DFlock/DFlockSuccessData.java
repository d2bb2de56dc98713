/*
 * Holds one flock row from the reply as five strings that Gson sets by key and the getters return
 * unchanged.
 */
package com.cyvario.skm.model.ListViewModels.DFlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DFlockSuccessData implements Serializable {

    @Expose
    @SerializedName("breed")
    private String breed;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * days and weeks are separate strings and neither is computed from the other here, so a reply
     * giving "10" days and "1" week is kept exactly as sent.
     */
    @Expose
    @SerializedName("days")
    private String days;

    @Expose
    @SerializedName("nextdate")
    private String nextdate;

    @Expose
    @SerializedName("weeks")
    private String weeks;

    public String getBreed() {
        return breed;
    }

    public String getCode() {
        return code;
    }

    public String getDays() {
        return days;
    }

    public String getNextdate() {
        return nextdate;
    }

    public String getWeeks() {
        return weeks;
    }
}
