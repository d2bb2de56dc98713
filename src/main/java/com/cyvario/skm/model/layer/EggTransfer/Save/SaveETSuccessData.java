/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.cyvario.skm.model.layer.EggTransfer.Save;

import java.io.Serializable;

public class SaveETSuccessData implements Serializable {

}
