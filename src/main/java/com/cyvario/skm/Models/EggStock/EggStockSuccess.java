/*
 * Parsed egg-stock reply: status, message and a list of EggStockSuccessData rows read from the
 * data key. Nothing in the class sets the fields, so they hold whatever deserialization wrote, or
 * null.
 */
package com.cyvario.skm.Models.EggStock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EggStockSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<EggStockSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<EggStockSuccessData> getEggStockSuccessData() {
        return data;
    }
}
