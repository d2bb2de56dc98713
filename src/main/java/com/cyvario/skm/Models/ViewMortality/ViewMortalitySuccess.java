/*
 * Parsed mortality-view reply. The data key fills a list of ViewMotalitySuccessData rows, and the
 * getter hands back that list itself, or null when the key is absent.
 */
package com.cyvario.skm.Models.ViewMortality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ViewMortalitySuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<ViewMotalitySuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ViewMotalitySuccessData> getViewMotalitySuccessData() {
        return data;
    }
}
