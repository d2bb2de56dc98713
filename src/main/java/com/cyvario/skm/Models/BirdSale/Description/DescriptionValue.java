/*
 * Write-only payload of client and token, sent under the keys "client" and "token"; no getters
 * exist.
 */
package com.cyvario.skm.Models.BirdSale.Description;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DescriptionValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
