/*
 * An empty serializable class with no fields or methods.
 */
package com.cyvario.skm.model.Procurement.Purchase;

import java.io.Serializable;

public class ViewPurchaseSuccessDataNew implements Serializable {
}
