/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.cyvario.skm.model.DailyEntry;

public class DailyEntry {

}
