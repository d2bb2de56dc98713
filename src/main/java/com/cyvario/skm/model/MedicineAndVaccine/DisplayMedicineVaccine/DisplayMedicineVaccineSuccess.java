/*
 * Receives a response envelope that Gson fills from JSON: a status string, a message string and a
 * list of records under the "data" key.
 */
package com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DisplayMedicineVaccineSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<DisplayMedicineVaccineSuccessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list Gson built, not a copy, and returns null when the response carried no
     * "data" key.
     */
    public List<DisplayMedicineVaccineSuccessData> getDisplayMedicineVaccineSuccessData() {
        return data;
    }
}
