/*
 * Holds one Gson-mapped record carrying only the farmname string. It is Serializable, so it can be
 * stored in an Android Bundle or Intent extra.
 */
package com.cyvario.skm.Models.BirdSale.flock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlockkSuccessData implements Serializable {

    @Expose
    @SerializedName("farmname")
    private String farmname;

    public String getFarmname() {
        return farmname;
    }

    public void setFarmname(String farmname) {
        this.farmname = farmname;
    }
}
