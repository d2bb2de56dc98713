package com.cyvario.skm.model.ListViewModels.Disease_Farm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one farm entry. "farmcode" and "farmdescription" map to fields of the same name,
 * and either stays null when the reply omits it. Changing a key string breaks the mapping without
 * any error.
 */
public class DFarmSuccessData implements Serializable {


    @SerializedName("farmcode")
    /**
     This is used for store incoming Farm code value in this variable
     */
    @Expose

    private String farmcode;
    @SerializedName("farmdescription")
    /**
     This is used for store incoming Farm Description value in this variable
     */
    @Expose
    private String farmdescription;

    /**
     * This getters to read Farm Code Value of the object
     */
    public String getFarmcode() {
        return farmcode;
    }

    /**
     * This setters to set a Farm Code Value to the object
     */
    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }

    /**
     * This getters to read Farm Description Value of the object
     */
    public String getFarmdescription() {
        return farmdescription;
    }

    /**
     * This setters to set a Farm Description value to the object
     */
    public void setFarmdescription(String farmdescription) {
        this.farmdescription = farmdescription;
    }

}
