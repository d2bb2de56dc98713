/*
 * Request body for saving a user and their rights: employee name, email, mobile, an authpages
 * string and a list of FarmDataNew entries. Fields can be set only through setters, and Gson
 * writes them under their SerializedName keys.
 */
package com.cyvario.skm.model.UserRight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvario.skm.view.home.DisplayUserRightFarm.FarmDataNew;

import java.io.Serializable;
import java.util.List;

public class SaveUserValue implements Serializable {

    @Expose
    @SerializedName("authpages")
    private String authpages;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("employeename")
    private String employeename;

    /**
     * The farm list uses a type from a view package, so a change to FarmDataNew changes the JSON
     * this request sends.
     */
    @Expose
    @SerializedName("farmDataNews")
    private List<FarmDataNew> farmDataNews;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    public void setAuthpages(String authpages) {
        this.authpages = authpages;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setFarmDataNews(List<FarmDataNew> farmDataNews) {
        this.farmDataNews = farmDataNews;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
