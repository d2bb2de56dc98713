/*
 * Maps one JSON row through Gson into bird count, mortality, mortality percentage and age as
 * doubles, plus a flock string. It is not Serializable and adds no logic beyond the accessors.
 */
package com.cyvario.skm.Models.BirdsMortality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BMSuccessData {

    /**
     * Counts are primitive doubles, so a JSON integer such as 120 reads as 120.0, and a missing
     * key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("birds")
    private double birds;

    @Expose
    @SerializedName("mortality")
    private double mortality;

    /**
     * The percent sign in the JSON key is not allowed in a Java identifier, so only this
     * annotation links it to mortalitypercent. The value is stored as sent and is never computed
     * from birds and mortality.
     */
    @Expose
    @SerializedName("mortality%")
    private double mortalitypercent;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("age")
    private double age;

    public double getMortalitypercent() {
        return mortalitypercent;
    }

    public void setMortalitypercent(double mortalitypercent) {
        this.mortalitypercent = mortalitypercent;
    }

    public double getBirds() {
        return birds;
    }

    public void setBirds(double birds) {
        this.birds = birds;
    }

    public double getMortality() {
        return mortality;
    }

    public void setMortality(double mortality) {
        this.mortality = mortality;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public double getAge() {
        return age;
    }

    public void setAge(double age) {
        this.age = age;
    }
}
