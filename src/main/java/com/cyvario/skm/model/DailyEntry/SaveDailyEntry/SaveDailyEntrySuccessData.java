/*
 * Serializable class with no fields, so any JSON bound to it carries nothing.
 */
package com.cyvario.skm.model.DailyEntry.SaveDailyEntry;

import java.io.Serializable;

public class SaveDailyEntrySuccessData implements Serializable {
}
