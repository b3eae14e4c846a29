package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.Trace;

/**
 * 
 * An VpdDeviceData object contains information about a particular device.
 * VpdDeviceData contains the primary keyword of Primary Machine Type, Model and
 * Serial Number, and the secondary keyword of Feature Code.
 */
public class VpdDeviceData {
    private static final String TRACE_MASKT = "XVPDNBRT";
    private static final String TRACE_MASKF = "XVPDNBRF";
    private static final String TRACE_MASKD = "XVPDNBRD";
    private String machineType;
    private String machineModel;
    private String machineSerial;
    private String featureCode;

    /**
     * Constructor used for VpdNb access
     */
    public VpdDeviceData() {
	// Fields start as empty strings, so a default object reads "" rather than null.
	machineType = new String();
	machineModel = new String();
	machineSerial = new String();
	featureCode = new String();
    }

    /**
     * Constructor used for VpdNb access
     */
    public VpdDeviceData(String type, String model, String serial, String code) {
	// Entry-only trace on the F mask.
	Trace.trace(TRACE_MASKF, "VpdDeviceData: -> ctr ");

	// Values are stored as given, with no null or format check. The parameter order is type,
	// model, serial, code; all are Strings, so a swapped call still compiles.
	machineType = type;
	machineModel = model;
	machineSerial = serial;
	featureCode = code;
    }

    /**
     * This method gets the Primary Machine Type
     * 
     * @return the Primary Machiine Type
     */
    public String getMachineType() {
	return machineType;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setMachineType(String type) {
	machineType = type;
    }

    /**
     * This method gets the Primary Machine Model
     * 
     * @return the Primary Machiine Model
     */
    public String getMachineModel() {
	return machineModel;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setMachineModel(String model) {
	machineModel = model;
    }

    /**
     * This method gets the Primary Machine Serial Number
     * 
     * @return the Primary Machiine Serial Number
     */
    public String getMachineSerial() {
	return machineSerial;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setMachineSerial(String serial) {
	machineSerial = serial;
    }

    /**
     * This method gets the device feature code
     * 
     * @return the device feature code
     */
    public String getFeatureCode() {
	return featureCode;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setFeatureCode(String code) {
	featureCode = code;
    }
}
