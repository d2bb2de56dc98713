package com.cyvario.skm.Models.Device;

import java.io.Serializable;

/**
 * Declares no fields, so Gson serializes an instance as an empty JSON object.
 */
public class SaveDeviceValue implements Serializable {
}
