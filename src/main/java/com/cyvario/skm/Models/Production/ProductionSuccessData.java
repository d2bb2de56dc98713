/*
 * Holds one production row: a flock name as a string and four numeric values read by Gson as
 * doubles. Unlike most models here it is not Serializable. A key missing from the JSON leaves its
 * double at 0.0, not null, so an absent value cannot be told apart from a real zero.
 */
package com.cyvario.skm.Models.Production;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductionSuccessData {
    @SerializedName("flock")
    @Expose
    private String flock;
    @SerializedName("birds")
    @Expose
    private double birds;
    @SerializedName("production")
    @Expose
    private double production;
    @SerializedName("age")
    @Expose
    private double age;

    public double getProduction() {
        return production;
    }

    public void setProduction(double production) {
        this.production = production;
    }

    /**
     * Returns the percentage exactly as received; nothing here derives it from production and
     * birds.
     */
    public double getProductionpercent() {
        return productionpercent;
    }

    public void setProductionpercent(double productionpercent) {
        this.productionpercent = productionpercent;
    }

    /**
     * Bound to "productionpercent" like the other fields; its declaration after the accessors does
     * not change the mapping.
     */
    @SerializedName("productionpercent")
    @Expose
    private double productionpercent;

    public double getBirds() {
        return birds;
    }

    public void setBirds(double birds) {
        this.birds = birds;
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
