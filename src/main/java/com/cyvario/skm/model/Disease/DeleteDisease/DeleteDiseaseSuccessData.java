/*
 * Serializable class with no fields; an instance holds only its type.
 */
package com.cyvario.skm.model.Disease.DeleteDisease;

import java.io.Serializable;

public class DeleteDiseaseSuccessData implements Serializable {

    public DeleteDiseaseSuccessData() {
    }
}
