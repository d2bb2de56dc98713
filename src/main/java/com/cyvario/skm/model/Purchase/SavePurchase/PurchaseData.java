/*
 * One line of the save-purchase request, built by PurchaseActivity from a PurchaseListDto. Code,
 * description, units, warehouse, qty, fqty and price are copied across as strings, and the amount
 * is computed.
 */
package com.cyvario.skm.model.Purchase.SavePurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of a purchase. Quantities, price and amount are strings, as typed.
 */
public class PurchaseData implements Serializable {

    /**
     * amount is qty times price, formatted to two decimals in the US locale; for example, qty 3
     * and price 12.5 give 37.50. Text that is not a number counts as 0.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * fqty carries the free quantity, which adds nothing to amount.
     */
    @Expose
    @SerializedName("fqty")
    private String fqty;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("qty")
    private String qty;

    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFqty(String fqty) {
        this.fqty = fqty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
