/*
 * Receives one record that Gson fills from JSON: four string fields and an integer status.
 */
package com.cyvario.skm.model.Problem.ChatView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatViewIssue implements Serializable {

    @Expose
    @SerializedName("audio")
    private String audio;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * The annotation binds the key spelled exactly "desciption". A JSON key spelled any other way
     * is not matched, and the field stays null.
     */
    @Expose
    @SerializedName("desciption")
    private String desciption;

    @Expose
    @SerializedName("priority")
    private String priority;

    /**
     * The status is a primitive int, so a missing key leaves it at 0, and 0 cannot be told apart
     * from an absent status.
     */
    @Expose
    @SerializedName("status")
    private int status;

    public String getAudio() {
        return audio;
    }

    public String getDate() {
        return date;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }
}
