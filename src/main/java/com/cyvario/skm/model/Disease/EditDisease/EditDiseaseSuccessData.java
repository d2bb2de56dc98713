/*
 * Holds one disease record as text fields that Gson binds to JSON, each field tied to the key
 * named in its SerializedName annotation. Every value, including ages, counts and dates, is kept
 * as a String, so any parsing or arithmetic falls to the caller. Gson reads a JSON number under
 * one of these keys as its text, so 12 is stored as "12". The public no-argument constructor lets
 * Gson and Java serialization create an instance before any field is set. A field stays null until
 * it is set or until parsed JSON contains its key.
 */
package com.cyvario.skm.model.Disease.EditDisease;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditDiseaseSuccessData implements Serializable {

    public EditDiseaseSuccessData() {
    }

    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * every field here carries it, so all of them are read and written in either case.
     */
    @Expose
    @SerializedName("age")
    private String age;

    /**
     * convert_age is a separate value beside age; nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    @Expose
    @SerializedName("convert_age")
    private String convert_age;

    /**
     * disease_image is a plain String; this class neither checks nor decodes what it holds.
     */
    @Expose
    @SerializedName("disease_image")
    private String disease_image;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("farm")
    private String farm;

    @Expose
    @SerializedName("shed")
    private String shed;

    @Expose
    @SerializedName("flock")
    private String flock;

    @Expose
    @SerializedName("affectedbirds")
    private String affectedbirds;

    @Expose
    @SerializedName("mortality")
    private String mortality;

    @Expose
    @SerializedName("nextanalysis")
    private String nextanalysis;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * The key diseasesid is separate from id; the two fields are independent, and neither setter
     * touches the other.
     */
    @Expose
    @SerializedName("diseasesid")
    private String diseasesid;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("symptoms")
    private String symptoms;

    @Expose
    @SerializedName("diagnosis")
    private String diagnosis;

    @Expose
    @SerializedName("treatment")
    private String treatment;

    /**
     * Because each field names its JSON key in SerializedName, renaming a Java field leaves the
     * JSON format unchanged, but changing a key string changes it.
     */
    @Expose
    @SerializedName("code")
    private String code;

    /**
     * These getters and setters only read and assign; none trims, validates or converts, so null,
     * an empty string or a malformed date passes through unchanged.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConvert_age() {
        return convert_age;
    }

    public void setConvert_age(String convert_age) {
        this.convert_age = convert_age;
    }

    public String getDisease_image() {
        return disease_image;
    }

    public void setDisease_image(String disease_image) {
        this.disease_image = disease_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getShed() {
        return shed;
    }

    public void setShed(String shed) {
        this.shed = shed;
    }

    public String getFlock() {
        return flock;
    }

    public void setFlock(String flock) {
        this.flock = flock;
    }

    public String getAffectedbirds() {
        return affectedbirds;
    }

    public void setAffectedbirds(String affectedbirds) {
        this.affectedbirds = affectedbirds;
    }

    public String getMortality() {
        return mortality;
    }

    public void setMortality(String mortality) {
        this.mortality = mortality;
    }

    public String getNextanalysis() {
        return nextanalysis;
    }

    public void setNextanalysis(String nextanalysis) {
        this.nextanalysis = nextanalysis;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDiseasesid() {
        return diseasesid;
    }

    public void setDiseasesid(String diseasesid) {
        this.diseasesid = diseasesid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
