/*
 * One row of the purchase-view response. Gson reads date, description, from, to and quantity as
 * strings, and the getters return them exactly as read.
 */
package com.cyvario.skm.model.Procurement.Purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewPurchaseSuccessData implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("from")
    private String from;

    /**
     * quantity stays text; a caller that needs arithmetic must parse it and handle non-numeric
     * values.
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("to")
    private String to;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFrom() {
        return from;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTo() {
        return to;
    }
}
