package com.cyvario.skm.model.Disease.SaveDisease;

/**
 * Unlike the delete classes, this one is not Serializable. Writing it to an ObjectOutputStream
 * throws NotSerializableException.
 */
public class SaveDiseaseSuccessData {

    public SaveDiseaseSuccessData() {
    }
}
