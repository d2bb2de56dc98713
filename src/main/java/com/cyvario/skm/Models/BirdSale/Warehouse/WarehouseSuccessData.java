/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.cyvario.skm.Models.BirdSale.Warehouse;

import java.io.Serializable;

public class WarehouseSuccessData implements Serializable {
}
