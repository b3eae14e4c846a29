package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.Trace;

/**
 * Holds the machine-level configuration strings carried in a VpdData request or reply. No field is
 * validated or parsed here.
 */
public class VpdConfigurationData {
    private static final String TRACE_MASKT = "XVPDNBRT";
    private static final String TRACE_MASKF = "XVPDNBRF";
    private static final String TRACE_MASKD = "XVPDNBRD";

    private String version;
    private String machineSerial;
    private String machineType;
    private String machineModel;
    private String cecSerial;
    private String expBoxSerial;
    private String cecLocation;
    private String expBoxLocation;

    /**
     * Constructor for VpdConfigurationData
     */
    public VpdConfigurationData() {
	// The default constructor starts every field as an empty string rather than null, so getters
	// on a fresh object return "" until a setter runs.
	version = new String();
	machineSerial = new String();
	machineModel = new String();
	machineType = new String();
	cecSerial = new String();
	expBoxSerial = new String();
	cecLocation = new String();
	expBoxLocation = new String();
    }

    /**
     * Constructor for VpdConfigurationData
     */
    public VpdConfigurationData(String vers, String serial, String type,
	    String model, String cecserial, String exp, String location,
	    String expLocation) {
	// This is an entry trace on the F mask only; there is no matching exit trace.
	Trace.trace(TRACE_MASKF, "VpdConfigurationData: -> ctr ");

	// Arguments are stored as given, with no null check, so a null argument makes that getter
	// return null. The parameter order is serial, type, model, while the fields are assigned model
	// before type. Callers must pass type before model, because all arguments are Strings and the
	// compiler cannot catch a swap.
	version = vers;
	machineSerial = serial;
	machineModel = model;
	machineType = type;
	cecSerial = cecserial;
	expBoxSerial = exp;
	cecLocation = location;
	expBoxLocation = expLocation;
    }

    /**
     * This method returns the VPD version
     * 
     * @return the VPD Version
     */
    public String getVersion() {
	return version;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setVersion(String vers) {
	version = vers;
    }

    /**
     * This method gets the VPD Machine Serial Number
     * 
     * @return the VPD Machine Serial Number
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
     * This method gets the VPD Machine Type
     * 
     * @return the VPD Machine Type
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
     * This method gets the VPD Machine Model
     * 
     * @return the VPD Machine Model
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
     * This method gets the CEC Enclosure Serial Number
     * 
     * @return the CEC Enclosure Serial Number
     */
    public String getCecSerial() {
	return cecSerial;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setCecSerial(String serial) {
	cecSerial = serial;
    }

    /**
     * This method gets the Expansion Box Enclosure Serial Number
     * 
     * @return the Expansion Box Enclosure Serial Number
     */
    public String getExpBoxSerial() {
	return expBoxSerial;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setExpBoxSerial(String serial) {
	expBoxSerial = serial;
    }

    /**
     * This method returns the CEC Enclosure Location
     * 
     * @return the CEC Enclosure Location
     */
    public String getCecLocation() {
	return cecLocation;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setCecLocation(String location) {
	cecLocation = location;
    }

    /**
     * This method gets the Expansion Box Enclosure Location
     * 
     * @return the Expansion Box Enclosure Location
     */
    public String getExpBoxLocation() {
	return expBoxLocation;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setExpBoxLocation(String location) {
	expBoxLocation = location;
    }

}
