/*
 * Holds a request body with the keys client, employeeName, id, layer_token and type, each set
 * through its own setter. Gson writes the set values out as JSON and omits any that are still
 * null. There are no getters, so the values are read only by serialization.
 */
package com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditMedicineVaccineValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("type")
    private String type;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * The id is a string, so a value read from a string-typed response field can be passed
     * straight in without conversion.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
