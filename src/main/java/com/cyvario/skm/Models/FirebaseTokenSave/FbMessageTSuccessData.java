/*
 * Declares an empty Serializable class that holds no fields or state.
 */
package com.cyvario.skm.Models.FirebaseTokenSave;

import java.io.Serializable;

public class FbMessageTSuccessData implements Serializable {
}
