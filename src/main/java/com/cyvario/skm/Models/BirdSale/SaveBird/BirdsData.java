/*
 * Write-only line item placed in SaveBirdValue's data list, with nine strings sent under the keys
 * code, description, farm, flock, fqty, price, qtys, units and warehouse.
 */
package com.cyvario.skm.Models.BirdSale.SaveBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BirdsData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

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
     * These keys differ from those BirdListDto reads: fqty against free_qty, qtys against qty,
     * units against cunits; values moved between the two classes must be mapped field by field.
     */
    @Expose
    @SerializedName("fqty")
    private String fqty;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("qtys")
    private String qtys;

    /**
     * Every setter stores its argument unchanged, so numbers go out as JSON strings and a field
     * left unset stays null.
     */
    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public void setFqty(String fqty) {
        this.fqty = fqty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQtys(String qtys) {
        this.qtys = qtys;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
