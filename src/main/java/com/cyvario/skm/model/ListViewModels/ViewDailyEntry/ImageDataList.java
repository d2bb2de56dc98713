/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.cyvario.skm.model.ListViewModels.ViewDailyEntry;

public class ImageDataList {

}
