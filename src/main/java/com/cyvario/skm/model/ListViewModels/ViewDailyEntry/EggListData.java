package com.cyvario.skm.model.ListViewModels.ViewDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one egg row with name, eggs, eggsonly and traydis, all kept as Strings. "eggs"
 * and "eggsonly" are two separate keys that fill two separate fields; a reply with only one leaves
 * the other null. Counts arrive as text, so a JSON 30 is stored as "30".
 */
public class EggListData implements Serializable {
    @SerializedName("name")
    /**
     * This is used for store incoming Name String value in this variable
     */
    @Expose
    private String name;
    @SerializedName("eggs")
    /**
     * This is used for store incoming Eggs String value in this variable
     */
    @Expose
    private String eggs;
    @SerializedName("eggsonly")

    /**
     * This is used for store incoming Egg String value in this variable
     */
    @Expose
    private String eggsonly;
    @SerializedName("traydis")

    /**
     * This is used for store incoming Tray String value in this variable
     */
    @Expose
    private String traydis;

    /**
     * This getters to read Name type of the object
     */
    public String getName() {
        return name;
    }

    /**
     * This setters to set a Name String to the object
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This getters to read Eggs String to the object
     */
    public String getEggs() {
        return eggs;
    }

    /**
     * This setters to set a Eggs String  type to the object
     */
    public void setEggs(String eggs) {
        this.eggs = eggs;
    }

    /**
     * This getters to read Egg  type of the object
     */
    public String getEggsonly() {
        return eggsonly;
    }

    /**
     * This setters to set a Eggs   type to the object
     */
    public void setEggsonly(String eggsonly) {
        this.eggsonly = eggsonly;
    }

    /**
     * This getters to read Tray  type of the object
     */
    public String getTraydis() {
        return traydis;
    }

    /**
     * This setters to set a Tray  type to the object
     */
    public void setTraydis(String traydis) {
        this.traydis = traydis;
    }

}
