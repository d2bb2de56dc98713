/*
 * Gson maps a JSON object's "shedname", "id" and "type" keys onto three string fields, read and
 * written only through plain getters and setters.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayFarmSucessData implements Serializable {
    @SerializedName("shedname")
    @Expose
    private String shedname;
    /**
     * The id is kept as a string, so a numeric JSON id must be compared as text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShedname() {
        return shedname;
    }

    public void setShedname(String shedname) {
        this.shedname = shedname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
