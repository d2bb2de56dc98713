/*
 * Write-only payload naming one record by "id" together with client and token; the id is a String
 * and is sent as JSON text.
 */
package com.cyvario.skm.Models.BirdSale.ViewBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewBirdValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
