/*
 * Holds one element of a "data" list as a code string and a description string. Only Gson sets
 * these fields, by reflection from the keys of the same name.
 */
package com.cyvario.skm.model.ListViewModels.Farm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FarmSuccessData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
