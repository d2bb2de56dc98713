/*
 * One antibiotic row parsed from JSON; description and shed are fixed after parsing, while
 * narration and selected can be changed through setters.
 */
package com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayAntibioticSuccessData implements Serializable {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("narration")
    private String narration;

    @Expose
    @SerializedName("shed")
    private String shed;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    public String getDescription() {
        return description;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getShed() {
        return shed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
