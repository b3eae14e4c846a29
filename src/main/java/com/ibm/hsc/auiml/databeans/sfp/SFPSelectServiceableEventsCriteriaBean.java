/*
 * Holds eight serviceable-event selection criteria as strings, taken from the constructor and
 * replaceable through the setters. Each getter returns its stored value, or the text of the shared
 * `allLabel` when that value is null, so a missing criterion is displayed as that label. The load,
 * save and verifyChanges lifecycle methods do nothing, prepare only sets the title, and
 * getPanelName reports PANEL_NAME to the framework.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class SFPSelectServiceableEventsCriteriaBean extends SFPBean {

	private String m_sEventStatus;
	private String m_sProblemNumber;
	private String m_sSystemMTMS;
	private String m_sEnclosureMTMS;
	private String m_sNumberOfDays;
	private String m_sPartNumber;
	private String m_sLocationCode;
	private String m_sReferenceCode;
	
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";
    
    public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaAuiml";
    public static final String PANEL_NAME = "SFPSelectServiceableEventsCriteria";

	/**
	 * One instance is shared by every bean of this class. Each getter returns its toString result
	 * in place of a null criterion.
	 */
	private static final LocalizableText allLabel = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ALL_LBL");


	/**
	 * Any argument may be null. Values are stored exactly as given, with no trimming or checking.
	 * The manage and writeAccess flags are handed to SFPBean.
	 */
	public SFPSelectServiceableEventsCriteriaBean(String eventStatus, String problemNumber,
			String systemMTMS, String enclosureMTMS, String numberOfDays, 
			String partNumber, String locationCode, String referenceCode,
			boolean manage, boolean writeAccess) {
		super(manage, writeAccess);
        m_sEventStatus = eventStatus;
		m_sProblemNumber = problemNumber;
		m_sSystemMTMS = systemMTMS;
		m_sEnclosureMTMS = enclosureMTMS; 
		m_sNumberOfDays = numberOfDays; 
		m_sPartNumber = partNumber; 
		m_sLocationCode = locationCode;
		m_sReferenceCode = referenceCode;
		}

	public String getEventStatus() {
		// Trace: after construction with a null eventStatus this returns the allLabel text, and
		// after setEventStatus("Open") it returns "Open". The same pattern holds for every getter
		// below.
		return m_sEventStatus==null? allLabel.toString(): m_sEventStatus;
	}

	/**
	 * The method is declared to throw IllegalUserDataException, yet it stores any value without a
	 * check. Setting null makes the getter fall back to the allLabel text again.
	 */
	public void setEventStatus(String eventStatus) throws IllegalUserDataException {
		m_sEventStatus = eventStatus;
	}

	public String getProblemNumber() {
		return m_sProblemNumber==null? allLabel.toString(): m_sProblemNumber;
	}

	public void setProblemNumber(String problemNumber) throws IllegalUserDataException {
		m_sProblemNumber = problemNumber;
	}

	public String getSystemMTMS() {
		return m_sSystemMTMS==null? allLabel.toString(): m_sSystemMTMS;
	}

	public void setSystemMTMS(String systemMTMS) throws IllegalUserDataException {
		m_sSystemMTMS = systemMTMS;
	}
	
	public String getEnclosureMTMS() {
		return m_sEnclosureMTMS==null? allLabel.toString(): m_sEnclosureMTMS;
	}

	public void setEnclosureMTMS(String enclosureMTMS) throws IllegalUserDataException {
		m_sEnclosureMTMS = enclosureMTMS;
	}

	public String getNumberOfDays() {
		// The day count is kept as a string, so nothing here parses it or checks its range. A
		// non-numeric value is returned unchanged.
		return m_sNumberOfDays==null? allLabel.toString(): m_sNumberOfDays;
	}

	public void setNumberOfDays(String numberOfDays) throws IllegalUserDataException {
		m_sNumberOfDays = numberOfDays;
	}
	
	public String getPartNumber() {
		return m_sPartNumber==null? allLabel.toString(): m_sPartNumber;
	}

	public void setPartNumber(String partNumber) throws IllegalUserDataException {
		m_sPartNumber = partNumber;
	}
	
	public String getLocationCode() {
		return m_sLocationCode==null? allLabel.toString(): m_sLocationCode;
	}

	public void setLocationCode(String locationCode) throws IllegalUserDataException {
		m_sLocationCode = locationCode;
	}

	public String getReferenceCode() {
		return m_sReferenceCode==null? allLabel.toString(): m_sReferenceCode;
	}

	public void setReferenceCode(String referenceCode) throws IllegalUserDataException {
		m_sReferenceCode = referenceCode;
	}

	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	@Override
	/**
	 * It does nothing.
	 */
	public void save() {
    }

	@Override
	public void load() {
		// empty method
	}

	@Override
    public void prepare() {
        // Setting the title is the only preparation. No criteria are loaded or reset here.
        setTitle();
    }

	@Override
	public String getPanelName() {
		return PANEL_NAME;
	}
}
