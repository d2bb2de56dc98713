package com.cyvario.skm.model.Disease.UpdateDisease;

/**
 * Not Serializable, so Java object serialization of an instance fails.
 */
public class UpdateDiseaseSuccessData {

    public UpdateDiseaseSuccessData() {
    }
}
