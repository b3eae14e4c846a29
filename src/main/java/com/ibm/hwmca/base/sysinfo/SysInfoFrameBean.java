package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the System Info frame; disposes the task when OK or cancel is selected.
 */
public class SysInfoFrameBean extends PanelBean implements SysInfoErrorIds, SysInfoConstants {

    private static final String TRACE_MASKT = "HSYIBN_T";
    private static final String TRACE_MASKF = "HSYIBN_F";
    private static final String TRACE_MASKD = "HSYIBN_D";

    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -53, "SysInfoFrameBean");

/**
 * Prepare the bean; only traces.
 */
public void prepare() {
	Trace.trace(TRACE_MASKT,"<--> SysInfoFrameBean.prepare");
}
/**
 * Load the bean data; only traces.
 */
public void load() {
	Trace.trace(TRACE_MASKT,"<-> SysInfoFrameBean.load");
}
/**
 * Nothing to save.
 */
public void save() {
}

/**
 * panelAction methods called by the control when action buttons are selected
 */
public void panelAction(TaskActionEvent evt) {
	Trace.trace(TRACE_MASKT,"-> SysInfoFrameBean.panelAction");
	try {
	    String command = evt.getActionCommand();
	    Trace.trace(TRACE_MASKT, "panelAction command = "+command);

	// Suffix match: any command ending in OkButton or CANCEL closes the task, and other commands
	// are only traced.
	if ((command.endsWith("OkButton"))||(command.endsWith("CANCEL"))) {

	    Trace.trace(TRACE_MASKT, "handling OK_BUTTON or cancel");
	    PanelTaskletRequest request = new PanelTaskletRequest();
	    // The request carries only the disposed flag. SysInfoEcTasklet answers such a request by
	    // disposing DetailsBean.
	    request.setDisposed();
	    postTaskletRequest(request);
	 	}
	Trace.trace(TRACE_MASKT,"<- SysInfoFrameBean for command: [" + command + "].");
	}
	catch (Exception exc) {
	    // Any exception, including one from a null command, is logged under
	    // SYSINFO_PANEL_ACTION_ERROR and not rethrown.
	    Trace.trace(TRACE_MASKT, "SysInfoFrameBean.panelAction exception: " + exc);
	    new FrameworkLog(logInfo,SYSINFO_PANEL_ACTION_ERROR,exc).log();
	}
	Trace.trace(TRACE_MASKT,"<- SysInfoFrameBean.panelAction");
}



/**
 * No changes to verify.
 */

	public void verifyChanges() {
	}
	
	/**
	 * Get the capabilities of this object.  The only thing we are interested in here
	 * is what user interface actions are currently available.
	 */
	public Capabilities getCapabilities()
	{
		// Null: no actions are reported.
		return null;
	}
}
