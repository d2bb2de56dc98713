/*
 * Holds one shared string constant whose value is "dark-theme".
 */
package com.cyvario.skm.view.AppMode;

public class Constants {
    public static final String DARK_THEME = "dark-theme";
}
