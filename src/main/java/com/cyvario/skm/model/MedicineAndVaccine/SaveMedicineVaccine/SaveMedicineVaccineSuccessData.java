/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.cyvario.skm.model.MedicineAndVaccine.SaveMedicineVaccine;

import java.io.Serializable;

public class SaveMedicineVaccineSuccessData implements Serializable {
}
