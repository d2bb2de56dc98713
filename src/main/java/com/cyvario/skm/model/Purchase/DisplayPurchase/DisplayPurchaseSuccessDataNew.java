/*
 * Purchase summary row holding cobino, customer, date and totalquantity, all as strings. It has
 * setters and no getters, so values set here leave the object only through serialization.
 */
package com.cyvario.skm.model.Purchase.DisplayPurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayPurchaseSuccessDataNew implements Serializable {

    @Expose
    @SerializedName("cobino")
    private String cobino;

    @Expose
    @SerializedName("customer")
    private String customer;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * totalquantity is kept as text; nothing here sums or parses it.
     */
    @Expose
    @SerializedName("totalquantity")
    private String totalquantity;

    public void setCobino(String cobino) {
        this.cobino = cobino;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotalquantity(String totalquantity) {
        this.totalquantity = totalquantity;
    }
}
