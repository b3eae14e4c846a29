/*
 * Abstract base for system information sub-tasklets, giving them two helpers: one turns a managed
 * object's UI name into LocalizableText, and one resolves the target object from the
 * "sysInfoObjId" request data.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public abstract class SysInfoSubTasklet extends HwmcaPanelTasklet 
implements FirmwareUpdateConstants
{
	private static final String TRACE_MASKT = "XUPDSIST";
	private static final String TRACE_MASKF = "XUPDSISF";
	private static final String TRACE_MASKD = "XUPDSISD";

	/**
	 * Wraps the name from the target's UI info in LocalizableText; a null target throws
	 * NullPointerException.
	 */
	public LocalizableText getTargetDisplayableName(ManagedObject target)
    {
    	LocalizableText displayName = null;
    	String tempName;
    	Trace.trace(TRACE_MASKT,
                "<--> SysInfoSubTasklet.getTargetDisplayableName()");

        //  Get the name of the target
        tempName = target.getUIInfo().getName();

        //  Store the target name and return.
        displayName = new LocalizableText(tempName);
        return displayName;
    }

	public ManagedObject getSysInfoTarget(PanelTaskletRequest request) {

		Trace.trace(TRACE_MASKT, "<--> SysInfoSubTasklet.getSysInfoTarget()");
		// Reads the ObjectId stored under "sysInfoObjId" and resolves it with getObjectForId; the
		// result is cast to ManagedObject, so data of another type throws ClassCastException.
		return (ManagedObject) this
				.getObjectForId((ObjectId) request.getData("sysInfoObjId"));
	}
}
