/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine;

import java.io.Serializable;

public class DeleteMedicineVaccineSuccessData implements Serializable {
}
