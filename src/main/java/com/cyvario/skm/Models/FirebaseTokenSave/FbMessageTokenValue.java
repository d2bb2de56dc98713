/*
 * Serializable type with no fields or methods; an instance holds no values.
 */
package com.cyvario.skm.Models.FirebaseTokenSave;

import java.io.Serializable;

public class FbMessageTokenValue implements Serializable {
}
