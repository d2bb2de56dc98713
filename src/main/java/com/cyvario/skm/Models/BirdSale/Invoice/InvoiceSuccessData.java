/*
 * An empty class with no fields; unlike the other BirdSale success types, it is not Serializable.
 */
package com.cyvario.skm.Models.BirdSale.Invoice;

public class InvoiceSuccessData {
}
