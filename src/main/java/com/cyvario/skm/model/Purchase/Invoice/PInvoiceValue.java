/*
 * Request body for the next invoice number: client and token from the login session, the date
 * shown on the screen, and a type that selects the number series.
 */
package com.cyvario.skm.model.Purchase.Invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Posted to the same path as the bird-sale InvoiceValue; type tells the two requests apart.
 */
public class PInvoiceValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    /**
     * PurchaseActivity sends tv_date in dd-MM-yyyy form, so the number asked for follows the
     * chosen date.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * PurchaseActivity sets this to Purchase; nothing here restricts the value.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public void setClient(String client) {
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
