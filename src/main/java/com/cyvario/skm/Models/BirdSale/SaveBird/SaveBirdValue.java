/*
 * Write-only body that pairs thirteen string fields with a list of BirdsData lines under "data",
 * each value sent under its annotated key.
 */
package com.cyvario.skm.Models.BirdSale.SaveBird;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaveBirdValue implements Serializable {

    /**
     * Any field left unset stays null; Gson by default leaves null fields out of its output unless
     * the Gson instance enables null serialization.
     */
    @Expose
    @SerializedName("bookinvoice")
    private String bookinvoice;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("customername")
    private String customername;

    /**
     * The list is stored as passed, not copied, so changes made to it after setData and before
     * serialization appear in the output.
     */
    @Expose
    @SerializedName("data")
    private List<BirdsData> data;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("driver")
    private String driver;

    @Expose
    @SerializedName("edit")
    private String edit;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("narration")
    private String narration;

    @Expose
    @SerializedName("ob")
    private String ob;

    /**
     * The key is "salestype" here but "saletype" in CustomerValue and FlockkValue; keys must match
     * exactly, so keep each spelling as it stands.
     */
    @Expose
    @SerializedName("salestype")
    private String salestype;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private String user;

    /**
     * The keys "driver" and "vehicleno" differ from "driver_name" and "vehicle_no" read in
     * ViewBirdSuccessData, so fetched values must be moved across by hand.
     */
    @Expose
    @SerializedName("vehicleno")
    private String vehicleno;

    public void setBookinvoice(String bookinvoice) {
        this.bookinvoice = bookinvoice;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setData(List<BirdsData> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setOb(String ob) {
        this.ob = ob;
    }

    public void setSalestype(String salestype) {
        this.salestype = salestype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }
}
