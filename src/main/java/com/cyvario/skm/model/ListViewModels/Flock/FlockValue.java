package com.cyvario.skm.model.ListViewModels.Flock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a flock lookup with shed, token and farm. Unlike the other list models here it
 * has no "layer_token" key, so "token" is the only token it carries. All three fields stay null
 * when missing.
 */
public class FlockValue implements Serializable {

    @SerializedName("shed")
    /**
     *   This is used for storing Incoming shed value in this Variable
     */
    @Expose
    private String shed;
    @SerializedName("token")
    /**
     *   This is used for storing Incoming token value in this Variable
     */
    @Expose
    private String token;
    @SerializedName("farm")
    /**
     *   This is used for storing Incoming farm value in this Variable
     */
    @Expose
    private String farm;

    /**
     * This getters to read Shed Value of the object
     */
    public String getShed() {
        return shed;
    }

    /**
     * This setters to set an shed value to the object
     */
    public void setShed(String shed) {
        this.shed = shed;
    }

     /**
     * This getters to read Token Value of the object
     */
    public String getToken() {
        return token;
    }

    /**
     * This setters to set an Token value to the object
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
     * This setters to set an Farm value to the object
     */
    public void setFarm(String farm) {
        this.farm = farm;
    }

}
