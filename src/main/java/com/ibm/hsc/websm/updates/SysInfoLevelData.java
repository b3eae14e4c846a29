/*
 * Serializable holder for one level number kept as its display string, where the value -1 is
 * stored as a single space so that no level is shown.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class SysInfoLevelData implements Serializable {

	// Members

	String level;
	/**
	 * Text form of -1, compared after Integer.toString to spot the not-applicable level.
	 */
	private static final String NO_APPLICABLE_LEVEL_STRING = "-1";

	
	// Trace.
	private static final String TRACE_MASKT = "XUPDSILT";
	private static final String TRACE_MASKF = "XUPDSILF";
	private static final String TRACE_MASKD = "XUPDSILD";
	
	public SysInfoLevelData() {

		Trace.trace(TRACE_MASKT, "<-->SysInfoLevelData()");
		// Going through setLevel(-1) means a default instance holds " ", not null.
		setLevel(-1);
	}
	
	public SysInfoLevelData(int level) {

		Trace.trace(TRACE_MASKT, "-->SysInfoLevelData(int) for level " + level);
		String value = Integer.toString(level);
		// Level 5 becomes "5", while -1 matches the constant and becomes " ".
		if ( value == null || value.equals(NO_APPLICABLE_LEVEL_STRING) ) {
			Trace.trace(TRACE_MASKF, "Level = null or NO_APPLICABLE_LEVELS - create a blank level");
			value = " ";
		}
		this.level = value;
		Trace.trace(TRACE_MASKT, "<--SysInfoLevelData(int)");
	}
	
	public String getLevel() {
		
		Trace.trace(TRACE_MASKD, "<-->getLevel()");
		
		return this.level;
	}

	/**
	 * Applies the same -1 to space mapping as the int constructor, e.g. setLevel(12) stores "12".
	 */
	public void setLevel (int l) {
		
		// A level of -1 is not displayed; a space character is used instead.

		Trace.trace(TRACE_MASKF, "<-->SysInfoLevelData.setLevel(int)");
		String value = Integer.toString(l);
		if ( value == null || value.equals(NO_APPLICABLE_LEVEL_STRING) ) {
			Trace.trace(TRACE_MASKF, "Level = null or NO_APPLICABLE_LEVELS - create a blank level");
			value = " ";
		}
		this.level = value;
	}
}
