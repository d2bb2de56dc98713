package com.cyvario.skm.model.Purchase.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One supplier: the name shown as a suggestion and the code sent with the purchase.
 */
public class PCustomerSuccessData implements Serializable {

    @Expose
    @SerializedName("vendorcode")
    private String vendorcode;

    @Expose
    @SerializedName("vendorname")
    private String vendorname;

    public String getVendorcode() {
        return vendorcode;
    }

    public String getVendorname() {
        return vendorname;
    }
}
