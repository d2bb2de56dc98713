package com.cyvario.skm.model.ListViewModels.ProductionEggs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the egg production list with flock, token, layer token, client, employee name,
 * sector type and type, all Strings. "token" and "layer_token" are both read and kept apart. A key
 * absent from the JSON leaves its field null, and an empty string stays empty rather than becoming
 * null.
 */
public class ProductionEggsValue implements Serializable {

    @SerializedName("flock")
    /**
     This is used for store incoming flock String value in this variable
     */
    @Expose
    private String flock;
    @SerializedName("token")
    /**
     This is used for store incoming token String value in this variable
     */
    @Expose
    private String token;
    @SerializedName("layer_token")
    /**
     This is used for store incoming layer token String value in this variable
     */
    @Expose
    private String layer_token;
    @SerializedName("client")
    /**
     This is used for store incoming client String value in this variable
     */
    @Expose
    private String client;
    @SerializedName("employeeName")

    /**
     This is used for store incoming employee Name String value in this variable
     */
    @Expose
    private String employeeName;
    /**
     * "sectorType" and "type" are separate keys. Gson matches only the full key, so neither fills
     * the other.
     */
    @SerializedName("sectorType")

    /**
     This is used for store incoming sector type value in this variable
     */

    @Expose
    private String sectorType;
    @SerializedName("type")
    /**
     This is used for store incoming type String value in this variable
     */
    @Expose
    private String type;



    /**
     * This getters to read flock type of the object
     */
    public String getFlock() {
        // Gson reads and writes the fields directly, not through these accessors, so renaming a
        // getter does not change the JSON.
        return flock;
    }

    /**
     * This setters to set a flock type to the object
     */
    public void setFlock(String flock) {
        this.flock = flock;
    }


    /**
     * This getters to read token type of the object
     */
    public String getToken() {
        return token;
    }

    /**
     * This setters to set a token type to the object
     */
    public void setToken(String token) {
        this.token = token;
    }

     /**
     * This getters to read layer token type of the object
     */
    public String getLayer_token() {
        return layer_token;
    }

    /**
     * This setters to set a layer token type to the object
     */
    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    /**
     * This getters to read client type of the object
     */
    public String getClient() {
        return client;
    }

    /**
     * This setters to set a client type to the object
     */
    public void setClient(String client) {
        this.client = client;
    }

     /**
     * This getters to read employee Name type of the object
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * This setters to set a employee Name type to the object
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * This getters to read sector Type type of the object
     */
    public String getSectorType() {
        return sectorType;
    }

    /**
     * This setters to set a sector Type  to the object
     */
    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }

    /**
     * This getters to read type type of the object
     */
    public String getType() {
        return type;
    }

    /**
     * This setters to set a type  to the object
     */
    public void setType(String type) {
        this.type = type;
    }


}
