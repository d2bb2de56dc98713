/*
 * Reply model for the farm list: Gson maps "status", "message" and a "data" array of
 * DisplayFarmSucessData items, and callers read them only through getters. The list getter returns
 * the parsed list itself, and it is null when the reply has no "data" key.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DisplayFarmSucess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<DisplayFarmSucessData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DisplayFarmSucessData> getDisplayFarmSucessData() {
        return data;
    }
}
