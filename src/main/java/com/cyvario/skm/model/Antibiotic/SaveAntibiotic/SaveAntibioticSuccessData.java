/*
 * Declares an empty Serializable class that holds no fields or state.
 */
package com.cyvario.skm.model.Antibiotic.SaveAntibiotic;

import java.io.Serializable;

public class SaveAntibioticSuccessData implements Serializable {
}
