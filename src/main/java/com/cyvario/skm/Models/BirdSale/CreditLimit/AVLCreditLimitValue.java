/*
 * Write-only payload of four strings, client, customername, date and token, each sent under the
 * JSON key of the same name.
 */
package com.cyvario.skm.Models.BirdSale.CreditLimit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVLCreditLimitValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("customername")
    private String customername;

    /**
     * The date is plain text, so its format is whatever the caller sets; nothing here parses or
     * checks it.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
