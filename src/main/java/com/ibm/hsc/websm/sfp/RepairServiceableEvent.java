package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * Managed object for the Repair Serviceable Event task. The constructor sets only its key.
 */
public class RepairServiceableEvent extends MObjectImpl {
    public RepairServiceableEvent(String name) throws Throwable {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RepairServiceableEvent.c-tor()");

	/*
	 * Set the key value for the instance
	 */
	setKey(name);

	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RepairServiceableEvent.c-tor()");
    }

    /**
     * Returns the task name of the Repair Serviceable Event task.
     *
     * @return the title/name of the task.
     */
    public static String getClassName() {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RepairServiceableEvent.getClassName()");

	// The value returned is the localized task title, not a Java class name.
	String hmcTaskName = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "REPAIR_SERVICEABLE_EVENT_TASK", "Repair Serviceable Event");

	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RepairServiceableEvent.getClassName() with task name " + hmcTaskName);
	return hmcTaskName;
    }

    /**
     * Factory method that creates an instance keyed by the
     * key of the given reference.
     *
     * @return the new <code>RepairServiceableEvent</code> object.
     */
    public static MObjectImpl getInstance(MOXReference moxRef) throws Throwable {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RepairServiceableEvent.getInstance()");

	// Each call builds a new instance from the reference's key; nothing is cached or shared.
	String fRef = moxRef.getKey();

	RepairServiceableEvent instance = new RepairServiceableEvent(fRef);

	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RepairServiceableEvent.getInstance()");
	return instance;
    }
    
    private static final String TRACE_MASKT = "JRPRSRET";
    private static final String TRACE_MASKF = "JRPRSREF";
    private static final String TRACE_MASKD = "JRPRSRED";
}
