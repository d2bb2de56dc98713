/*
 * Holds one antibiotic list row as five strings: flock, fdate, shed, farm and locked. Gson fills
 * each field from its named key and leaves a missing key null. The accessors add no logic.
 */
package com.cyvario.skm.model.Antibiotic.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayPageAntibioticSuccessData implements Serializable {

    @SerializedName("flock")
    @Expose
    private String flock;
    /**
     * The JSON key is "fdate", not "date", so the name has to stay exactly as written.
     */
    @SerializedName("fdate")
    @Expose
    private String fdate;
    @SerializedName("shed")
    @Expose
    private String shed;
    @SerializedName("farm")
    @Expose
    private String farm;
    /**
     * Kept as a String, not a boolean, so any check has to compare text; Gson turns a JSON true or
     * 1 into the text "true" or "1".
     */
    @SerializedName("locked")
    @Expose
    private String locked;

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getShed() {
        return shed;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }
}
