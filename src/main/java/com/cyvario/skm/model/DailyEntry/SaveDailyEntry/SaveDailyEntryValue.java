/*
 * Holds nineteen strings plus two lists that Gson maps to fixed JSON keys: productionArray of
 * ProductionEggsData and avg_images of AverageImageData. Accessors only store and return values,
 * so no field is validated, defaulted or derived from another. Numbers, dates and coordinates all
 * travel as text. Both lists start null, and with Gson's default settings a null field is omitted
 * from the output. An unset list is therefore absent from the JSON rather than an empty array.
 */
package com.cyvario.skm.model.DailyEntry.SaveDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaveDailyEntryValue implements Serializable {

    @SerializedName("layer_token")
    @Expose
    private String layer_token;

    @SerializedName("client")
    @Expose
    private String client;

    @SerializedName("employeeName")
    @Expose
    private String employeeName;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("flockCode")
    @Expose
    private String flockCode;

    /**
     * The entry date is kept as text and its format is not checked here.
     */
    @SerializedName("entryDate")
    @Expose
    private String entryDate;

    /**
     * Latitude and longitude are strings, so their precision and format are whatever the caller
     * puts in. No range check limits them to valid coordinates.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("stype")
    @Expose
    private String stype;

    /**
     * These stype accessors sit between field declarations; their place in the class has no effect
     * on how Gson maps the field.
     */
    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    /**
     * These capitalised fields use the same JSON keys as the matching fields in
     * EditDailyEntrySuccessData.
     */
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

    @SerializedName("avghewt")
    @Expose
    private String avghewt;

    @SerializedName("narration")
    @Expose
    private String narration;

    /**
     * Gson writes this list under productionArray, not data; each element carries eggstray, name
     * and eggs strings.
     */
    @SerializedName("productionArray")
    @Expose
    private List<ProductionEggsData> data = null;

    /**
     * Each element wraps one base64image string. The list is not checked for size or content, so
     * any number of images may be attached.
     */
    @SerializedName("avg_images")
    @Expose
    private List<AverageImageData> avgImage=null;

    /**
     * Returns the stored list reference, not a copy, so a caller adding to it changes what this
     * object serializes; it is null until set.
     */
    public List<AverageImageData> getAvgImage() {
        return avgImage;
    }

    public void setAvgImage(List<AverageImageData> avgImage) {
        this.avgImage = avgImage;
    }

    public String getLayer_token() {
        return layer_token;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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
     * getData and setData reach the list that Gson names productionArray.
     */
    public List<ProductionEggsData> getData() {
        return data;
    }

    public void setData(List<ProductionEggsData> data) {
        this.data = data;
    }
}
