/*
 * Holds a request body of four string fields that callers set and Gson writes out as the JSON keys
 * client, employeeName, sectorType and token.
 */
package com.cyvario.skm.model.ListViewModels.Farm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FarmValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
