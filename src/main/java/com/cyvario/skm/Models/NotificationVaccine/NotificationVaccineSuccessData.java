/*
 * One vaccine-notification entry with the text fields desc, title and masterid and an int status,
 * all set only by deserialization.
 */
package com.cyvario.skm.Models.NotificationVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationVaccineSuccessData implements Serializable {

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("masterid")
    private String masterid;

    /**
     * Unlike the reply-level status string, this status is an int, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("title")
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getMasterid() {
        return masterid;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
