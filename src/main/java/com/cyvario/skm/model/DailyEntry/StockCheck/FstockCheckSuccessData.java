/*
 * Serializable class with no fields; an instance carries only its type.
 */
package com.cyvario.skm.model.DailyEntry.StockCheck;

import java.io.Serializable;

public class FstockCheckSuccessData implements Serializable {

    public FstockCheckSuccessData() {
    }
}
