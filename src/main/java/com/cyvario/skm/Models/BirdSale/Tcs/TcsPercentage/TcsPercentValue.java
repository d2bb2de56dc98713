/*
 * Write-only payload with client, customername and token strings, each sent under the key of the
 * same name; there are no getters.
 */
package com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TcsPercentValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("customername")
    private String customername;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
