/*
 * A plain empty class with no fields, no methods and no supertype beyond Object.
 */
package com.cyvario.skm.Models.BirdSale;

public class DemoBirdActivity {
}
