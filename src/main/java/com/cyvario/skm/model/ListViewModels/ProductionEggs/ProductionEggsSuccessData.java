/*
 * Holds one list element with three separate string keys: code, desc and description. Gson fills
 * only the keys that are present, so a response sending just "desc" leaves description null, and
 * the reverse also holds.
 */
package com.cyvario.skm.model.ListViewModels.ProductionEggs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductionEggsSuccessData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }
}
