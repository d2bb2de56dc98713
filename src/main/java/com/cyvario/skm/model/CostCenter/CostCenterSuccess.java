/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.cyvario.skm.model.CostCenter;

import java.io.Serializable;

public class CostCenterSuccess implements Serializable {
}
