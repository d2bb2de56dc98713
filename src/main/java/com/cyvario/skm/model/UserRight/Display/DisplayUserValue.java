/*
 * Request body for the user list. It carries only a usertype string, sent under the key usertype.
 */
package com.cyvario.skm.model.UserRight.Display;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayUserValue implements Serializable {

    @Expose
    @SerializedName("usertype")
    private String usertype;

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
