/*
 * Holds one Gson-mapped pair of strings from the farm and stock keys. Because stock stays a
 * String, any arithmetic needs the caller to parse it first. The class is not Serializable.
 */
package com.cyvario.skm.Models.EggStock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EggStockSuccessData {

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("stock")
    private String stock;

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
