/*
 * Reply with status, message and a single String under "data"; any number there is kept as text,
 * and an object or array under that key would not decode.
 */
package com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TcsPercentSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
