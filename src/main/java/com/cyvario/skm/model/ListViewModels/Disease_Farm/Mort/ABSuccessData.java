package com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one row keyed "ab", "age" and "weeks". Age and weeks are Strings, so a JSON
 * number such as 12 arrives as "12" and callers must parse it before doing any arithmetic.
 */
public class ABSuccessData implements Serializable {

    @SerializedName("ab")
    /**
     *   This is used for storing incoming AB value into this Variable
     */
    @Expose
    private String ab;
    @SerializedName("age")
    /**
     *   This is used for storing incoming age value into this Variable
     */
    @Expose
    private String age;
    @SerializedName("weeks")
    /**
     *   This is used for storing incoming week value into this Variable
     */
    @Expose
    private String weeks;

    /**
     * This getters to read Weeks Value of the object
     */

    public String getWeeks() {
        return weeks;
    }

    /**
     * This setters to set an Weeks value to the object
     */
    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    /**
     * This getters to read AB Value of the object
     */
    public String getAb() {
        return ab;
    }

    /**
     * This setters to set an AB value to the object
     */
    public void setAb(String ab) {
        this.ab = ab;
    }

    /**
     * This getters to read Age Value of the object
     */
    public String getAge() {
        return age;
    }

    /**
     * This setters to set an Age value to the object
     */
    public void setAge(String age) {
        this.age = age;
    }
}
