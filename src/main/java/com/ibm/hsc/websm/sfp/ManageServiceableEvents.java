package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * The ManageServiceableEvents class is the managed object for the Manage Serviceable Events task.
 */
public class ManageServiceableEvents extends MObjectImpl {

    // Trace variables
    private static final String TRACE_MASKT = "JSEVENTT";
    /**
     * These masks are separate from the Install/Add/Remove Hardware ones, so this task's trace is
     * switched on its own.
     */
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";

    /**
     * The public constructor for this class.
     *
     * @param key The key for the managed object.
     */
    public ManageServiceableEvents(String key) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ManageServiceableEvents.c-tor()");

        // The key is passed on unchecked; getInstance supplies it from the MOXReference.
        setKey(key);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- ManageServiceableEvents.c-tor()");
    }

    /**
     * This method returns the localized class name string for this object.
     *
     * @return String - the task name of the "Manage Serviceable Events" task
     */
    public static String getClassName() {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ManageServiceableEvents.getClassName()");

        // The third argument is the English text paired with the bundle key, matching the task
        // name.
        String classTitle = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "MANAGE_SERVICEABLE_EVENTS",
                "Manage Serviceable Events");
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- ManageServiceableEvents.getClassName() with task name " + classTitle);
        return classTitle;
    }

    /**
     * This method creates an instance of the ManageServiceableEvents class.
     *
     * @return ManageServiceableEvents - the instance of the managed object
     */
    public static MObjectImpl getInstance(MOXReference moxRef) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ManageServiceableEvents.getInstance()");
        // moxRef must be non-null; a null reference throws NullPointerException, which escapes
        // through the throws clause.
        String key = moxRef.getKey(); // A String

        // Every call builds a new object; nothing is cached between lookups.
        ManageServiceableEvents mo = new ManageServiceableEvents(key);
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- ManageServiceableEvents.getInstance()");
        return mo;
    }
}
