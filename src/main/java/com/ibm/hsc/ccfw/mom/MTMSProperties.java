package com.ibm.hsc.ccfw.mom;

/**
 * Names of the machine type, model and serial number properties shared by every object that
 * implements MTMS; they are also the key properties of its object id.
 */
public interface MTMSProperties {

    String MACHINE_TYPE_PROPERTY = "MachineType";

    String MODEL_PROPERTY = "Model";

    String SERIAL_NUMBER_PROPERTY = "SerialNumber";
}
