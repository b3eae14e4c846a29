package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Panel bean handling the OK, Apply and Cancel buttons of the network information panel.
 */
public class NetworkInfoBean extends PanelBean implements SettingsConstants {
	// trace constants
	private static final String TRACE_MASKT = "XSETNIBT";
	private static final String TRACE_MASKF = "XSETNIBF";
	private static final String TRACE_MASKD = "XSETNIBD";

	static private FrameworkClassLogInfo _logInfo =
		new FrameworkClassLogInfo(
			(byte) 85,
			"BaseTowerSettings");

	private transient boolean dataChangedFlag;
public NetworkInfoBean() {
	super();
}
public Capabilities getCapabilities( ) {
  return null;
}
public void load() {
}
/**
 * Method for validating data. This will throw IllegalUserDataExceptions if the data is in
 * error.
 *
 */
public void verifyChanges() throws IllegalUserDataException {
}
public void save() {
}
/**
 *
 * Tells the bean to prepare itself for display.
 * @return no return
 *
 */
public void  prepare() {
  // Each display starts with the data marked unchanged.
  dataChangedFlag = false;
}
/**
 *
 * Return a flag from the bean denoting whether any of the data has been changed
 * @return true if the data has been changed
 *
 */
public boolean getDataChanged() {
	return dataChangedFlag;
}
/**
 *
 * Set a flag in the bean denoting whether any of the data has been changed
 * @return no return
 *
 */
public void setDataChanged() {
	Trace.trace(TRACE_MASKT, "NetworkInfoBean: setDataChanged()");
	dataChangedFlag = true;
}
/**
 * This method handles the action task event passed down to this bean from the action listener.
 * @param event com.ibm.ui.framework.TaskActionEvent
 */
public void panelAction(TaskActionEvent event) {
	String command = event.getElementName();
	Trace.trace(TRACE_MASKT,
		new StringBuffer().append("-> NetworkInfoBean.panelAction(").append(command).append(")").toString());
	IllegalUserDataException uiExc = null;

	try {
		PanelTaskletRequest request = new PanelTaskletRequest();
		UserTaskManager utm = (UserTaskManager)event.getSource();

			// Buttons are matched by name suffix; any other command posts nothing.
			if (command.endsWith("cancelButton")) {
		    Trace.trace(TRACE_MASKT,
				"cancelButton pressed! (NetworkInfoBean) ");
			  Trace.trace(TRACE_MASKF,
				"NetworkInfoBean checking to see if data changed");
		  	boolean bEndDialog = true;

			// Child panels handle Cancel first, before the changed-data check.
			postParentalAction(event, this);
			Trace.trace(TRACE_MASKT,
		  		"All parental cancel actions completed");

			  Trace.trace(TRACE_MASKT,
					new StringBuffer().append("dataChangedFlag = ").
						append(dataChangedFlag).toString());
				if (dataChangedFlag) {
					Trace.trace(TRACE_MASKF,
						"we think data has changed");
					// If the user declines to discard changes, the dialog stays open and the flag
					// is cleared, so a later Cancel asks again only after setDataChanged is
					// called.
					if (!CommonMsgApp.showDataChangedConfirmation(utm)) {
						uiExc = new IllegalUserDataException();
						bEndDialog = false;
					  Trace.trace(TRACE_MASKT,
					 		 "Don't cancel afterall. Reset dataChangedFlag to false");
					  dataChangedFlag = false;
					}
				}
				else
					Trace.trace(TRACE_MASKF,
						"we do not think data has changed");

				if (bEndDialog) {
					Trace.trace(TRACE_MASKF,"disposing");
					// Closing the dialog is a tasklet request with no panel data.
					request.setDisposed();
					postTaskletRequest(request);
				}

		} else  if (command.endsWith("okButton")) {
		    	Trace.trace(TRACE_MASKT,
				"okButton pressed! (NetworkInfoBean) ");

		    //first take care of parental actions
				postParentalAction(event, this);
		    Trace.trace(TRACE_MASKT,
				"All parental actions completed");

			  // Posted after the parental actions, so child panels' data update requests go out
			  // ahead of this OK request.
			  request.setData("panel","netinfopanel");
			  request.setData("action","okButton");
			  postTaskletRequest(request);

		} else  if (command.endsWith("applyButton")) {
		    	Trace.trace(TRACE_MASKT,
				"applyButton pressed! (NetworkInfoBean) ");

			// Same order as OK: children post their updates before this Apply request.
			postParentalAction(event, this);

			request.setData("panel","netinfopanel");
			request.setData("action","applyButton");
			postTaskletRequest( request );
		}
	} catch (Exception exc) {
		// Any exception is traced and logged, and the panel is disposed.
		Trace.trace(TRACE_MASKF, new StringBuffer().
			append("Exception in action handler = ").append(exc).toString());
		HException hexc = new HException(exc);
		new FrameworkLog(_logInfo,(short) 16,hexc).log();
		dispose();
	}
	Trace.trace(TRACE_MASKT, "<- NetworkInfoBean.panelAction()");
}
}
