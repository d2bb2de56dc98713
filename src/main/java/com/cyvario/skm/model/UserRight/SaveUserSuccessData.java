/*
 * Empty Serializable class with no fields, constructors or methods declared.
 */
package com.cyvario.skm.model.UserRight;

import java.io.Serializable;

public class SaveUserSuccessData implements Serializable {
}
