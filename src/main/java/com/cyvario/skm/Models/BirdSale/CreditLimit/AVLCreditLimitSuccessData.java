/*
 * Holds one Gson-mapped response record whose four values come from the JSON keys climit,
 * obalance, abalance and amtamt. It is Serializable, so an instance can be written by Java
 * serialization, for example into an Android Bundle.
 */
package com.cyvario.skm.Models.BirdSale.CreditLimit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVLCreditLimitSuccessData implements Serializable {

    /**
     * All four fields are Strings, so any numeric parsing or formatting is up to the caller, and a
     * key missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("climit")
    private String climit;

    @Expose
    @SerializedName("obalance")
    private String obalance;

    @Expose
    @SerializedName("abalance")
    private String abalance;

    @Expose
    @SerializedName("amtamt")
    private String amtamt;


    public String getClimit() {
        return climit;
    }

    public void setClimit(String climit) {
        this.climit = climit;
    }

    public String getObalance() {
        return obalance;
    }

    public void setObalance(String obalance) {
        this.obalance = obalance;
    }

    public String getAbalance() {
        return abalance;
    }

    public void setAbalance(String abalance) {
        this.abalance = abalance;
    }

    public String getAmtamt() {
        return amtamt;
    }
    public void setAmtamt(String amtamt) {
        this.amtamt = amtamt;
    }
}
