/*
 * Receives a flock reply: Gson sets the status and message strings and turns each item of the
 * "data" array into a DFlockSuccessData.
 */
package com.cyvario.skm.model.ListViewModels.DFlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DFlockSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<DFlockSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the parsed list, null when the reply has no "data" key and empty for an empty array.
     */
    public List<DFlockSuccessData> getDflockSuccessData() {
        return data;
    }
}
