/*
 * Gson maps the JSON key "sectorforuser" onto one string field with a getter and setter. The class
 * is serializable, so it can travel in a Bundle or Intent.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FarmDataNew implements Serializable {
    @SerializedName("sectorforuser")
    @Expose
    private String sectorforuser;
    public String getSectorforuser() {
        return sectorforuser;
    }

    public void setSectorforuser(String sectorforuser) {
        this.sectorforuser = sectorforuser;
    }
}
