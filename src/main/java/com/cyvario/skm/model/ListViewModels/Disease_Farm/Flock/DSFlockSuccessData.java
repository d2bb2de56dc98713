package com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one flock entry with code, breed and description, all kept as Strings. Gson fills
 * the fields directly, so the getters and setters are not used for parsing. A missing key leaves
 * its field null rather than empty.
 */
public class DSFlockSuccessData implements Serializable{

        @SerializedName("flockcode")
        /**
         *   This is used for store incoming Flock Code value in this variable
         */
        @Expose

        private String flockcode;
        /**
         * "breed" is the one key here without the "flock" prefix.
         */
        @SerializedName("breed")
        /**
         *   This is used for store incoming Breed value in this variable
         */
        @Expose
        private String breed;
        @SerializedName("flockdescription")
        /**
         *   This is used for store incoming Flock Description value in this variable
         */
        @Expose
        private String flockdescription;

    /**
     * This getters to read Breed Value of the object
     */
    public String getBreed() {
        return breed;
    }


    /**
     * This setters to set a Breed value to the object
     */
        public void setBreed(String breed) {
        this.breed = breed;
    }

    /**
     * This getters to read Flock Code Value of the object
     */
        public String getFlockcode() {
        return flockcode;
    }

    /**
     * This setters to set a Flock code value to the object
     */
        public void setFlockcode(String flockcode) {
        this.flockcode = flockcode;
    }

    /**
     * This getters to read Flock Description Value of the object
     */
        public String getFlockdescription() {
        return flockdescription;
    }

    /**
     * This setters to set a Flock Description value to the object
     */
        public void setFlockdescription(String flockdescription) {
        this.flockdescription = flockdescription;
    }

}
