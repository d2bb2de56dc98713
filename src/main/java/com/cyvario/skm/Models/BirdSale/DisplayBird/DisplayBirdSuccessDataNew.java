/*
 * Binds the same six JSON keys as DisplayBirdSuccessData but offers setters and no getters, so an
 * instance can be built in code and written out as JSON, yet its values can be read back only
 * through serialization.
 */
package com.cyvario.skm.Models.BirdSale.DisplayBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayBirdSuccessDataNew implements Serializable {

    @Expose
    @SerializedName("amount")
    private String amount;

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
     * Like every field here, the id is a String stored exactly as given, with no check for null or
     * empty.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("totalquantity")
    private String totalquantity;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCobino(String cobino) {
        this.cobino = cobino;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalquantity(String totalquantity) {
        this.totalquantity = totalquantity;
    }
}
