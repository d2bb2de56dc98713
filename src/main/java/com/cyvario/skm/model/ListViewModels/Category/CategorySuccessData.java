/*
 * Holds one category from the reply as its "type" string, set by Gson and null when the key is
 * missing.
 */
package com.cyvario.skm.model.ListViewModels.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategorySuccessData implements Serializable {

    @Expose
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
