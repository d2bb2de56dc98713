/*
 * Callback contract for deleting daily mortality by position and keys.
 */
package com.cyvario.skm.view.Interfaces;

public interface DeleteMort {
    void  deleteDailyMortality(int pos,String id,String flock,String date);
}
