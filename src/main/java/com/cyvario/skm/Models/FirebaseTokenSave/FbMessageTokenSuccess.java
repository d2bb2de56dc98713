/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.cyvario.skm.Models.FirebaseTokenSave;

import java.io.Serializable;

public class FbMessageTokenSuccess implements Serializable {
}
