package com.ibm.hwmca.base.vpdmgr;

/**
 * This class holds the FRU location, FRU data and device data of one VPD
 * File record
 */

public class VpdFileRecord {
    private static final String TRACE_MASKT = "XVPDFIRT";
    private static final String TRACE_MASKF = "XVPDFIRF";
    private static final String TRACE_MASKD = "XVPDFIRD";

    /**
     * Field initializers give every record an empty location and empty FRU and device objects.
     * Records from VpdData.createSearchArray therefore return non-null values until a setter
     * stores null.
     */
    private String fruLoc = new String();
    private VpdFruData fruFileData = new VpdFruData();
    private VpdDeviceData deviceFileData = new VpdDeviceData();

    /**
     * @return The FRU Location string
     */
    public String getFruLocation() {
	return fruLoc;
    }

    /**
     * Set the FRU Location string
     * 
     * @param location
     *            - The FRU Location string
     * 
     * @exclude
     */
    protected void setFruLocation(String location) {
	// The setters are protected, so only package code and subclasses can replace a field. The
	// objects returned by the getters stay mutable through their own public setters.
	fruLoc = location;
    }

    /**
     * Set the FRU Data object
     * 
     * @param data
     *            - The FRU Data object
     * 
     * @exclude
     */
    protected void setFruFileData(VpdFruData data) {
	fruFileData = data;
    }

    /**
     * @return The FRU Data Object
     */
    public VpdFruData getFruFileData() {
	return fruFileData;
    }

    /**
     * Set the Device Data object
     * 
     * @param data
     *            - The Device Data object
     * 
     * @exclude
     */
    protected void setDeviceFileData(VpdDeviceData data) {
	deviceFileData = data;
    }

    /**
     * @return The Device Data Object
     */
    public VpdDeviceData getDeviceFileData() {
	return deviceFileData;
    }
}
