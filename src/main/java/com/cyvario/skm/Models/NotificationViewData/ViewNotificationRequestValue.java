/*
 * Request body asking for one notification's details: client, token and masterid, a String like
 * the masterid NotificationVaccineSuccessData returns, so a value read there can be passed
 * straight to setMasterid.
 */
package com.cyvario.skm.Models.NotificationViewData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewNotificationRequestValue implements Serializable {

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("masterid")
    private String masterid;

    @Expose
    @SerializedName("token")
    private String token;

    public void setClient(String client) {
        this.client = client;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
