package com.cyvario.skm.model.ListViewModels.Code;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeValue implements Serializable {

    @SerializedName("category")
    /**
     This is used for store incoming Category String value in this variable
     */
    @Expose
    private String category;
    /**
     * This key keeps the underscore form "layer_token", unlike the camelCase keys "employeeName"
     * and "sectorType" beside it. Getter names play no part in the Gson mapping.
     */
    @SerializedName("layer_token")
    /**
     This is used for store incoming Token String value in this variable
     */
    @Expose
    private String layer_token;
    @SerializedName("client")
    /**
     This is used for store incoming Client String value in this variable
     */
    @Expose
    private String client;
    @SerializedName("employeeName")
    /**
     This is used for store incoming Employee Name String value in this variable
     */
    @Expose
    private String employeeName;
    @SerializedName("sectorType")
    /**
     This is used for store incoming Sector Type value in this variable
     */
    @Expose
    private String sectorType;

    /**
     * This getters to read Category Vaue of the object
     */

    public String getCategory() {
        return category;
    }

    /**
     * This setters to set a Category value to the object
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * This getters to read Layer Token Vaue of the object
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
     * This getters to read Client Vaue of the object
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
     * This getters to read Employee Vaue of the object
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
     * This getters to read Sectro Type Vaue of the object
     */
    public String getSectorType() {
        return sectorType;
    }

    /**
     * This setters to set a Sector Type value to the object
     */
    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }


}
