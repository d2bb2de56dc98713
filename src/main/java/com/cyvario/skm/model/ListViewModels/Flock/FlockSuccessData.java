/*
 * Holds one list element with three independent string keys: breed, code and flockCode. "code" and
 * "flockCode" are separate keys, and a value arriving in one never fills the other.
 */
package com.cyvario.skm.model.ListViewModels.Flock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlockSuccessData implements Serializable {

    @Expose
    @SerializedName("breed")
    private String breed;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("flockCode")
    private String flockCode;

    public String getBreed() {
        return breed;
    }

    public String getCode() {
        return code;
    }

    public String getFlockCode() {
        return flockCode;
    }
}
