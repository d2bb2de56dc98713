/*
 * Plain holder for one daily flock row, keeping every value as a public String. Parallel female
 * and male groups hold counts, body weight and feed values, alongside shared date, age, days,
 * feed, water, flock and photo values. Each field has a getter and a setter that only read or
 * assign. No field is derived from another, so a mortality value, for example, does not lower the
 * balance birds. Every field starts as null.
 */
package com.cyvario.skm.model.ListViewModels;

public class MortalityBirdsList {
    /**
     * Being public, these fields can be set directly as well as through the setters; both routes
     * reach the same storage, and nothing parses or checks the text.
     */
    public String Date;
    public String Age;
    public String FemaleBalanceBirds;
    public String FemaleMort;
    public String FemaleCull;
    public String FemaleBodyWeight;

    /**
     * Accessors sit before the field they serve; Java allows a field to be used anywhere in its
     * class, so this ordering has no effect.
     */
    public String getOldMortPhoto() {
        return OldMortPhoto;
    }

    public void setOldMortPhoto(String oldMortPhoto) {
        OldMortPhoto = oldMortPhoto;
    }

    public String OldMortPhoto;


    public String MortalityBirdsFlock;

    /**
     * Male counterparts of the female count fields; the two sets are stored independently, so
     * updating one sex never changes the other.
     */
    public String MaleBalanceBirds;
    public String MaleMort;
    public String MaleCull;
    public String MaleBodyWeight;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * days is kept apart from Age; no code here derives one from the other, so each must be set on
     * its own.
     */
    public String days;


    /**
     * Feed, Quntity and Water are kept apart from the per-sex feed fields; setting Feed, for
     * example, leaves FemaleFeedCode and MaleFeedCode untouched.
     */
    public String Feed;
    public String Quntity;
    public String Water;

    public String getFeed() {
        return Feed;
    }

    public void setFeed(String feed) {
        Feed = feed;
    }

    public String getQuntity() {
        return Quntity;
    }

    public void setQuntity(String quntity) {
        Quntity = quntity;
    }

    public String getWater() {
        return Water;
    }

    public void setWater(String water) {
        Water = water;
    }


    public String getFemaleFeedCode() {
        return FemaleFeedCode;
    }

    public void setFemaleFeedCode(String femaleFeedCode) {
        FemaleFeedCode = femaleFeedCode;
    }

    public String getFemaleFeedDescription() {
        return FemaleFeedDescription;
    }

    public void setFemaleFeedDescription(String femaleFeedDescription) {
        FemaleFeedDescription = femaleFeedDescription;
    }

    public String getFemaleFeedConsumption() {
        return FemaleFeedConsumption;
    }

    public void setFemaleFeedConsumption(String femaleFeedConsumption) {
        FemaleFeedConsumption = femaleFeedConsumption;
    }

    public String getMaleFeedCode() {
        return MaleFeedCode;
    }

    public void setMaleFeedCode(String maleFeedCode) {
        MaleFeedCode = maleFeedCode;
    }

    public String getMaleFeedDescription() {
        return MaleFeedDescription;
    }

    public void setMaleFeedDescription(String maleFeedDescription) {
        MaleFeedDescription = maleFeedDescription;
    }

    public String getMaleFeedConsumption() {
        return MaleFeedConsumption;
    }

    public void setMaleFeedConsumption(String maleFeedConsumption) {
        MaleFeedConsumption = maleFeedConsumption;
    }

    /**
     * Each sex has its own feed code, description and consumption; a consumption such as "25.5"
     * stays text, so a total across both sexes needs parsing by the caller.
     */
    public String FemaleFeedCode;
    public String FemaleFeedDescription;
    public String FemaleFeedConsumption;
    public String MaleFeedCode;
    public String MaleFeedDescription;
    public String MaleFeedConsumption;





    /**
     * Se and Runts are held per sex in the same way as mortality and culls, with no link to the
     * balance-bird values.
     */
    public String FemaleSe;
    public String FemaleRunts;
    public String MaleSe;
    public String MaleRunts;

    public String getFemaleSe() {
        return FemaleSe;
    }

    public void setFemaleSe(String femaleSe) {
        FemaleSe = femaleSe;
    }

    public String getFemaleRunts() {
        return FemaleRunts;
    }

    public void setFemaleRunts(String femaleRunts) {
        FemaleRunts = femaleRunts;
    }

    public String getMaleSe() {
        return MaleSe;
    }

    public void setMaleSe(String maleSe) {
        MaleSe = maleSe;
    }

    public String getMaleRunts() {
        return MaleRunts;
    }

    public void setMaleRunts(String maleRunts) {
        MaleRunts = maleRunts;
    }


    public String getMortalityBirdsFlock() {
        return MortalityBirdsFlock;
    }

    public void setMortalityBirdsFlock(String mortalityBirdsFlock) {
        MortalityBirdsFlock = mortalityBirdsFlock;
    }

    public String getDate() {
        return Date;
    }

    /**
     * The setters assign the capitalised field directly, because the lower-case parameter name
     * does not hide it.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getFemaleBalanceBirds() {
        return FemaleBalanceBirds;
    }

    public void setFemaleBalanceBirds(String femaleBalanceBirds) {
        FemaleBalanceBirds = femaleBalanceBirds;
    }

    public String getFemaleMort() {
        return FemaleMort;
    }

    public void setFemaleMort(String femaleMort) {
        FemaleMort = femaleMort;
    }

    public String getFemaleCull() {
        return FemaleCull;
    }

    public void setFemaleCull(String femaleCull) {
        FemaleCull = femaleCull;
    }

    public String getFemaleBodyWeight() {
        return FemaleBodyWeight;
    }

    public void setFemaleBodyWeight(String femaleBodyWeight) {
        FemaleBodyWeight = femaleBodyWeight;
    }

    public String getMaleMort() {
        return MaleMort;
    }

    public void setMaleMort(String maleMort) {
        MaleMort = maleMort;
    }

    public String getMaleCull() {
        return MaleCull;
    }

    public void setMaleCull(String maleCull) {
        MaleCull = maleCull;
    }

    public String getMaleBodyWeight() {
        return MaleBodyWeight;
    }

    public void setMaleBodyWeight(String maleBodyWeight) {
        MaleBodyWeight = maleBodyWeight;
    }

    public String getMaleBalanceBirds() {
        return MaleBalanceBirds;
    }

    public void setMaleBalanceBirds(String maleBalanceBirds) {
        MaleBalanceBirds = maleBalanceBirds;
    }
}
