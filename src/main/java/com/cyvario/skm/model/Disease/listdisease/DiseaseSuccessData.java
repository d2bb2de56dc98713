/*
 * Holds one entry of the list reply as six strings that Gson sets from matching JSON keys and the
 * getters return unchanged.
 */
package com.cyvario.skm.model.Disease.listdisease;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiseaseSuccessData implements Serializable {

    /**
     * A key missing from an item leaves only that field null, so any one getter can return null
     * while the others in the same item hold values.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("diagnosis")
    private String diagnosis;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("symptoms")
    private String symptoms;

    /**
     * symptoms, diagnosis and treatment use the same key names as SaveDiseaseValue, so values read
     * here can be passed straight to its matching setters.
     */
    @Expose
    @SerializedName("treatment")
    private String treatment;

    public String getCode() {
        return code;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getTreatment() {
        return treatment;
    }
}
