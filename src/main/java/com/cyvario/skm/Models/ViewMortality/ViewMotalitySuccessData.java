/*
 * One mortality record as parsed from JSON, with fourteen read-only String fields, each filled
 * from the key of the same name. Every value, the numeric-looking ones included, is kept as text,
 * so a caller must parse age, culls or mort before doing arithmetic and must handle null or
 * non-numeric text itself.
 */
package com.cyvario.skm.Models.ViewMortality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewMotalitySuccessData implements Serializable {

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("culls")
    private String culls;

    /**
     * date and displaydate are separate keys, and the class does no formatting, so displaydate is
     * whatever text the reply held.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("displaydate")
    private String displaydate;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("hum")
    private String hum;

    @Expose
    @SerializedName("imagepath")
    private String imagepath;

    @Expose
    @SerializedName("maxtemp")
    private String maxtemp;

    @Expose
    @SerializedName("mintemp")
    private String mintemp;

    @Expose
    @SerializedName("mort")
    private String mort;

    @Expose
    @SerializedName("mort_photo")
    private String mort_photo;

    @Expose
    @SerializedName("roomtemp")
    private String roomtemp;

    @Expose
    @SerializedName("temp")
    private String temp;

    public String getAge() {
        return age;
    }

    public String getCulls() {
        return culls;
    }

    public String getDate() {
        return date;
    }

    public String getDisplaydate() {
        return displaydate;
    }

    public String getFarm() {
        return farm;
    }

    public String getFlock() {
        return flock;
    }

    public String getHum() {
        return hum;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getMaxtemp() {
        return maxtemp;
    }

    public String getMintemp() {
        return mintemp;
    }

    public String getMort() {
        return mort;
    }

    public String getMort_photo() {
        return mort_photo;
    }

    public String getRoomtemp() {
        return roomtemp;
    }

    public String getTemp() {
        return temp;
    }
}
