/*
 * Callback contract for deleting a bird record by id.
 */
package com.cyvario.skm.view.Interfaces;

public interface DeleteBird {
    void deletebird(String btaId);
}
