/*
 * Holds one purchase record that Gson fills from seven JSON keys, each mapped by @SerializedName
 * onto a String field with a plain getter and setter. Every field carries @Expose, so a Gson
 * instance built to skip unannotated fields still maps all seven.
 */
package com.cyvario.skm.model.Purchase.DisplayPurchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayPurchaseSuccessData implements Serializable {

    @SerializedName("party")
    @Expose
    private String party;
    /**
     * A separate key from "bookinvoice" below; the two are filled independently.
     */
    @SerializedName("invoice")
    @Expose
    private String invoice;
    @SerializedName("bookinvoice")
    @Expose
    private String bookinvoice;
    /**
     * Kept as the raw text from the JSON; nothing here parses or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("sobi")
    @Expose
    private String sobi;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    /**
     * A quantity such as 12 is held as the text "12", so it must be parsed before any arithmetic.
     */
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getBookinvoice() {
        return bookinvoice;
    }

    public void setBookinvoice(String bookinvoice) {
        this.bookinvoice = bookinvoice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSobi() {
        return sobi;
    }

    public void setSobi(String sobi) {
        this.sobi = sobi;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
