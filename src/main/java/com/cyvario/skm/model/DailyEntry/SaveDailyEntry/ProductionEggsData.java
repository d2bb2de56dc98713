/*
 * Holds three string fields mapped by Gson to eggstray, name and eggs. It is the element type of
 * SaveDailyEntryValue's productionArray list.
 */
package com.cyvario.skm.model.DailyEntry.SaveDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductionEggsData implements Serializable {
    @SerializedName("eggstray")
    @Expose
    private String eggstray;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * eggs and eggstray are independent text values; no total or conversion between them is
     * computed here.
     */
    @SerializedName("eggs")
    @Expose
    private String eggs;

    public String getEggstray() {
        return eggstray;
    }

    public void setEggstray(String eggstray) {
        this.eggstray = eggstray;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEggs() {
        return eggs;
    }

    public void setEggs(String eggs) {
        this.eggs = eggs;
    }
}
