/*
 * Holds seven String values under Gson @SerializedName keys, each exposed through a getter and
 * setter that store and return it unchanged. Nothing here requires any field to be set or ties one
 * field to another.
 */
package com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteMedicineVaccineValue implements Serializable {

    /**
     * trnum and id are separate strings; neither is checked for presence, and an unset one stays
     * null.
     */
    @Expose
    @SerializedName("trnum")
    private String trnum;

    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    /**
     * The field LoginUser starts with a capital letter to mirror its JSON key; its accessors read
     * getLoginUser and setLoginUser, and the key must stay LoginUser exactly for Gson to match it.
     */
    @Expose
    @SerializedName("LoginUser")
    private String LoginUser;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("id")
    private String id;


    public String getTrnum() {
        return trnum;
    }

    public void setTrnum(String trnum) {
        this.trnum = trnum;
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

    public String getLoginUser() {
        return LoginUser;
    }

    public void setLoginUser(String LoginUser) {
        this.LoginUser = LoginUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
