package com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShedSuccessData implements Serializable {

        @SerializedName("shedname")
        /**
         *   This is used for storing Shed Name value  incoming data into this Variable
         */
        @Expose

        private String shedname;
        @SerializedName("shedcode")
        /**
         *   This is used for storing Shed Code value  incoming data into this Variable
         */
        @Expose
        private String shedcode;
        @SerializedName("sheddescription")
        /**
         *   This is used for storing Shed Description value  incoming data into this Variable
         */
        @Expose
        private String sheddescription;
        @SerializedName("birdtype")
        /**
         *   This is used for storing Shed Bird Type value  incoming data into this Variable
         */
        @Expose
        private String birdtype;
        /**
         * Capacity and square footage are Strings, so a reply value of 500 is stored as "500".
         * Parse before comparing, because as text "90" sorts after "500".
         */
        @SerializedName("shedcapacity")
        /**
         *   This is used for storing Shed Capacity value  incoming data into this Variable
         */
        @Expose
        private String shedcapacity;
        @SerializedName("sqft")
        /**
         *   This is used for storing Shed SQFT value  incoming data into this Variable
         */
        @Expose
        private String sqft;
        /**
         * The warehouse keys are camelCase ("warehouseCode", "warehouseName") while the shed keys
         * are all lower case ("shedname", "shedcode"). Each must match the server spelling
         * exactly.
         */
        @SerializedName("warehouseCode")

        /**
         *   This is used for storing Shed Warehouse Code value  incoming data into this Variable
         */
        @Expose
        private String warehouseCode;

        @SerializedName("warehouseName")
        /**
         *   This is used for storing Shed Warehouse Name value  incoming data into this Variable
         */
        @Expose
        private String warehouseName;
        /**
         * "id" is kept as a String, so an id sent as the text "007" keeps its leading zeros.
         */
        @SerializedName("id")
        /**
         *   This is used for storing Shed ID value  incoming data into this Variable
         */
        @Expose
        private String id;
        /**
         * "type" is a separate key from "birdtype". A reply carrying only one of them leaves the
         * other null.
         */
        @SerializedName("type")
        /**
         *   This is used for storing Shed Type value  incoming data into this Variable
         */
        @Expose
        private String type;


    /**
     * This getters to read Birdt Type Value of the object
     */
        public String getBirdtype() {
        return birdtype;
    }

    /**
     * This setters to set a Bird Type value to the object
     */
        public void setBirdtype(String birdtype) {
        this.birdtype = birdtype;
    }

    /**
     * This getters to read Shed Capacity Value of the object
     */
        public String getShedcapacity() {
        return shedcapacity;
    }

    /**
     * This setters to set a Shed Capacity value to the object
     */
        public void setShedcapacity(String shedcapacity) {
        this.shedcapacity = shedcapacity;
    }

    /**
     * This getters to read SQFT Value of the object
     */
        public String getSqft() {
        return sqft;
    }

    /**
     * This setters to set a SQFT value to the object
     */
        public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    /**
     * This getters to read Shed Name Value of the object
     */
        public String getShedname() {
        return shedname;
    }

    /**
     * This setters to set a Shed Name value to the object
     */
        public void setShedname(String shedname) {
        this.shedname = shedname;
    }

    /**
     * This getters to read Warehouse Code Value of the object
     */
        public String getWarehouseCode() {
        return warehouseCode;
    }

    /**
     * This setters to set a Warehouse Code value to the object
     */
        public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    /**
     * This getters to read Warehouse Name Value of the object
     */
        public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * This setters to set a Warehouse Name value to the object
     */
        public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    /**
     * This getters to read Shed ID Value of the object
     */
        public String getId() {
        return id;
    }

    /**
     * This setters to set a ID value to the object
     */
        public void setId(String id) {
        this.id = id;
    }

    /**
     * This getters to read Shed Type Value of the object
     */
        public String getType() {
        return type;
    }

    /**
     * This setters to set a Shed Type value to the object
     */
        public void setType(String type) {
        this.type = type;
    }

    /**
     * This getters to read Shed Description Value of the object
     */
        public String getSheddescription() {
        return sheddescription;
    }

    /**
     * This setters to set a Shed Description value to the object
     */
        public void setSheddescription(String sheddescription) {
        this.sheddescription = sheddescription;
    }

    /**
     * This getters to read Shed Code Value of the object
     */
        public String getShedcode() {
        return shedcode;
    }

    /**
     * This setters to set a Shed Code value to the object
     */
        public void setShedcode(String shedcode) {
        this.shedcode = shedcode;
    }



}
