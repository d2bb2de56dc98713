/*
 * Single-field entry of the TcsSuccess data list, holding the text read from "code".
 */
package com.cyvario.skm.Models.BirdSale.Tcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TcsSuccessData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
