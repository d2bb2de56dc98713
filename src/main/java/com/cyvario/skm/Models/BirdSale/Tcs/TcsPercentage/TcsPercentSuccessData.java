/*
 * An empty Serializable type with no fields; it carries no values from a response.
 */
package com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage;

import java.io.Serializable;

public class TcsPercentSuccessData implements Serializable {
}
