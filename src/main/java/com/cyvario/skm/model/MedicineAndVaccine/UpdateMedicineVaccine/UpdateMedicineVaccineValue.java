/*
 * Holds fourteen String values that Gson maps through their @SerializedName keys, with a plain
 * getter and setter for each and no checks or conversions. Its keys match those of
 * SaveMedicineVaccineValue, minus narration, so code moving data between the two must handle that
 * field separately. Being Serializable with no declared serialVersionUID, it gets a version
 * computed from its members, so changing the fields alters that version.
 */
package com.cyvario.skm.model.MedicineAndVaccine.UpdateMedicineVaccine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateMedicineVaccineValue implements Serializable {

    /**
     * age is kept as text, so a value like 12 is not checked here as a number or for sign.
     */
    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("LoginUser")
    private String LoginUser;

    @Expose
    @SerializedName("client")
    private String client;

    @Expose
    @SerializedName("des")
    private String des;

    @Expose
    @SerializedName("entryDate")
    private String entryDate;

    @Expose
    @SerializedName("cat")
    private String cat;

    /**
     * Nothing here requires id to be set; a null id is omitted from JSON that Gson writes with
     * default settings.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    @Expose
    @SerializedName("layer_token")
    private String layer_token;

    /**
     * Feed, Kgs and LoginUser keep capitalised names to match their keys; since Gson compares keys
     * case-sensitively, a payload using feed or kgs would leave these fields null.
     */
    @Expose
    @SerializedName("Feed")
    private String Feed;

    @Expose
    @SerializedName("Kgs")
    private String Kgs;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("type")
    private String type;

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

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getFeed() {
        return Feed;
    }

    public void setFeed(String Feed) {
        this.Feed = Feed;
    }

    public String getKgs() {
        return Kgs;
    }

    public void setKgs(String Kgs) {
        this.Kgs = Kgs;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
