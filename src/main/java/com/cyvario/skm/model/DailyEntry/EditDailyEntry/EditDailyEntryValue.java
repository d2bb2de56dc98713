/*
 * Holds seven string fields bound by Gson to fixed JSON keys, with getters and setters that only
 * store and return values. No field is checked or required here. An unset field simply stays null
 * and, with Gson's default settings, is left out of serialized JSON.
 */
package com.cyvario.skm.model.DailyEntry.EditDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditDailyEntryValue implements Serializable {

    @SerializedName("layer_token")
    @Expose
    private String layer_token;

    @SerializedName("client")
    @Expose
    private String client;

    /**
     * id is the only key this class adds beyond those of DeleteDailyEntryValue. It is stored as
     * text, so numeric ids must be converted by the caller.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("employeeName")
    @Expose
    private String employeeName;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("flockCode")
    @Expose
    private String flockCode;

    @SerializedName("feedDate")
    @Expose
    private String feedDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayer_token() {
        return layer_token;
    }

    public void setLayer_token(String layer_token) {
        this.layer_token = layer_token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlockCode() {
        return flockCode;
    }

    public void setFlockCode(String flockCode) {
        this.flockCode = flockCode;
    }

    public String getFeedDate() {
        return feedDate;
    }

    public void setFeedDate(String feedDate) {
        this.feedDate = feedDate;
    }
}
