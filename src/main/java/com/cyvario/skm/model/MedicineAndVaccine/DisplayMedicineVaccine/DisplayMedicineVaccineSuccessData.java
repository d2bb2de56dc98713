/*
 * Holds one displayed record with six string keys: date2, flock, id, itemcode, quantity and trnum.
 * Every value, including id and quantity, stays text, so a numeric use needs an explicit parse.
 * Only Gson sets these fields, and it leaves null any key the JSON lacks.
 */
package com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayMedicineVaccineSuccessData implements Serializable {

    @Expose
    @SerializedName("date2")
    private String date2;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("itemcode")
    private String itemcode;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("trnum")
    private String trnum;

    public String getDate2() {
        return date2;
    }

    public String getFlock() {
        return flock;
    }

    /**
     * The id comes back as a string and can be passed unchanged into a request field that is also
     * a string.
     */
    public String getId() {
        return id;
    }

    public String getItemcode() {
        return itemcode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTrnum() {
        return trnum;
    }
}
