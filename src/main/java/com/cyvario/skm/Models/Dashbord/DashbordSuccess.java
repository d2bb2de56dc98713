/*
 * Parsed reply for the dashboard call: a status string, a message, and the list found under the
 * JSON key data, filled reflectively since the class has no setters.
 */
package com.cyvario.skm.Models.Dashbord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashbordSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<DashbordSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the reply had no data key.
     */
    public List<DashbordSuccessData> getDashbordSuccessData() {
        return data;
    }
}
