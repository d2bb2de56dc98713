/*
 * Plain holder for one egg row, made of eight public String fields, each with a getter and a
 * setter that only read or assign.
 */
package com.cyvario.skm.model.ListViewModels;

public class EggsList
{
    /**
     * These fields are public, so code can bypass the setters; quantity and weight are kept as
     * text and are never parsed here.
     */
    public String Date;
    public String Age;
    public String eggsFlock;
    public String Eggdescription;
    public String Eggsqty;
    public String AvgHeWt;
    public String Narration;
    public String EggTray;

    public String getEggTray() {
        return EggTray;
    }

    /**
     * The parameter differs from the field only by case, so the bare name assigns the field
     * without needing this.
     */
    public void setEggTray(String eggTray) {
        EggTray = eggTray;
    }

    public String getEggsFlock() {
        return eggsFlock;
    }

    public void setEggsFlock(String eggsFlock) {
        this.eggsFlock = eggsFlock;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getEggdescription() {
        return Eggdescription;
    }

    public void setEggdescription(String eggdescription) {
        Eggdescription = eggdescription;
    }

    public String getEggsqty() {
        return Eggsqty;
    }

    public void setEggsqty(String eggsqty) {
        Eggsqty = eggsqty;
    }

    public String getAvgHeWt() {
        return AvgHeWt;
    }

    public void setAvgHeWt(String avgHeWt) {
        AvgHeWt = avgHeWt;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }
}
