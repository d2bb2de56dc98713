package com.sayantan.advancedspinner;

import java.util.List;

/**
 * Stand-in for the listener of the com.sayantan advancedspinner library, which no package registry serves.
 */
public interface MultiSpinnerListener {

    void onItemsSelected(List<String> selectedStrings, boolean[] checkedItems);
}
