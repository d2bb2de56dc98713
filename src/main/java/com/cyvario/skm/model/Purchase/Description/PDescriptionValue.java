/*
 * Request body for the item-description list, sending only the client value under the JSON key
 * client.
 */
package com.cyvario.skm.model.Purchase.Description;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDescriptionValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    public void setClient(String client) {
        this.client = client;
    }
}
