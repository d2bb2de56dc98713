/*
 * Read-only row of the DisplayBirdSuccess list with amount, cobino, customer, date, id and
 * totalquantity, each a String from the key of the same name.
 */
package com.cyvario.skm.Models.BirdSale.DisplayBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayBirdSuccessData implements Serializable {

    /**
     * The amount and totalquantity are kept as text, so any sum or comparison needs the caller to
     * parse them; a missing key leaves the field null.
     */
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

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("totalquantity")
    private String totalquantity;

    public String getAmount() {
        return amount;
    }

    public String getCobino() {
        return cobino;
    }

    public String getCustomer() {
        return customer;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getTotalquantity() {
        return totalquantity;
    }
}
