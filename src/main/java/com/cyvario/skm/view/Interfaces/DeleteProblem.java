/*
 * Callback contract for deleting a problem entry by its id.
 */
package com.cyvario.skm.view.Interfaces;

public interface DeleteProblem {
    void deleteproblem(String problemID);
}
