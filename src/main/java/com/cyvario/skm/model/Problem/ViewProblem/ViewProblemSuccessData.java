/*
 * Holds one list element with three string keys: date, "desciption" (matched exactly as spelled)
 * and priority. A key absent from the JSON leaves its getter returning null.
 */
package com.cyvario.skm.model.Problem.ViewProblem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewProblemSuccessData implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("desciption")
    private String desciption;

    @Expose
    @SerializedName("priority")
    private String priority;

    public String getDate() {
        return date;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getPriority() {
        return priority;
    }
}
