/*
 * Holds one record that Gson maps from nineteen JSON keys onto String fields, each with a plain
 * getter and setter. Any key missing from the JSON leaves its field null, and numeric-looking
 * values such as "quantity" and "mcost" stay as text until a caller parses them. The six keys tid,
 * date, fromFlock, toFlock, code and bird are also mapped, with the same names, by
 * DisplayBTSuccessDataNew, but the classes share no type, so moving data between them means
 * copying field by field.
 */
package com.cyvario.skm.model.layer.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayBTSuccessData implements Serializable {

    /**
     * A separate key from "tid"; both are kept and nothing here relates them.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The key is camelCase while "fromfarm" and "tofarm" are all lowercase; Gson matches keys
     * case-sensitively, so JSON spelled "fromflock" would leave this null.
     */
    @SerializedName("fromFlock")
    @Expose
    private String fromFlock;
    @SerializedName("toFlock")
    @Expose
    private String toFlock;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("bird")
    @Expose
    private String bird;

    /**
     * Independent of fromFlock and toFlock; all three can hold different values at once.
     */
    @SerializedName("flock")
    @Expose
    private String flock;
    /**
     * Text such as "100" must be parsed before arithmetic, and a non-numeric value is kept without
     * complaint.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("female")
    @Expose
    private String female;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Lowercase key, unlike "fromFlock"; JSON that spells it "fromFarm" would not fill this field.
     */
    @SerializedName("fromfarm")
    @Expose
    private String fromfarm;


    @SerializedName("tofarm")
    @Expose
    private String tofarm;
    @SerializedName("shed")
    @Expose
    private String shed;
    /**
     * A cost held as text, like quantity; no rounding or parsing happens here.
     */
    @SerializedName("mcost")
    @Expose
    private String mcost;
    /**
     * Free text, stored and returned unchanged.
     */
    @SerializedName("narration")
    @Expose
    private String narration;

    public String getShed() {
        return shed;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getMcost() {
        return mcost;
    }

    public void setMcost(String mcost) {
        this.mcost = mcost;
    }

    public String getFemale() {
        return female;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }


    public String getTofarm() {
        return tofarm;
    }

    public void setTofarm(String tofarm) {
        this.tofarm = tofarm;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromFlock() {
        return fromFlock;
    }

    public void setFromFlock(String fromFlock) {
        this.fromFlock = fromFlock;
    }

    public String getToFlock() {
        return toFlock;
    }

    public void setToFlock(String toFlock) {
        this.toFlock = toFlock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBird() {
        return bird;
    }

    public void setBird(String bird) {
        this.bird = bird;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromfarm() {
        return fromfarm;
    }

    public void setFromfarm(String fromfarm) {
        this.fromfarm = fromfarm;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
