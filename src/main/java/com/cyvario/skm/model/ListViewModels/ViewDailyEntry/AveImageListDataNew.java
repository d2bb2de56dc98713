package com.cyvario.skm.model.ListViewModels.ViewDailyEntry;

import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.AverageImageData;

import java.util.List;

/**
 * This class has no annotations and is not Serializable. Gson maps the public field by its own
 * name, so the JSON key must be "avg_images".
 */
public class AveImageListDataNew {
    /**
     * This is used for store incoming Average Image Data List in this variable
     */
    public List<AverageImageData> avg_images;

    /**
     * This getters to read Average Image Data List type of the object
     */

    public List<AverageImageData> getAvg_images()

    {
        return avg_images;
    }

    /**
     * This setters to set a Average Image Data List  type to the object
     */
    public void setAvg_images(List<AverageImageData> avg_images) {
        this.avg_images = avg_images;
    }

}
