/*
 * Entry of the CustomerSuccess data list; only the "customername" key is bound, so other keys in
 * an entry are ignored.
 */
package com.cyvario.skm.Models.BirdSale.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerSuccessData implements Serializable {

    @Expose
    @SerializedName("customername")
    private String customername;

    public String getCustomername() {
        return customername;
    }
}
