/*
 * Holds one row of the display reply as four strings that Gson sets from matching JSON keys and
 * the getters return unchanged.
 */
package com.cyvario.skm.model.Disease.DisplayDiseaseEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayDiseaseEntrySuccessData implements Serializable {

    @Expose
    @SerializedName("affectedbirds")
    private String affectedbirds;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * affectedbirds and mortality arrive as strings, so a caller that needs arithmetic parses them
     * itself, for example Integer.parseInt("3"); a missing key gives null here.
     */
    @Expose
    @SerializedName("mortality")
    private String mortality;

    public String getAffectedbirds() {
        return affectedbirds;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMortality() {
        return mortality;
    }
}
