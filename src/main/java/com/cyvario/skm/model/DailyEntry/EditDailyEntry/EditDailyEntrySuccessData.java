/*
 * Binds a JSON object to sixteen fields through Gson: fifteen string values and one list of
 * EggListData read from the productionArray key. Accessors store and return values without checks
 * or conversion, so every number and date stays as text. Any key absent from the JSON leaves its
 * field null.
 */
package com.cyvario.skm.model.DailyEntry.EditDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.EggListData;

import java.io.Serializable;
import java.util.List;

public class EditDailyEntrySuccessData implements Serializable {
    @SerializedName("flockCode")
    @Expose
    private String flockCode;
    @SerializedName("entryDate")
    @Expose
    private String entryDate;
    @SerializedName("Age")
    @Expose
    private String Age;
    @SerializedName("Mort")
    @Expose
    private String Mort;
    @SerializedName("Culls")
    @Expose
    private String Culls;
    @SerializedName("Bwt")
    @Expose
    private String Bwt;
    @SerializedName("Ewt")
    @Expose
    private String Ewt;
    @SerializedName("Water")
    @Expose
    private String Water;
    @SerializedName("Feed")
    @Expose
    private String Feed;
    @SerializedName("Kgs")
    @Expose
    private String Kgs;
    /**
     * The Java name eggListData differs from the JSON key productionArray, and Gson uses the
     * annotation. The field stays null when the key is absent rather than becoming an empty list.
     */
    @SerializedName("productionArray")
    @Expose
    private List<EggListData> eggListData = null;
    @SerializedName("avghewt")
    @Expose
    private String avghewt;
    @SerializedName("narration")
    @Expose
    private String narration;
    /**
     * weeks is kept as text alongside Age; no relation between the two is computed or enforced.
     */
    @SerializedName("weeks")
    @Expose
    private String weeks;
    /**
     * imagepath and mort_photo are plain strings; nothing here reads or checks what they hold.
     */
    @SerializedName("imagepath")
    @Expose
    private String imagepath;
    @SerializedName("mort_photo")
    @Expose
    private String mort_photo;

    public String getMort_photo() {
        return mort_photo;
    }

    public void setMort_photo(String mort_photo) {
        this.mort_photo = mort_photo;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getAvghewt() {
        return avghewt;
    }

    public void setAvghewt(String avghewt) {
        this.avghewt = avghewt;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object too;
     * the result may be null.
     */
    public List<EggListData> getEggListData() {
        return eggListData;
    }

    public void setEggListData(List<EggListData> eggListData) {
        this.eggListData = eggListData;
    }

    public String getFlockCode() {
        return flockCode;
    }

    public void setFlockCode(String flockCode) {
        this.flockCode = flockCode;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getAge() {
        return Age;
    }

    /**
     * The parameter age differs only in case from the field Age, so the unqualified assignment
     * reaches the field without this.
     */
    public void setAge(String age) {
        Age = age;
    }

    public String getMort() {
        return Mort;
    }

    public void setMort(String mort) {
        Mort = mort;
    }

    public String getCulls() {
        return Culls;
    }

    public void setCulls(String culls) {
        Culls = culls;
    }

    public String getBwt() {
        return Bwt;
    }

    public void setBwt(String bwt) {
        Bwt = bwt;
    }

    public String getEwt() {
        return Ewt;
    }

    public void setEwt(String ewt) {
        Ewt = ewt;
    }

    public String getWater() {
        return Water;
    }

    public void setWater(String water) {
        Water = water;
    }

    public String getFeed() {
        return Feed;
    }

    public void setFeed(String feed) {
        Feed = feed;
    }

    public String getKgs() {
        return Kgs;
    }

    public void setKgs(String kgs) {
        Kgs = kgs;
    }

}
