/*
 * Read-only row of the ViewBirdSuccess list whose twenty-one string fields are each filled from
 * the annotated key and returned unchanged by a getter of matching name; a key absent from the
 * JSON leaves its field null.
 */
package com.cyvario.skm.Models.BirdSale.ViewBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewBirdSuccessData implements Serializable {

    @Expose
    @SerializedName("bookinvoice")
    private String bookinvoice;

    @Expose
    @SerializedName("cobino")
    private String cobino;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * The key is "cunits" here, while BirdsData sends the "units" key; keep them apart when
     * turning a fetched row into a save line.
     */
    @Expose
    @SerializedName("cunits")
    private String cunits;

    @Expose
    @SerializedName("customer")
    private String customer;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The underscore names driver_name and vehicle_no are kept in key, field and getter alike,
     * while SaveBirdValue sends "driver" and "vehicleno", so values must be mapped by hand.
     */
    @Expose
    @SerializedName("driver_name")
    private String driver_name;

    @Expose
    @SerializedName("farm")
    private String farm;

    /**
     * The total, finaltotal, totalquantity, price and quantity fields are all text; nothing here
     * computes or checks one against another, so parse them before any arithmetic.
     */
    @Expose
    @SerializedName("finaltotal")
    private String finaltotal;

    @Expose
    @SerializedName("flock")
    private String flock;

    /**
     * This key is spelled "freequantity", while BirdListDto reads "free_qty" and BirdsData sends
     * "fqty"; each class needs its own spelling.
     */
    @Expose
    @SerializedName("freequantity")
    private String freequantity;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * The "salestype" key matches the one SaveBirdValue writes, so this value can be passed across
     * without renaming.
     */
    @Expose
    @SerializedName("salestype")
    private String salestype;

    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("totalquantity")
    private String totalquantity;

    @Expose
    @SerializedName("vehicle_no")
    private String vehicle_no;

    @Expose
    @SerializedName("warehouse")
    private String warehouse;

    public String getBookinvoice() {
        return bookinvoice;
    }

    public String getCobino() {
        return cobino;
    }

    public String getCode() {
        return code;
    }

    public String getCunits() {
        return cunits;
    }

    public String getCustomer() {
        return customer;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getFarm() {
        return farm;
    }

    public String getFinaltotal() {
        return finaltotal;
    }

    public String getFlock() {
        return flock;
    }

    public String getFreequantity() {
        return freequantity;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSalestype() {
        return salestype;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalquantity() {
        return totalquantity;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getWarehouse() {
        return warehouse;
    }
}
