/*
 * One entry with code, cunits and description strings, each from its own key; BirdListDto reads
 * the same three keys along with seven more.
 */
package com.cyvario.skm.Models.BirdSale.Description;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DescriptionSuccessData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("cunits")
    private String cunits;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getCunits() {
        return cunits;
    }

    public String getDescription() {
        return description;
    }
}
