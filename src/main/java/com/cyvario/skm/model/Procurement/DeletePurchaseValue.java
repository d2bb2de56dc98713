/*
 * Request body for deleting a purchase, carrying an id and a sobi value. Each is written by Gson
 * under its own key and can be set only through its setter.
 */
package com.cyvario.skm.model.Procurement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeletePurchaseValue implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("sobi")
    private String sobi;

    public void setId(String id) {
        this.id = id;
    }

    public void setSobi(String sobi) {
        this.sobi = sobi;
    }
}
