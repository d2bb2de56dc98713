/*
 * Holds one user record that Gson maps from seven JSON keys onto String fields, each with a plain
 * getter and setter. The accessors are listed in a different order from the fields, which doesn't
 * matter because Gson binds by the @SerializedName key, not by position.
 */
package com.cyvario.skm.model.UserRight.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayUserSuccessData implements Serializable {

    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The Java field keeps the underscore of its JSON key, and its accessors follow it as
     * getAdmin_flag and setAdmin_flag.
     */
    @SerializedName("admin_flag")
    @Expose
    private String admin_flag;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * A single String, not a list; any structure inside it has to be split by whoever reads it.
     */
    @SerializedName("pages")
    @Expose
    private String pages;
    @SerializedName("employeename")
    @Expose
    private String employeename;
    /**
     * A String rather than a boolean, so checks on it compare text.
     */
    @SerializedName("active")
    @Expose
    private String active;


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAdmin_flag() {
        return admin_flag;
    }

    public void setAdmin_flag(String admin_flag) {
        this.admin_flag = admin_flag;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
