package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A VpdData object contains the request for the desired VPD Manager function.
 * VpdData contains the input data required by the VPD Manager and the data
 * returned from the VPD Manager.
 */

public class VpdData {
    private static final String TRACE_MASKT = "XVPDDATT";
    private static final String TRACE_MASKF = "XVPDDATF";
    private static final String TRACE_MASKD = "XVPDDATD";

    /**
     * These are component return codes the native manager reports under system return code 2.
     * VpdManager maps each one to its own exception subclass. The values are hex and not
     * contiguous: 0x0010 to 0x0017 are 16 to 23, and 0x0020 is 32.
     */
    public static final int XVPD_NOT_FOUND = 0x0001;
    public static final int XVPD_INVALID_COMMAND = 0x0010;
    public static final int XVPD_INVALID_LOCATION = 0x0011;
    public static final int XVPD_INVALID_PN = 0x0012;
    public static final int XVPD_INVALID_CCIN = 0x0013;
    public static final int XVPD_SAME_DATA = 0x0014;
    public static final int XVPD_NO_NEW_LOCATION = 0x0015;
    public static final int XVPD_MOVE_LENGTH_ERROR = 0x0016;
    public static final int XVPD_NO_UNIT_DATA = 0x0017;
    public static final int XVPD_NO_NEW_DATA = 0x0020;

    /**
     * Only the int form of the VpdRequestValue is kept. rc is set to 0 by the command constructor
     * and is read back from the returned object through getIntRc.
     */
    private int vpdCommand;
    private int rc;
    private VpdInputData inputData;
    private VpdFruData fruNewData;
    private VpdFruData fruExistData;
    private VpdDeviceData deviceNewData;
    private VpdDeviceData deviceExistData;
    private VpdConfigurationData machineNewData;
    private VpdConfigurationData machineExistData;
    private VpdProfileData profileNewData;
    private VpdProfileData profileExistData;
    private VpdUnitData unitNewData;
    private VpdUnitData unitExistData;
    /**
     * This stays null until createSearchArray runs. getSearchData reads its length, so calling
     * getSearchData before then throws NullPointerException.
     */
    protected VpdFileRecord[] searchArray;

    /**
     * This constructor leaves every reference null and the command 0. Only the VpdRequestValue
     * constructor allocates the data objects, so callers of this one must set each member before
     * reading it.
     */
    public VpdData() {
    }

    /**
     * Constructor VpdData
     */
    public VpdData(VpdRequestValue vpdCommand) {
	// setVpdCommand calls intValue on the argument, so a null command throws here before anything
	// is allocated.
	setVpdCommand(vpdCommand);

	// Each new and existing pair gets its own fresh object, so callers can fill a request through
	// the getters without null checks.
	fruNewData = new VpdFruData();
	fruExistData = new VpdFruData();
	machineNewData = new VpdConfigurationData();
	machineExistData = new VpdConfigurationData();
	inputData = new VpdInputData();
	deviceNewData = new VpdDeviceData();
	deviceExistData = new VpdDeviceData();
	profileNewData = new VpdProfileData();
	profileExistData = new VpdProfileData();
	unitNewData = new VpdUnitData();
	unitExistData = new VpdUnitData();

	rc = 0;
    }

    /**
     * This method gets the command value to be sent to the VPD manager.
     * 
     * @return the command value
     */
    public int getVpdCommand() {
	return vpdCommand;
    }

    /**
     * This method sets the command to be sent to the VPD manager.
     * 
     * @param command
     *            specifies the command value
     */
    public void setVpdCommand(VpdRequestValue command) {
	// Only the int value is stored; the VpdRequestValue itself is not kept.
	vpdCommand = command.intValue();
    }

    /**
     * This method sets the VPD Input Data object.
     * 
     * @param data
     *            the VPD Input Data object
     */
    public void setVpdInputData(VpdInputData data) {
	inputData = data;
    }

    /**
     * This method sets the New FRU Data object.
     * 
     * @param data
     *            the New FRU Data object
     */
    public void setVpdFruNewData(VpdFruData data) {
	fruNewData = data;
    }

    /**
     * This method sets the New Device Data object.
     * 
     * @param data
     *            the New Device Data object
     */
    public void setVpdDeviceNewData(VpdDeviceData data) {
	deviceNewData = data;
    }

    /**
     * This method sets the New Configuration Data object.
     * 
     * @param data
     *            the New Configuration Data object
     */
    public void setVpdConfigurationNewData(VpdConfigurationData data) {
	machineNewData = data;
    }

    /**
     * This method sets the New Profile Data object.
     * 
     * @param data
     *            the New Profile Data object
     */
    public void setVpdProfileNewData(VpdProfileData data) {
	profileNewData = data;
    }

    /**
     * This method sets the New Unit Data object.
     * 
     * @param data
     *            the New Unit Data object
     */
    public void setVpdUnitNewData(VpdUnitData data) {
	unitNewData = data;
    }

