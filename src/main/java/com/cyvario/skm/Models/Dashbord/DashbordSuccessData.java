/*
 * Holds one dashboard snapshot deserialized by Gson. Each current figure (birds, mortality,
 * production, feed consumed, egg sales, average egg sale price and production percentage) is
 * paired with a previous counterpart from the same JSON object, and egg stock stands alone. All
 * values are primitive doubles, and the class only stores and returns them, so any
 * current-versus-previous comparison happens in the caller.
 */
package com.cyvario.skm.Models.Dashbord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashbordSuccessData {

    /**
     * Every field is a primitive double, so a key absent from the JSON leaves 0.0, and an integer
     * such as 1500 reads as 1500.0. Callers therefore cannot tell a missing value from a real
     * zero.
     */
    @Expose
    @SerializedName("birds")
    private double birds;

    @Expose
    @SerializedName("previousdaybirds")
    private double previousdaybirds;

    @Expose
    @SerializedName("mortality")
    private double mortality;

    @Expose
    @SerializedName("previousdaymortality")
    private double previousdaymortality;

    @Expose
    @SerializedName("production")
    private double production;

    @Expose
    @SerializedName("previousdayproduction")
    private double previousdayproduction;
   
    @Expose
    @SerializedName("feedconsumed")
    private double feedconsumed;

    @Expose
    @SerializedName("previousdayfeedconsumed")
    private double previousdayfeedconsumed;

    /**
     * The egg-sale keys previouseggsales and previousavgeggsaleprice lack the "day" that the other
     * previous keys carry. These annotation strings must match the server exactly when they are
     * edited.
     */
    @Expose
    @SerializedName("eggsales")
    private double eggsales;

    @Expose
    @SerializedName("previouseggsales")
    private double previouseggsales;

    @Expose
    @SerializedName("avgeggsaleprice")
    private double avgeggsaleprice;

    @Expose
    @SerializedName("previousavgeggsaleprice")
    private double previousavgeggsaleprice;

    /**
     * eggstock is the only figure here with no previous counterpart.
     */
    @Expose
    @SerializedName("eggstock")
    private double eggstock;

    /**
     * A percent sign cannot appear in a Java identifier, so these annotations are the only link
     * from production% and previousdayproduction% to the fields. A typo in either string makes
     * Gson silently skip the key and leaves the field at 0.0.
     */
    @Expose
    @SerializedName("production%")
    private double productionpercentage;

    @Expose
    @SerializedName("previousdayproduction%")
    private double previousdayproductionpercentage;


    public double getBirds() {
        return birds;
    }

    public void setBirds(double birds) {
        this.birds = birds;
    }

    public double getPreviousdaybirds() {
        return previousdaybirds;
    }

    public void setPreviousdaybirds(double previousdaybirds) {
        this.previousdaybirds = previousdaybirds;
    }

    public double getMortality() {
        return mortality;
    }

    public void setMortality(double mortality) {
        this.mortality = mortality;
    }

    public double getPreviousdaymortality() {
        return previousdaymortality;
    }

    public void setPreviousdaymortality(double previousdaymortality) {
        this.previousdaymortality = previousdaymortality;
    }

    public double getProduction() {
        return production;
    }

    public void setProduction(double production) {
        this.production = production;
    }

    public double getPreviousdayproduction() {
        return previousdayproduction;
    }

    public void setPreviousdayproduction(double previousdayproduction) {
        this.previousdayproduction = previousdayproduction;
    }

    /**
     * The accessors are not in field order: the previous-day production percentage pair sits here,
     * while the accessors for the current production percentage come last.
     */
    public double getPreviousdayproductionpercentage() {
        return previousdayproductionpercentage;
    }

    public void setPreviousdayproductionpercentage(double previousdayproductionpercentage) {
        this.previousdayproductionpercentage = previousdayproductionpercentage;
    }

    public double getFeedconsumed() {
        return feedconsumed;
    }

    public void setFeedconsumed(double feedconsumed) {
        this.feedconsumed = feedconsumed;
    }

    public double getPreviousdayfeedconsumed() {
        return previousdayfeedconsumed;
    }

    public void setPreviousdayfeedconsumed(double previousdayfeedconsumed) {
        this.previousdayfeedconsumed = previousdayfeedconsumed;
    }

    public double getEggsales() {
        return eggsales;
    }

    public void setEggsales(double eggsales) {
        this.eggsales = eggsales;
    }

    public double getPreviouseggsales() {
        return previouseggsales;
    }

    public void setPreviouseggsales(double previouseggsales) {
        this.previouseggsales = previouseggsales;
    }

    public double getAvgeggsaleprice() {
        return avgeggsaleprice;
    }

    public void setAvgeggsaleprice(double avgeggsaleprice) {
        this.avgeggsaleprice = avgeggsaleprice;
    }

    public double getPreviousavgeggsaleprice() {
        return previousavgeggsaleprice;
    }

    public void setPreviousavgeggsaleprice(double previousavgeggsaleprice) {
        this.previousavgeggsaleprice = previousavgeggsaleprice;
    }

    public double getEggstock() {
        return eggstock;
    }

    public void setEggstock(double eggstock) {
        this.eggstock = eggstock;
    }

    public double getProductionpercentage() {
        return productionpercentage;
    }

    public void setProductionpercentage(double productionpercentage) {
        this.productionpercentage = productionpercentage;
    }


}
