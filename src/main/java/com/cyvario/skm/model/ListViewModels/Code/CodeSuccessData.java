/*
 * Holds one code entry as three strings that Gson fills from the "code", "desc" and "units" keys.
 */
package com.cyvario.skm.model.ListViewModels.Code;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeSuccessData implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * units arrives apart from desc, so any label that joins the two has to be built by the
     * caller.
     */
    @Expose
    @SerializedName("units")
    private String units;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getUnits() {
        return units;
    }
}
