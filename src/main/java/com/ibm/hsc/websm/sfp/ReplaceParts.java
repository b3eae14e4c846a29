/*
 * Represents a replace-parts object for a managed-object framework: each instance holds only the
 * key it was built from, and the static methods give the class label and build instances from a
 * reference.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

public class ReplaceParts extends MObjectImpl {
	private final static String TRACE_MASKT = "JRPLCPTT";
	private final static String TRACE_MASKD = "JRPLCPTD";
	private final static String TRACE_MASKF = "JRPLCPTF";

	public ReplaceParts(String key) throws Throwable {
		super();
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> ReplaceParts.c-tor()");
		}
		this.setKey(key);
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- ReplaceParts.c-tor()");
		}
	}
	
	public static String getClassName() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> ReplaceParts.getClassName()");
		}
		// Reads the localized REPLACE_PARTS text, with "Replace Parts" as the fallback.
		String task = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "REPLACE_PARTS", "Replace Parts"); 
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- ReplaceParts.getClassName()" +
					" with task name "+task);
		}
		return task;
	}
	
	public static MObjectImpl getInstance(MOXReference ref) throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> ReplaceParts.getInstance()");
		}
		// The new instance carries the reference's key and nothing else from it.
		String key = ref.getKey();
		ReplaceParts parts = new ReplaceParts(key);		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- ReplaceParts.getInstance()");
		}
		return parts;
	}
}
