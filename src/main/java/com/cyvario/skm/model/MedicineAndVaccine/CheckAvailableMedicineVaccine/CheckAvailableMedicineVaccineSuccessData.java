/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine;

import java.io.Serializable;

public class CheckAvailableMedicineVaccineSuccessData implements Serializable {
}
