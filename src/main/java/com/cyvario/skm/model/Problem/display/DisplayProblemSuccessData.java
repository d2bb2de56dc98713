/*
 * Holds one list element with string fields date, "desciption" and id, plus an integer status, all
 * set by Gson from the keys of the same names.
 */
package com.cyvario.skm.model.Problem.display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayProblemSuccessData implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("desciption")
    private String desciption;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Unlike the string status of the envelope classes, this status is an int. A missing key
     * leaves it at 0, and a JSON value that is not an integer makes Gson's parse fail.
     */
    @Expose
    @SerializedName("status")
    private int status;

    public String getDate() {
        return date;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
