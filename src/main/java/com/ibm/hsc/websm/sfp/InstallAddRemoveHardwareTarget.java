package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class defines the class ID and object key of a managed object
 */
public class InstallAddRemoveHardwareTarget extends Target {

    // Trace variables
    private static final String TRACE_MASKT = "JIARHDWT";
    private static final String TRACE_MASKF = "JIARHDWF";
    private static final String TRACE_MASKD = "JIARHDWD";

    /**
     * LocalizableText - Description shown for a system processor target.
     */
    private static final LocalizableText SYSTEM_PROCESSOR =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SYSTEM_PROCESSOR");

    /**
     * LocalizableText - Description shown for a frame assembly target.
     */
    private static final LocalizableText FRAME_ASSEMBLY =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "FRAME_ASSEMBLY");

    /**
     * LocalizableText - Description shown for a switch device target.
     */
    private static final LocalizableText SWITCH_DEVICE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SWITCH_DEVICE");

    /**
     * LocalizableText - Description shown for a target of any other class.
     */
    private static final LocalizableText UNKNOWN_LBL =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "UNKNOWN_LBL");

    /**
     * Copies of the constructor arguments, read by getColumnData and getTargetObject.
     */
    private ClassId id;
    private String name;
    private String key;
    private Object displayObj;


    public InstallAddRemoveHardwareTarget(ClassId id, String name, String key, Object displayObj) {
        // The superclass gets the same four values before the local copies are set.
        super(id, name, key, displayObj);
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTarget ctor");

        this.id = id;
        this.name = name;
        this.key = key;
        this.displayObj = displayObj;

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTarget ctor");
    }


    /**
     * This method will return an array of all data for this row in the Panel.
     * The data returned in the array must match the order of the columns as
     * defined in the InstallAddRemoveHardwareTargetRetriever class.
     * This call corresponds to the TargetRetriever getColumnHeaders() call.
     *
     * @return LocalizableText[]
     */
    public LocalizableText[] getColumnData() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTarget.getColumnData()");

        LocalizableText text = null;

        // Two columns in the order of the retriever's getColumnHeaders: description, then the name
        // under the MTMS header. Example: a PICec named X gives [SYSTEM_PROCESSOR, X].
        LocalizableText[] columnData = new LocalizableText[2];

        // Exact string match on the class name. Any name matching none of the three gets
        // UNKNOWN_LBL, and the second column is always the name. A null id throws
        // NullPointerException here.
        if (id.getClassName().equals("PICec")) {
            columnData[0] = SYSTEM_PROCESSOR;
            columnData[1] = new LocalizableText(name);
        } else if (id.getClassName().equals("PIFrame")) {
            columnData[0] = FRAME_ASSEMBLY;
            columnData[1] = new LocalizableText(name);
        } else if (id.getClassName().equals("PISwitch")) {
            columnData[0] = SWITCH_DEVICE;
            columnData[1] = new LocalizableText(name);
        } else {
            columnData[0] = UNKNOWN_LBL;
            columnData[1] = new LocalizableText(name);
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTarget.getColumnData()");

        return columnData;
    }

    /**
     * This method will return the object reference to the object that was stored as the
     * display object for the given row.
     *
     * @return Object - the object referenced by this item
     */
    public Object getTargetObject() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> ReplacePartsTarget.getTargetObject()");

        // The retriever passes the PICec or PIFrame itself as displayObj, so callers get the
        // inventory object back.
        return displayObj;
    }

}   // End of class definition
