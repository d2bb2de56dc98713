/*
 * Maps one JSON object with twelve string-valued keys onto fields through Gson. Each getter and
 * setter stores and returns its value unchanged. Counts, dates and codes all stay as text, so any
 * arithmetic or date comparison needs the caller to parse them. The caller must also handle null,
 * which Gson leaves in place for any key missing from the JSON.
 */
package com.cyvario.skm.model.DailyEntry.DisplayDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayDailyEntrySuccessData implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("farm")
    @Expose
    private String farm;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("mort")
    @Expose
    private String mort;
    @SerializedName("culls")
    @Expose
    private String culls;
    /**
     * date and date2 are independent strings; nothing here links them or keeps either in a given
     * order.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("date2")
    @Expose
    private String date2;
    @SerializedName("flock")
    @Expose
    private String flock;
    @SerializedName("itemcode")
    @Expose
    private String itemcode;
    /**
     * Numeric-looking values such as quantity arrive as strings, so a non-numeric value is
     * accepted here and only fails where a caller parses it.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("toteggs")
    @Expose
    private String toteggs;
    /**
     * maxdate is read and written like every other field; no comparison against date or date2
     * happens in this class.
     */
    @SerializedName("maxdate")
    @Expose
    private String maxdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMort() {
        return mort;
    }

    public void setMort(String mort) {
        this.mort = mort;
    }

    public String getCulls() {
        return culls;
    }

    public void setCulls(String culls) {
        this.culls = culls;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getToteggs() {
        return toteggs;
    }

    public void setToteggs(String toteggs) {
        this.toteggs = toteggs;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }
}
