/*
 * Maps one JSON row through Gson into bird count, age, feed quantity and feed per bird as doubles,
 * plus a flock string. The class only stores and returns these values, with no calculation or
 * validation.
 */
package com.cyvario.skm.Models.FeedConsumed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FMSuccessData {

    /**
     * Numeric fields are primitive doubles, so absent keys leave 0.0, and an age sent as 35 reads
     * as 35.0.
     */
    @Expose
    @SerializedName("birds")
    private double birds;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("age")
    private double age;

    /**
     * feedperbird is kept as sent in the JSON; nothing here derives it from feedqty and birds, so
     * setting one does not update the other.
     */
    @Expose
    @SerializedName("feedqty")
    private double feedqty;

    @Expose
    @SerializedName("feedperbird")
    private double feedperbird;

    public double getFeedqty() {
        return feedqty;
    }

    public void setFeedqty(double feedqty) {
        this.feedqty = feedqty;
    }

    public double getFeedperbird() {
        return feedperbird;
    }

    public void setFeedperbird(double feedperbird) {
        this.feedperbird = feedperbird;
    }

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
