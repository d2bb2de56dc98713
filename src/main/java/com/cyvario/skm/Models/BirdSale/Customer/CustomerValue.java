/*
 * Write-only payload with client, saletype and token strings, each sent under its annotated key.
 */
package com.cyvario.skm.Models.BirdSale.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    /**
     * The key here is "saletype", while SaveBirdValue sends "salestype"; the key must match
     * exactly, so keep each spelling as it stands.
     */
    @Expose
    @SerializedName("saletype")
    private String saletype;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
