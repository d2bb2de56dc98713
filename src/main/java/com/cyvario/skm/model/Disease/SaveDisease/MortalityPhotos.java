/*
 * Wraps a single String that Gson binds to the JSON key base64image; the setter stores it exactly
 * as given, without decoding or checking it.
 */
package com.cyvario.skm.model.Disease.SaveDisease;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MortalityPhotos implements Serializable {
    public MortalityPhotos() {
    }

    @Expose
    @SerializedName("base64image")
    private String base64image;

    public String getBase64image() {
        return base64image;
    }

    public void setBase64image(String base64image) {
        this.base64image = base64image;
    }
}
