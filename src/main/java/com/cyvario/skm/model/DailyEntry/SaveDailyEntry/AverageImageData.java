/*
 * Wraps one string that Gson reads and writes under the base64image key. The getter and setter
 * pass it through without decoding or checking its contents.
 */
package com.cyvario.skm.model.DailyEntry.SaveDailyEntry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AverageImageData implements Serializable {

    @SerializedName("base64image")
    @Expose
    private String base64image;

    public String getBase64image() {
        return base64image;
    }

    public void setBase64image(String base64image) {
        this.base64image = base64image;
    }
}
