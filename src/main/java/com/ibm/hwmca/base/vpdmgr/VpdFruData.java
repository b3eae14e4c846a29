package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.Trace;

/**
 * An VpdFruData object contains information about a Field Replaceable Unit. It
 * is a component of a VPD file.
 */
public class VpdFruData {
    private static final String TRACE_MASKT = "XVPDNBRT";
    private static final String TRACE_MASKF = "XVPDNBRF";
    private static final String TRACE_MASKD = "XVPDNBRD";
    private String fruPn;
    private String fruFeature;
    private String fruEc;
    private String fruSerial;
    private String fruCcin;
    /**
     * The time of day is kept as an opaque string; nothing here parses or checks it.
     */
    private String fruTod;

    /**
     * Constructor for VpdFruData Object
     */
    public VpdFruData() {
	// Fields start as empty strings, so a default object reads "" rather than null.
	fruPn = new String();
	fruFeature = new String();
	fruEc = new String();
	fruSerial = new String();
	fruCcin = new String();
	fruTod = new String();
    }

    /**
     * Constructor for VpdFruData Object
     */
    public VpdFruData(String pn, String feature, String ec, String serial,
	    String ccin, String tod) {
	// Entry-only trace on the F mask.
	Trace.trace(TRACE_MASKF, "VpdFruData: -> ctr ");

	// Values are stored without checks. The parameter order pn, feature, ec, serial, ccin, tod
	// must match at call sites, because six String parameters cannot be told apart by the
	// compiler.
	fruPn = pn;
	fruFeature = feature;
	fruEc = ec;
	fruSerial = serial;
	fruCcin = ccin;
	fruTod = tod;
    }

    /**
     * This method gets the Part Number from the VPD-FRU.
     * 
     * @return the Part Number from the VPD-FRU
     */
    public String getPartNumber() {
	return fruPn;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setPartNumber(String pn) {
	fruPn = pn;
    }

    /**
     * This method gets the FRU Feature Code from the VPD-FRU.
     * 
     * @return the Feature Code
     */
    public String getFeature() {
	return fruFeature;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setFeature(String feature) {
	fruFeature = feature;
    }

    /**
     * This method gets the EC Level from the VPD-FRU.
     * 
     * @return the EC Level
     */
    public String getEcLevel() {
	return fruEc;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setEcLevel(String ec) {
	fruEc = ec;
    }

    /**
     * This method gets the Serial Number from the VPD-FRU.
     * 
     * @return the Serial Number from the VPD-FRU
     */
    public String getSerialNumber() {
	return fruSerial;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setSerialNumber(String serial) {
	fruSerial = serial;
    }

    /**
     * This method gets the CCIN from the VPD-FRU.
     * 
     * @return the CCIN from the VPD-FRU
     */
    public String getCcin() {
	return fruCcin;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setCcin(String ccin) {
	fruCcin = ccin;
    }

    /**
     * This method gets the time-of-day from the VPD-FRU.
     * 
     * @return the time of day from the VPD-FRU
     */
    public String getTod() {
	return fruTod;
    }

    /**
     * For Internal Use Only.
     * 
     * @exclude
     */
    public void setTod(String tod) {
	fruTod = tod;
    }

}
