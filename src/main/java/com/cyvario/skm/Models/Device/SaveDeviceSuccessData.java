/*
 * An empty Serializable type with no fields; any response body mapped into it is discarded.
 */
package com.cyvario.skm.Models.Device;

import java.io.Serializable;

public class SaveDeviceSuccessData implements Serializable {
}
