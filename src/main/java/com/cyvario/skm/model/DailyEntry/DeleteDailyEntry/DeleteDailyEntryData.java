/*
 * Serializable class with no fields, so any JSON bound to it carries nothing.
 */
package com.cyvario.skm.model.DailyEntry.DeleteDailyEntry;

import java.io.Serializable;

public class DeleteDailyEntryData implements Serializable {
}
