/*
 * Holds the details a FRU record carries on top of CommonPaFru: a numeric class code, a
 * replacement-group letter, a CCIN kept in the inherited id, and the systems controlling its logic
 * and power. Plain setters fill these fields, and toString and getPanelData then read them, adding
 * one line or one operator-mode caption/value row per field after the superclass output.
 * getLocalizableFruClass turns the class code into a panel message, and getNumericPriority turns
 * the replacement group into a score of 80, 50 or 25.
 */
package com.ibm.hwmca.p.pa.fru;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;

import java.util.List;

public class PIFru extends CommonPaFru {

	private static final String TRACE_MASKT = "PPAPIFRT"; 
	private static final String TRACE_MASKF = "PPAPIFRF"; 
	private static final String TRACE_MASKD = "PPAPIFRD";

	/**
	 * FRU class: Reserved.
	 */
	public static final int CLASS_RESERVED0 = 0;

	/**
	 * FRU class: FRU.
	 */
	public static final int CLASS_FRU = 1;

	/**
	 * FRU class: Code FRU.
	 */
	public static final int CLASS_CODE_FRU = 2;

	/**
	 * FRU class: Configuration error.
	 */
	public static final int CLASS_CONFIGURATION_ERROR = 3;

	/**
	 * FRU class: Isolate procedure.
	 */
	public static final int CLASS_ISOLATE_PROCEDURE = 4;	
	/**
	 * Alias of CLASS_ISOLATE_PROCEDURE, so a class of 4 set through either name shows the
	 * isolate-procedure message XPA7649.
	 */
	public static final int CLASS_MAINTENANCE_PROCEDURE = CLASS_ISOLATE_PROCEDURE;	

	/**
	 * FRU class: External FRU.
	 */
	public static final int CLASS_EXTERNAL_FRU = 9;

	/**
	 * FRU class: External Code FRU.
	 */
	public static final int CLASS_EXTERNAL_CODE_FRU = 10;

	/**
	 * FRU class: Tool.
	 */
	public static final int CLASS_TOOL = 11;

	/**
	 * FRU class: Symbolic procedure.
	 */
	public static final int CLASS_SYMBOLIC_PROCEDURE = 12;

	/**
	 * FRU class: Reserved.
	 */
	public static final int CLASS_RESERVED15 = 15;

	/**
	 * Starts empty, which getNumericPriority scores as 25; it must stay non-null because that
	 * method calls equals on it.
	 */
	private String replacementGroup = "";
	/**
	 * Starts at 0, the reserved class, for which getLocalizableFruClass returns null and the panel
	 * shows an empty value.
	 */
	private int fruClass = 0;
	/**
	 * Both controlling systems stay null until set; toString prints "not set" and getPanelData
	 * shows an empty value for a null one.
	 */
	private PASystem logicControllingSystem = null;
	private PASystem powerControllingSystem = null;

