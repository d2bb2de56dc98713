/*
 * Request body for the supplier list. PurchaseActivity fills it with the client value read from
 * the login session.
 */
package com.cyvario.skm.model.Purchase.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PCustomerValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    public void setClient(String client) {
        this.client = client;
    }
}
