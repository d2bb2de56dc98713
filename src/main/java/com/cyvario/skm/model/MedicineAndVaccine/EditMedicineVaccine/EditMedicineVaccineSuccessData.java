package com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one record of the edit response with ten string fields that Gson fills by reflection. Age,
 * weeks and quantity stay text, so a caller must parse them before doing any arithmetic, and date
 * is kept in whatever format the server sent. Any key absent from the JSON leaves its getter
 * returning null.
 */
public class EditMedicineVaccineSuccessData implements Serializable {

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("cat")
    private String cat;

    /**
     * "code" and "description" are independent keys; a response that sends only one of them leaves
     * the other null.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("narration")
    private String narration;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("weeks")
    private String weeks;

    public String getAge() {
        return age;
    }

    public String getCat() {
        return cat;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFarm() {
        return farm;
    }

    public String getFlock() {
        return flock;
    }

    public String getNarration() {
        return narration;
    }

    /**
     * The value is returned as the raw string, so an entry like "10" must be parsed before it can
     * be compared numerically.
     */
    public String getQuantity() {
        return quantity;
    }

    public String getWeeks() {
        return weeks;
    }
}
