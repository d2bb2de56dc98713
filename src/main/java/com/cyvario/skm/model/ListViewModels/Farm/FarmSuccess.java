/*
 * Receives a response envelope that Gson fills from JSON: a status string, a message string and a
 * list of entries under the "data" key.
 */
package com.cyvario.skm.model.ListViewModels.Farm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FarmSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<FarmSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list field itself rather than a copy, and returns null when the response had no
     * "data" key.
     */
    public List<FarmSuccessData> getFarmSuccessData() {
        return data;
    }
}
