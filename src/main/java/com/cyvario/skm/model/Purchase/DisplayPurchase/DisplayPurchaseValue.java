/*
 * Request body for listing purchases between two dates. The caller sets fromDate and toDate as
 * strings, and nothing here checks their order or format.
 */
package com.cyvario.skm.model.Purchase.DisplayPurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayPurchaseValue implements Serializable {

    @Expose
    @SerializedName("fromDate")
    private String fromDate;

    @Expose
    @SerializedName("toDate")
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
