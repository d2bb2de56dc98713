/*
 * Request body for a delete-shed call: its only field is serialized by Gson as "mobile", and it is
 * set but never read here.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm.Delete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteShedValue implements Serializable {

    @Expose
    @SerializedName("mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
