/*
 * An empty Serializable type with no fields, so Gson drops any JSON content mapped into it.
 */
package com.cyvario.skm.Models.BirdSale.DeleteBird;

import java.io.Serializable;

public class DeleteBirdSuccessData implements Serializable {
}
