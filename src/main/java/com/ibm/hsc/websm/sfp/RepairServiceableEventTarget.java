package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Target of a repair serviceable event task, shown in the task's target list.
 */
public class RepairServiceableEventTarget extends Target {
    
    /**
     * Constructs a RepairServiceableEventTarget.
     *
     * @param classId an identifier that specifies the MO class to
     * which this target belongs.
     * @param targetName the name of the MO.
     * @param targetKey a key that uniquely identifies the MO.
     * @param mo a reference to the MO, if available.
     */
    public RepairServiceableEventTarget(ClassId classId,
		     String targetName,
		     String targetKey,
		     Object mo) {
        // The superclass must be constructed first, so the entry trace comes after it. The same
        // four values are also kept in private fields, which getColumnData reads.
        super(classId, targetName, targetKey, mo);
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RepairServiceableEventTarget ctor");
	id = classId;
	this.targetName = targetName;
	key = targetKey;
	targetObj = mo;
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RepairServiceableEventTarget ctor");
    }

    /**
     * Returns values to be displayed in the task's target list table: a
     * LocalizableText of the object's class and of its name.
     *
     * @return a list of values for the task target list table.
     */
    public LocalizableText[] getColumnData() {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RepairServiceableEventTarget.getColumnData()");
	LocalizableText[] result;
	LocalizableText name = null;
	LocalizableText classNameLT;
	// Exact, case-sensitive match on the class name, so classId must be non-null. Any other class
	// name gets the Unknown label but still shows the target name.
	if (id.getClassName().equals("PICec")) {
	    classNameLT = new LocalizableText(SYSTEM_PROCESSOR);
	    name = new LocalizableText(targetName);
	} else if (id.getClassName().equals("PIFrame")) {
	    classNameLT = new LocalizableText(FRAME_ASSEMBLY);
	    name = new LocalizableText(targetName);
	} else if (id.getClassName().equals("PISwitch")) {
	    classNameLT = new LocalizableText(SWITCH_DEVICE);
	    name = new LocalizableText(targetName);
	} else {
	    classNameLT = new LocalizableText(UNKNOWN_LBL);
	    name = new LocalizableText(targetName);
	}

	// Column order is fixed: class label first, target name second.
	result = new LocalizableText[2];
	result[0] = classNameLT;
	result[1] = name;
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RepairServiceableEventTarget.getColumnData()");

	return result;
    }

    private ClassId     id;
    private String      targetName;
    private String      key;
    private Object      targetObj;

    /**
     * Labels are looked up once, when this class is initialized, and shared by every target.
     */
    private static final String SYSTEM_PROCESSOR = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "SYSTEM_PROCESSOR", "System Processor");
    private static final String FRAME_ASSEMBLY = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "FRAME_ASSEMBLY", "Frame Assembly");
    private static final String SWITCH_DEVICE = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "SWITCH_DEVICE", "Switch Device");
    private static final String UNKNOWN_LBL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN_LBL", "Unknown");

    private static final String TRACE_MASKT = "JRPRSRET";
    private static final String TRACE_MASKF = "JRPRSREF";
    private static final String TRACE_MASKD = "JRPRSRED";
}
