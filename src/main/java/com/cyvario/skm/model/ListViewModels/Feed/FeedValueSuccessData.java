/*
 * Holds one element of the "data" list as a code and a description string. A key missing from the
 * JSON leaves its field null.
 */
package com.cyvario.skm.model.ListViewModels.Feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedValueSuccessData implements Serializable {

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
