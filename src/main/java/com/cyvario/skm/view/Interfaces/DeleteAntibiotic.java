/*
 * Callback contract for deleting an antibiotic entry by two ids.
 */
package com.cyvario.skm.view.Interfaces;

public interface DeleteAntibiotic {
void deleteantibiotic(String antibioticId,String btaid);
}
