/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.cyvario.skm.model.MedicineAndVaccine;

public class MedTest {
}
