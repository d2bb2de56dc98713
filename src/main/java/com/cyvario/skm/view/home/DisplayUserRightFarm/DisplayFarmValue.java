/*
 * Request body that carries one value, serialized by Gson under the JSON key "token", set through
 * its only setter.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayFarmValue implements Serializable {

    @Expose
    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
