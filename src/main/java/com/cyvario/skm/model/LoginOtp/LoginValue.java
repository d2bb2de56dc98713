/*
 * Holds a request body with the keys mobile, password and type, all filled through setters and
 * written out by Gson. The values are sent exactly as set, and any key left null is omitted by
 * Gson's default settings.
 */
package com.cyvario.skm.model.LoginOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginValue implements Serializable {

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("type")
    private String type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
