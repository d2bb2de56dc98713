/*
 * Receives a response envelope that Gson fills from JSON: a status string, a message string and a
 * single ChatViewData object under "data".
 */
package com.cyvario.skm.model.Problem.ChatView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatViewSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private ChatViewData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the one object bound to "data", or null if that key was absent. Unlike the
     * list-typed envelopes, this field is not a list, so a JSON array under "data" would not fit
     * its type.
     */
    public ChatViewData getChatViewData() {
        return data;
    }
}
