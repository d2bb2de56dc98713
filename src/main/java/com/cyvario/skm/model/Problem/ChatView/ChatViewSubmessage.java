/*
 * Holds one message with a string "desciption" and an integer "displaytype", both filled by Gson.
 * A missing displaytype reads as 0.
 */
package com.cyvario.skm.model.Problem.ChatView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatViewSubmessage implements Serializable {

    @Expose
    @SerializedName("desciption")
    private String desciption;

    @Expose
    @SerializedName("displaytype")
    private int displaytype;

    public String getDesciption() {
        return desciption;
    }

    public int getDisplaytype() {
        return displaytype;
    }
}
