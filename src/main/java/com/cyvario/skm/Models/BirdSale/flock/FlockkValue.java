/*
 * Write-only payload of five strings, client, date, saletype, token and warehouse, each sent under
 * its annotated key with no getters to read them back.
 */
package com.cyvario.skm.Models.BirdSale.flock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlockkValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * The key is "saletype", as in CustomerValue, not the "salestype" that SaveBirdValue writes;
     * keys must match exactly, so keep this spelling.
     */
    @Expose
    @SerializedName("saletype")
    private String saletype;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    public void setClient(String client) {
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
