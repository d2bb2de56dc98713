/*
 * Holds the header of a purchase as thirteen Gson-mapped String fields plus a list under
 * "purchasedata", each with a plain getter and setter. Totals and dates are stored exactly as
 * given: nothing here parses them or checks that "totalprice" or "gtotal" agrees with the list.
 * Java serialization of an instance also writes the list, so it succeeds only when the list and
 * its elements are serializable.
 */
package com.cyvario.skm.model.Purchase.SavePurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SavePurchaseValue implements Serializable {

    /**
     * Text in whatever format the sender uses; no date parsing or checking happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    @SerializedName("vendorcode")
    @Expose
    private String vendorcode;
    @SerializedName("bookinvoice")
    @Expose
    private String bookinvoice;
    @SerializedName("flock")
    @Expose
    private String flock;
    /**
     * A String, not a boolean, so any test on it is a string comparison.
     */
    @SerializedName("edit")
    @Expose
    private String edit;
    @SerializedName("vno")
    @Expose
    private String vno;
    @SerializedName("driver")
    @Expose
    private String driver;
    /**
     * Held as text, for example "250.50"; arithmetic needs parsing first, and a value that isn't
     * numeric is stored here without any error.
     */
    @SerializedName("totalprice")
    @Expose
    private String totalprice;
    @SerializedName("lftype")
    @Expose
    private String lftype;
    @SerializedName("amt5")
    @Expose
    private String amt5;
    /**
     * Stored separately from totalprice and amt5; the class never recomputes it, so whoever sets
     * these fields must keep them consistent.
     */
    @SerializedName("gtotal")
    @Expose
    private String gtotal;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * Explicitly null rather than an empty list, so a missing JSON array or an unset value leaves
     * null, and callers must check before iterating.
     */
    @SerializedName("purchasedata")
    @Expose
    private List<PurchaseData> purchasedata = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public String getBookinvoice() {
        return bookinvoice;
    }

    public void setBookinvoice(String bookinvoice) {
        this.bookinvoice = bookinvoice;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getLftype() {
        return lftype;
    }

    public void setLftype(String lftype) {
        this.lftype = lftype;
    }

    public String getAmt5() {
        return amt5;
    }

    public void setAmt5(String amt5) {
        this.amt5 = amt5;
    }

    public String getGtotal() {
        return gtotal;
    }

    public void setGtotal(String gtotal) {
        this.gtotal = gtotal;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<PurchaseData> getPurchasedata() {
        return purchasedata;
    }

    public void setPurchasedata(List<PurchaseData> purchasedata) {
        this.purchasedata = purchasedata;
    }
}
