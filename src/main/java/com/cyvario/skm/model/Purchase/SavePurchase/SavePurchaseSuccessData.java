/*
 * Declares no members; its only trait is implementing Serializable.
 */
package com.cyvario.skm.model.Purchase.SavePurchase;

import java.io.Serializable;

public class SavePurchaseSuccessData implements Serializable {
}
