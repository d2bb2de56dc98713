/*
 * Mutable row that binds twelve of the keys read by ViewBirdSuccessData; the first seven fields
 * have both getters and setters, while the last five have setters only, so an instance can be
 * filled in code and written out as JSON.
 */
package com.cyvario.skm.Models.BirdSale.ViewBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewBirdSuccessDataNew implements Serializable {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("freequantity")
    private String freequantity;

    /**
     * Each setter stores its argument unchanged, including null or empty text; no value here is
     * parsed or checked.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    /**
     * The code, finaltotal, id, total and totalquantity fields have setters but no getters, so
     * values set in code reach the serialized output but cannot be read back through this class.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("finaltotal")
    private String finaltotal;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("total")
    private String total;

    /**
     * All amounts and counts here are text; any totals must be computed by the caller after
     * parsing, since nothing here derives one field from another.
     */
    @Expose
    @SerializedName("totalquantity")
    private String totalquantity;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getFreequantity() {
        return freequantity;
    }

    public void setFreequantity(String freequantity) {
        this.freequantity = freequantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFinaltotal(String finaltotal) {
        this.finaltotal = finaltotal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalquantity(String totalquantity) {
        this.totalquantity = totalquantity;
    }
}
