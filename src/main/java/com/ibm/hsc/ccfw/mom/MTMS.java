package com.ibm.hsc.ccfw.mom;

/**
 * An object identified by machine type, model and serial number (MTMS).
 */
public interface MTMS {

    String getMachineType();

    String getModel();

    String getSerialNumber();
}
