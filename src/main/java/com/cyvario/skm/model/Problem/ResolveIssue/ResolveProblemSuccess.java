/*
 * Receives a response that Gson fills from JSON with a status string and a message string, and
 * nothing else.
 */
package com.cyvario.skm.model.Problem.ResolveIssue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResolveProblemSuccess implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
