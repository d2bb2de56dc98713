/*
 * Carries four String values that Gson binds to the JSON keys named in their SerializedName
 * annotations, and exposes them through plain accessors. An unset field stays null, and a key
 * missing from parsed JSON leaves its field null.
 */
package com.cyvario.skm.model.ListViewModels.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryValue implements Serializable {
    public CategoryValue() {
    }
    /**
     * Because SerializedName fixes each JSON key, a Java field can be renamed without changing the
     * JSON format; changing the annotation string does change it.
     */
    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;


    @Expose
    @SerializedName("sectorType")
    private String sectorType;

    public String getLayer_token() {
        return layer_token;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getSectorType() {
        return sectorType;
    }

    public void setSectorType(String sectorType) {
        this.sectorType = sectorType;
    }
}
