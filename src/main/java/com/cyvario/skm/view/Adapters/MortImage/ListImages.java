/*
 * Holds one image entry's string value, which the image adapters append to the image URL.
 */
package com.cyvario.skm.view.Adapters.MortImage;

public class ListImages {
    public String base64Images;

    public String getBase64Images() {
        return base64Images;
    }

    public void setBase64Images(String base64Images){
        this.base64Images = base64Images;
    }


}