	/**
	 * Constructor.
	 * <p>
	 */
	public PIFru() {    
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	public void setReplacementGroup(String replacementGroup) {
		this.replacementGroup = replacementGroup;
	}

	public String getReplacementGroup() {
		return replacementGroup;
	}

	public void setFruClass(int fruClass) {
		this.fruClass = fruClass;
	}

	public int getFruClass() {
		return fruClass;
	}

	/**
	 * The CCIN has no field of its own: it is stored as, and read back from, the inherited id, so
	 * setId and setCCIN overwrite each other.
	 */
	public void setCCIN(String ccin) {
		super.setId(ccin);
	}

	public String getCCIN() {
		return super.getId();
	}

	public void setLogicControllingSystem(PASystem logicControllingSystem) {
		this.logicControllingSystem = logicControllingSystem;
	}

	public PASystem getLogicControllingSystem() {
		return logicControllingSystem;
	}

	public void setPowerControllingSystem(PASystem powerControllingSystem) {
		this.powerControllingSystem = powerControllingSystem;
	}

	public PASystem getPowerControllingSystem() {
		return powerControllingSystem;
	}

	/**
	 * Appends the class, replacement group, CCIN and the two controlling systems' MTMS values,
	 * each on a new line, after the superclass text.
	 */
	public String toString() {
		String fruString = super.toString();

		fruString = fruString.concat("\nfruClass=" + fruClass);
		fruString = fruString.concat("\nreplacementGroup=" + replacementGroup);
		fruString = fruString.concat("\nCCIN=" + getCCIN());

		if (logicControllingSystem != null) {
			fruString = fruString.concat("\nLogic Controlling System=" + logicControllingSystem.getMTMS());
		} else {
			fruString = fruString.concat("\nLogic Controlling System=not set");
		}    	

		if (powerControllingSystem != null) {
			fruString = fruString.concat("\nPower Controlling System=" + powerControllingSystem.getMTMS());
		} else {
			fruString = fruString.concat("\nPower Controlling System=not set");
		}     	    	

		return fruString;
	}
	
	/**
	 * Adds five operator-mode rows after the superclass rows; each row is added even when its
	 * value is missing, so the row count does not depend on which fields are set.
	 */
	public List getPanelData() {
		List panelList = super.getPanelData();   
		CaptionValuePairing cvp1 = null;
		LocalizablePanelValue lpv = null;

		// A class without a message (0, 15 or any unlisted code) yields null here, which the else
		// branch replaces with an empty value.
		lpv = getLocalizableFruClass();

		if (lpv != null) {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7604"),
										   lpv);
		} else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7604"),
										   new NonLocalizablePanelValue(""));

		}

		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);       

		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7603"),
									   new NonLocalizablePanelValue(replacementGroup));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);         	    	    	    	

		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7605"),
									   new NonLocalizablePanelValue(getCCIN()));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);         	    	    	    	

		if (logicControllingSystem != null) {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7606"),
										   new NonLocalizablePanelValue(logicControllingSystem.getMTMS()));
		} else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7606"),
										   new NonLocalizablePanelValue(""));
		} 

		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

    	if (powerControllingSystem != null) {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7607"),
										   new NonLocalizablePanelValue(powerControllingSystem.getMTMS()));
		} else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7607"),
										   new NonLocalizablePanelValue(""));
		}
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		return panelList;
	}

	/**
	 * Get a LocalizablePanelValue associated with the fru class.
	 * <p>
	 * 
	 * @return localizable panel value
	 */
	public LocalizablePanelValue getLocalizableFruClass() {

		// Maps each named class code to its own message key; codes 0 and 15 and any value not
		// listed here fall through to null.
		if (fruClass == CLASS_FRU) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7646")); 
		} else if (fruClass == CLASS_CODE_FRU) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7647")); 
		} else if (fruClass == CLASS_CONFIGURATION_ERROR) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7648")); 
		} else if (fruClass == CLASS_ISOLATE_PROCEDURE) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7649")); 
		} else if (fruClass == CLASS_EXTERNAL_FRU) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7650")); 
		} else if (fruClass == CLASS_EXTERNAL_CODE_FRU) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7651")); 
		} else if (fruClass == CLASS_TOOL) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7652")); 
		} else if (fruClass == CLASS_SYMBOLIC_PROCEDURE) {
			return new LocalizablePanelValue(new BaseMessageText("XPA7653")); 
		}

		return null;
	}
	
	/**
	 * Scores by replacement group using case-sensitive exact matches: "H" gives 80, "M", "A", "B"
	 * or "C" give 50, and anything else, including "" or "h", gives 25.
	 */
	public int getNumericPriority() {
		int numPri = 0;
		
		if (getReplacementGroup().equals("H")) {
			numPri = 80;
		} else if (getReplacementGroup().equals("M") || 
		                getReplacementGroup().equals("A") || 
		                getReplacementGroup().equals("B") || 
		                getReplacementGroup().equals("C")) {
			numPri = 50;
		} else {
			// For example, the default empty group ends here with 25.
			numPri = 25;
		}
		
		return numPri;
	}
}
