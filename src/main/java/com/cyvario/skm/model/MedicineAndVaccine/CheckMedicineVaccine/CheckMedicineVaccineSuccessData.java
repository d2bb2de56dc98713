/*
 * Holds one list element with age and weeks as strings. Callers that need numbers must parse them,
 * and a missing key leaves its field null.
 */
package com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckMedicineVaccineSuccessData implements Serializable {

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("weeks")
    private String weeks;

    public String getAge() {
        return age;
    }

    public String getWeeks() {
        return weeks;
    }
}
