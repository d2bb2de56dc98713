package com.cyvario.skm.model.ListViewModels.DFlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model holding farm, flock and session fields. Every value is a String, so numbers or dates
 * arrive as their text and no format is checked here. It implements Serializable without a
 * declared serialVersionUID, so adding, removing or retyping a field changes the computed one and
 * older serialized copies stop reading back.
 */
public class DFlockValue implements Serializable {

    @SerializedName("farm")
    /**
     This is used for store incoming Farm String data in this variable
     */
    @Expose
    private String farm;
    @SerializedName("flock")
    /**
     This is used for store incoming Flock String data in this variable
     */
    @Expose
    private String flock;
    /**
     * "token" and "layer_token" are separate keys that fill separate fields. Neither falls back to
     * the other when it is missing.
     */
    @SerializedName("token")
    /**
     This is used for store incoming Token String data in this variable
     */
    @Expose
    private String token;
    @SerializedName("layer_token")
    /**
     * This is used for store incoming Layer Token String data in this variable
     */
    @Expose
    private String layer_token;
    @SerializedName("client")
    /**
     * This is used for store incoming Client String data in this variable
     */
    @Expose
    private String client;
    @SerializedName("employeeName")
    /**
     * This is used for store incoming Employee Name String data in this variable
     */
    @Expose
    private String employeeName;
    @SerializedName("sectorType")
    /**
     * This is used for store incoming Sector Type String data in this variable
     */
    @Expose
    private String sectorType;
    /**
     * The JSON key is the bare word "type". It sits beside "sectorType", and Gson matches only
     * whole keys, so the two never fill each other.
     */
    @SerializedName("type")

    /**
     * This is used for store incoming Type String data in this variable
     */
    @Expose
    private String type;
    /**
     * This is used for store incoming Mort Date String data in this variable
     */
    @SerializedName("mortdate")
    @Expose
    private String mortdate;

    /**
     * This getters to read Mortdate Value of the object
     */
    public String getMortdate() {
        // Returns the raw text from "mortdate" unchanged, or null when the key was absent. Callers
        // parse any date themselves.
        return mortdate;
    }

   /**
    * This setters to set a Mortdate value to the object
    */
    public void setMortdate(String mortdate) {
        this.mortdate = mortdate;
    }

    /**
     * This getters to read Flock Value of the object
     */
    public String getFlock() {
        return flock;
    }

    /**
     * This setters to set a Flock value to the object
     */
    public void setFlock(String flock) {
        this.flock = flock;
    }

    /**
     * This getters to read Token Value of the object
     */
    public String getToken() {
        return token;
    }

    /**
     * This setters to set a Token value to the object
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * This getters to read Farm Value of the object
     */
    public String getFarm() {
        return farm;
    }

    /**
     * This setters to set a Farm value to the object
     */
    public void setFarm(String farm) {
        this.farm = farm;
    }

    /**
     * This getters to read Layer Token Value of the object
     */
    public String getLayer_token() {
        return layer_token;
    }

    /**
     * This setters to set a Layer Token value to the object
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
     * This setters to set a Client value to the object
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * This getters to read Employee Value of the object
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * This setters to set a Employee Name value to the object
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
     * This setters to set a SectorType value to the object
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
     * This setters to set a Type value to the object
     */
    public void setType(String type) {
        this.type = type;
    }
}
