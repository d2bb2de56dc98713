/*
 * Request body carrying only the id of the purchase to view, which Gson writes under the key id.
 */
package com.cyvario.skm.model.Procurement.Purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewPurchaseValue implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
