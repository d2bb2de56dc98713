/*
 * Response wrapper for listing purchases. Gson reads status, message and a data list of
 * DisplayPurchaseSuccessData rows.
 */
package com.cyvario.skm.model.Purchase.DisplayPurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DisplayPurchaseSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<DisplayPurchaseSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the purchase rows parsed from the data key, or null when that key is absent.
     */
    public List<DisplayPurchaseSuccessData> getDisplayBirdSuccessData() {
        return data;
    }
}
