/*
 * Mutable line item with ten string fields, each bound to the JSON key in its annotation, so a row
 * can be read from JSON, changed in code and written out again.
 */
package com.cyvario.skm.Models.BirdSale.Dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BirdListDto implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("cunits")
    private String cunits;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    /**
     * The underscore is kept in the key, field and accessor names, so any renaming must keep the
     * "free_qty" key unchanged.
     */
    @Expose
    @SerializedName("free_qty")
    private String free_qty;

    /**
     * The price has a getter but no setter, so it is filled only by deserialization and cannot be
     * changed through this class.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("priceperunit")
    private String priceperunit;

    /**
     * The qty, free_qty, price and priceperunit fields are all held as text; parse them before
     * doing arithmetic, and expect null when a key was absent.
     */
    @Expose
    @SerializedName("qty")
    private String qty;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCunits() {
        return cunits;
    }

    public void setCunits(String cunits) {
        this.cunits = cunits;
    }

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

    public String getFree_qty() {
        return free_qty;
    }

    public void setFree_qty(String free_qty) {
        this.free_qty = free_qty;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceperunit() {
        return priceperunit;
    }

    public void setPriceperunit(String priceperunit) {
        this.priceperunit = priceperunit;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
