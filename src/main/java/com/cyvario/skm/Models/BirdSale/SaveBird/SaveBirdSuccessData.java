/*
 * An empty Serializable type with no fields, so deserializing any response into it keeps nothing.
 */
package com.cyvario.skm.Models.BirdSale.SaveBird;

import java.io.Serializable;

public class SaveBirdSuccessData implements Serializable {
}
