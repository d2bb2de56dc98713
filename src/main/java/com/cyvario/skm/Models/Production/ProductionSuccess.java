/*
 * Parsed production reply: status, message, a ProductionSuccessData list and two totals.
 */
package com.cyvario.skm.Models.Production;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductionSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<ProductionSuccessData> data;

    /**
     * totalproduction is a double and defaults to 0.0 if its key is missing, while
     * totalproductionpercentage is a String that stays null instead. Gson accepts a JSON number
     * for a String field and keeps its text, so callers must parse the percentage themselves.
     */
    @Expose
    @SerializedName("totalproduction")
    private double totalproduction;

    @Expose
    @SerializedName("totalproductionpercentage")
    private String totalproductionpercentage;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductionSuccessData> getProductionSuccessData() {
        return data;
    }

    public double getTotalproduction() {
        return totalproduction;
    }

    public String getTotalproductionpercentage() {
        return totalproductionpercentage;
    }
}
