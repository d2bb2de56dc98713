/*
 * Maps one JSON record of a farm's description and code to two strings via Gson, with plain
 * accessors and no Serializable support.
 */
package com.cyvario.skm.Models.Farms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashbordFarmSuccessData {

    /**
     * The farmcode accessors come before the farmdescription ones, the reverse of field order.
     * Neither setter checks for null or blank values.
     */
    @Expose
    @SerializedName("farmdescription")
    private String farmdescription;

    @Expose
    @SerializedName("farmcode")
    private String farmcode;

    public String getFarmcode() {
        return farmcode;
    }

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }

    public String getFarmdescription() {
        return farmdescription;
    }

    public void setFarmdescription(String farmdescription) {
        this.farmdescription = farmdescription;
    }
}
