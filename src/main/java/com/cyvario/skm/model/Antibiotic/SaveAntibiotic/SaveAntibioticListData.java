/*
 * Pairs a flock with a narration, both strings bound to JSON keys of the same name. Gson omits a
 * null field by default, so an unset narration drops out of the output.
 */
package com.cyvario.skm.model.Antibiotic.SaveAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveAntibioticListData implements Serializable {

    @SerializedName("flock")
    @Expose
    private String flock;
    @SerializedName("narration")
    @Expose
    private String narration;

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }
}
