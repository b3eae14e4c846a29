package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * The InstallAddRemoveHardware class is the managed object for the Install/Add/Remove Hardware task.
 */
public class InstallAddRemoveHardware extends MObjectImpl {

    // Trace variables
    private static final String TRACE_MASKT = "JIARHDWT";
    /**
     * The three masks are shared with the other Install/Add/Remove Hardware classes, so one trace
     * setting covers the whole task.
     */
    private static final String TRACE_MASKF = "JIARHDWF";
    private static final String TRACE_MASKD = "JIARHDWD";

    /**
     * The public constructor for this class.
     *
     * @param key The key for the managed object.
     */
    public InstallAddRemoveHardware(String key) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardware.c-tor()");

        // The key is passed on unchecked; getInstance supplies it from the MOXReference.
        setKey(key);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardware.c-tor()");
    }

    /**
     * This method returns the localized class name string for this object.
     *
     * @return String - the task name of the "Install/Add/Remove Hardware" task
     */
    public static String getClassName() {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardware.getClassName()");

        // The same bundle key and English text label the action in
        // InstallAddRemoveHardwareActionDisplayInfo, so the class name and the menu item stay
        // identical.
        String classTitle = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "INSTALL_ADD_REMOVE_HARDWARE",
                "Install/Add/Remove Hardware");
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardware.getClassName() with task name " + classTitle);
        return classTitle;
    }

    /**
     * This method creates an instance of the InstallAddRemoveHardware class.
     *
     * @return InstallAddRemoveHardware - the instance of the managed object
     */
    public static MObjectImpl getInstance(MOXReference moxRef) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardware.getInstance()");
        // moxRef must be non-null; a null reference throws NullPointerException, which escapes
        // through the throws clause.
        String key = moxRef.getKey(); // A String

        // Every call builds a new object; nothing is cached between lookups.
        InstallAddRemoveHardware mo = new InstallAddRemoveHardware(key);
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardware.getInstance()");
        return mo;
    }
}
