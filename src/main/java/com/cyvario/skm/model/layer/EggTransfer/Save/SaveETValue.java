/*
 * Request body for saving an egg transfer. It carries category, date, description, from and to,
 * the source flock, price, quantity and remarks, plus imei and a latitude and longitude pair. All
 * twelve fields are strings set through setters and written by Gson under their keys; nothing here
 * checks or converts them.
 */
package com.cyvario.skm.model.layer.EggTransfer.Save;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveETValue implements Serializable {

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("fromflock")
    private String fromflock;

    @Expose
    @SerializedName("imei")
    private String imei;

    /**
     * The JSON key is spelled lattitude, so renaming the field or its SerializedName changes what
     * the server receives.
     */
    @Expose
    @SerializedName("lattitude")
    private String lattitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * price and quantity are text, and this class does no arithmetic with them.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("to")
    private String to;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromflock(String fromflock) {
        this.fromflock = fromflock;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