    /**
     * For Internal use only. Sets the Existing FRU Data object.
     * 
     * @param data
     *            the Existing FRU Data object
     */
    protected void setVpdFruExistData(VpdFruData data) {
	fruExistData = data;
    }

    /**
     * For Internal use only. Sets the Existing Device Data object.
     * 
     * @param data
     *            the Existing Device Data object
     */
    protected void setVpdDeviceExistData(VpdDeviceData data) {
	deviceExistData = data;
    }

    /**
     * For Internal use only. Sets the Existing Configuration Data object.
     * 
     * @param data
     *            the Existing Configuration Data object
     */
    protected void setVpdConfigurationExistData(VpdConfigurationData data) {
	machineExistData = data;
    }

    /**
     * For Internal use only. Sets the Existing Profile Data object.
     * 
     * @param data
     *            the Existing Profile Data object
     */
    protected void setVpdProfileExistData(VpdProfileData data) {
	profileExistData = data;
    }

    /**
     * For Internal use only. Sets the Existing Unit Data object.
     * 
     * @param data
     *            the Existing Unit Data object
     */
    protected void setVpdUnitExistData(VpdUnitData data) {
	unitExistData = data;
    }

    /**
     * This method returns the Existing FRU Data object.
     * 
     * @return the Existing FRU Data object
     */
    public VpdFruData getVpdFruExistData() {
	return fruExistData;
    }

    /**
     * This method returns the Input Data object.
     * 
     * @return the Input Data object
     */
    public VpdInputData getVpdInputData() {
	return inputData;
    }

    /**
     * This method returns the Existing Device Data object.
     * 
     * @return the Existing Device Data object
     */
    public VpdDeviceData getVpdDeviceExistData() {
	return deviceExistData;
    }

    /**
     * This method returns the Existing Configuration Data object.
     * 
     * @return the Existing Configuration Data object
     */
    public VpdConfigurationData getVpdConfigurationExistData() {
	return machineExistData;
    }

    /**
     * This method returns the Existing Profile Data object.
     * 
     * @return the Existing Profile Data object
     */
    public VpdProfileData getVpdProfileExistData() {
	return profileExistData;
    }

    /**
     * This method returns the Existing Unit Data object.
     * 
     * @return the Existing Unit Data object
     */
    public VpdUnitData setVpdUnitExistData() {
	return unitExistData;
    }

    /**
     * This method returns the New FRU Data object.
     * 
     * @return the New FRU Data object
     */
    public VpdFruData getVpdFruNewData() {
	return fruNewData;
    }

    /**
     * This method returns the New Device Data object.
     * 
     * @return the New Device Data object
     */
    public VpdDeviceData getVpdDeviceNewData() {
	return deviceNewData;
    }

    /**
     * This method returns the New Configuration Data object.
     * 
     * @return the New Configuration Data object
     */
    public VpdConfigurationData getVpdConfigurationNewData() {
	return machineNewData;
    }

    /**
     * This method returns the New Profile Data object.
     * 
     * @return the New Profile Data object
     */
    public VpdProfileData getVpdProfileNewData() {
	return profileNewData;
    }

    /**
     * This method returns the New Unit Data object.
     * 
     * @return the New Unit Data object
     */
    public VpdUnitData getVpdUnitNewData() {
	return unitNewData;
    }

    /**
     * This method returns a copy of the VpdFileRecord Array
     */
    public List getSearchData() {
	// The references are copied into a new list and wrapped read-only. Callers cannot resize it,
	// but the VpdFileRecord objects are the same ones held in searchArray. An empty array gives an
	// empty list.
	List searchData = new ArrayList(searchArray.length);
	for (int i = 0; i < searchArray.length; i++) {
	    searchData.add(searchArray[i]);
	}
	return Collections.unmodifiableList(searchData);
    }
    
    public List readVpdc(File filename) throws IOException{
        // This is a single pass-through trace; any IOException from VpdcFileAccess propagates
        // unchanged.
        Trace.trace(TRACE_MASKT, "<> VpdData.readVpdc()");
        return VpdcFileAccess.readVpdc(filename);

    }
    public void writeVpdc(File filename, List list) throws IOException{
        Trace.trace(TRACE_MASKT, "-> VpdData.writeVpdc()");
        // An IOException here skips the exit trace and propagates to the caller.
        VpdcFileAccess.writeVpdc(filename, list);
        Trace.trace(TRACE_MASKT, "<- VpdData.writeVpdc()");

    }

    // ...........................................................................
    // For Internal use only
    // ...........................................................................

    protected VpdFileRecord[] createSearchArray(int count) {
	// Each call replaces any earlier array. Every slot is pre-filled with an empty VpdFileRecord,
	// so later code can set fields without null checks. A count of 0 gives an empty array; a
	// negative count throws NegativeArraySizeException.
	searchArray = new VpdFileRecord[count];
	for (int i = 0; i < searchArray.length; i++) {
	    searchArray[i] = new VpdFileRecord();
	}
	return searchArray;
    }

    /**
     * Returns an int return code.
     */
    protected int getIntRc() {
	return rc;
    }

}
