package com.cyvario.skm.model.ListViewModels.Feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedValue implements Serializable {
    /**
     * The key is "layer_token" with an underscore, as in the other list models.
     */
    @SerializedName("layer_token")
    /**
     *   This is used for storing Layer Token Value,  incoming data into this Variable
     */
    @Expose
    private String layer_token;
    @SerializedName("client")

    /**
     *   This is used for storing Client Value,  incoming data into this Variable
     */
    @Expose
    private String client;
    @SerializedName("employeeName")

    /**
     *   This is used for storing Employee Name Value,  incoming data into this Variable
     */
    @Expose
    private String employeeName;
    @SerializedName("sectorType")

    /**
     *   This is used for storing Sector Type Value,  incoming data into this Variable
     */
    @Expose
    private String sectorType;
    @SerializedName("type")

    /**
     *   This is used for storing Type Name Value,  incoming data into this Variable
     */
    @Expose
    private String type;

    /**
     * This getters to read Layer Token Value of the object
     */
    public String getLayer_token() {
        return layer_token;
    }

    /**
     * This setters to set an Layer Token value to the object
     */
    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    /**
     * This getters to read Client Value of the object
     */
    public String getClient() {
        return client;
    }
    /**
     * This setters to set an Client value to the object
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * This getters to read Employee Name Value of the object
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * This setters to set an Employe Name value to the object
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * This getters to read Sector Type Value of the object
     */
    public String getSectorType() {
        return sectorType;
    }

    /**
     * This setters to set an SectorType value to the object
     */
    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    /**
     * This getters to read Type Value of the object
     */
    public String getType() {
        return type;
    }

    /**
     * This setters to set an Type value to the object
     */
    public void setType(String type) {
        this.type = type;
    }

}
