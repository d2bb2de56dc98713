/*
 * Parsed vaccine-details reply: status, message and a list of VaccineSuccessData rows under data,
 * set only by deserialization and returned by reference from the getters.
 */
package com.cyvario.skm.Models.VDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VaccineSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<VaccineSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<VaccineSuccessData> getVaccineSuccessData() {
        return data;
    }
}
