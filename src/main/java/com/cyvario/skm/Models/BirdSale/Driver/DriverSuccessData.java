/*
 * Holds one Gson-mapped record with a single string read from the DriverName key. It is
 * Serializable, and its setter stores the value as given, with no trimming or null check.
 */
package com.cyvario.skm.Models.BirdSale.Driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverSuccessData implements Serializable {

    @Expose
    @SerializedName("DriverName")
    private String DriverName;

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }
}
