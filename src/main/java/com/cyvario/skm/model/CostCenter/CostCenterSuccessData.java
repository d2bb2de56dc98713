/*
 * Holds a cost center and a plant code as strings mapped from the "cost_center" and "plantcode"
 * keys. A missing key leaves its field null, and the accessors just store and return values.
 */
package com.cyvario.skm.model.CostCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CostCenterSuccessData implements Serializable {

    @SerializedName("cost_center")
    @Expose
    private String cost_center;

    public String getPlantcode() {
        return plantcode;
    }

    public void setPlantcode(String plantcode) {
        this.plantcode = plantcode;
    }

    @SerializedName("plantcode")
    @Expose
    private String plantcode;

    public String getCost_center() {
        return cost_center;
    }

    public void setCost_center(String cost_center) {
        this.cost_center = cost_center;
    }
}
