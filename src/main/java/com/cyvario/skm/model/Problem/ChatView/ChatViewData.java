/*
 * Gson maps the object under key "issue" and the array under "submessages" onto the two fields,
 * and a missing key leaves its field null. The list getter returns the stored list itself, so
 * edits made through it change this object.
 */
package com.cyvario.skm.model.Problem.ChatView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatViewData {

    @SerializedName("issue")
    @Expose
    private ChatViewIssue chatViewIssue;

    @SerializedName("submessages")
    @Expose
    private List<ChatViewSubmessage> chatViewSubmessageList;

    public ChatViewIssue getChatViewIssue() {
        return chatViewIssue;
    }

    public void setChatViewIssue(ChatViewIssue chatViewIssue) {
        this.chatViewIssue = chatViewIssue;
    }

    public List<ChatViewSubmessage> getChatViewSubmessageList() {
        return chatViewSubmessageList;
    }

    public void setChatViewSubmessageList(List<ChatViewSubmessage> chatViewSubmessageList) {
        this.chatViewSubmessageList = chatViewSubmessageList;
    }
}
