/*
 * An empty class that only implements Serializable and declares no members.
 */
package com.cyvario.skm.model.Procurement;

import java.io.Serializable;

public class DeletePurchaseSuccessData implements Serializable {
}
