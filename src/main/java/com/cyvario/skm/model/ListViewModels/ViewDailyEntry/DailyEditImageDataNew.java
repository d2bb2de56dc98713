package com.cyvario.skm.model.ListViewModels.ViewDailyEntry;

public class DailyEditImageDataNew {

    /**
     * This is used for store Mort Photo String  image data in this variable
     */
    public String mort_photo;

    /**
     * This getters to read Mort Photo type of the object
     */
    public String getMort_photo() {
        return mort_photo;
    }

    /**
     * This setters to set a Mort Photo type to the object
     */
    public void setMort_photo(String mort_photo) {
        this.mort_photo = mort_photo;
    }


}
