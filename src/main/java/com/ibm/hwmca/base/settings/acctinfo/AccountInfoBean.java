package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.SettingsErrorIds;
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
 * Parent bean of the account information tab. It passes OK, Apply and Cancel to its child beans
 * and records whether any child reported a change.
 */
public class AccountInfoBean extends PanelBean implements SettingsConstants
{
	private static final String TRACE_MASKT = "XSETAIBT";
	private static final String TRACE_MASKF = "XSETAIBF";
	private static final String TRACE_MASKD = "XSETAIBD";

	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
		  (byte) 85,
		  "BaseTowerSettings");

	/**
	 * Cleared by prepare and set by child beans through setDataChanged while a Cancel is being
	 * handled.
	 */
	private transient boolean dataChangedFlag;

	/**
	 *	Returns the capabilities of this controlled panel.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 *	Verifies the changes that have been entered by the customer.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{}

	/**
	 *	Saves any useful information contained by this panel.
	 */
	public void save()
	{}

	/**
	 *	Loads any changes from the saved session
	 */
	public void load()
	{}

	/**
	 *	Resets the data-changed flag.
	 */
	public void prepare()
	{
		dataChangedFlag    = false;
	}

	public boolean getDataChanged()
	{
		return dataChangedFlag;
	}

	public void setDataChanged()
	{
		Trace.trace(TRACE_MASKT, "AccountInfoBean: setDataChanged()");

		dataChangedFlag = true;
	}

	/**
	 * 	Notifies this bean of an event that has taken place within its parental
	 * 	group boundary.
	 *	@param e Event that is being/has been triggered.
	 */
	public void panelAction(TaskActionEvent e)
	{
		String command = e.getElementName();
		Trace.trace(TRACE_MASKT, "-> AccountInfoBean.panelAction(" + command + ")");
		IllegalUserDataException uiExc = null;
		try {

		// You can get a handle to the tasklet request
		PanelTaskletRequest request = new PanelTaskletRequest();

		// You can get a handle to the user task manager
		UserTaskManager utm = (UserTaskManager) e.getSource();

		// Commands are matched by suffix, in the order Cancel, OK, Apply; any other command does
		// nothing.
		if ( command.endsWith(CANCEL_BUTTON) )
		{
			Trace.trace(TRACE_MASKT,"cancelButton pressed! (AccountInfoBean) " );
			Trace.trace(TRACE_MASKF,
				"AccountInfoBean checking to see if data changed");

			boolean bEndDialog = true;
			// The children must run before the flag is read, because the flag is set during this
			// call when a child finds a difference.
			postParentalAction(e,this);
			// gather all that useful information to be returned to the framework
			Trace.trace(TRACE_MASKT,"All parental cancel actions " +
				"completed");

			Trace.trace(TRACE_MASKT,"dataChangedFlag = "+ dataChangedFlag);
			if ( dataChangedFlag )
			{
				Trace.trace(TRACE_MASKF,"we think data has changed");
				if ( !CommonMsgApp.showDataChangedConfirmation(utm) )
				{
					uiExc = new IllegalUserDataException();
					bEndDialog = false;
					Trace.trace(TRACE_MASKT,"Don't cancel afterall." +
						" Reset dataChangedFlag to false");
					// The flag is cleared so that the next Cancel depends on the children
					// reporting the change again.
					dataChangedFlag = false;
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF,"we do not think data has changed");
			}

			// dispose unless the user chose to keep editing
			if ( bEndDialog ) {
				Trace.trace(TRACE_MASKF,"disposing");
				request.setDisposed();
				postTaskletRequest(request);
			}

		}// end if cancel
		else if ( command.endsWith(OK_BUTTON) )
		{
			Trace.trace(TRACE_MASKT,"okButton pressed! (AccountInfoBean) " );
			postParentalAction(e,this);
			// gather all that useful information to be returned to the framework
			Trace.trace(TRACE_MASKT,"All parental actions completed");

			// dispose!!
			request.setDisposed();
			postTaskletRequest(request);

		} // end if ok
		else if ( command.endsWith(APPLY_BUTTON) )
		{
			Trace.trace(TRACE_MASKT,"applyButton pressed! (AccountInfoBean) " );
			// Apply updates the data through the children but does not dispose, so the dialog
			// stays open.
			postParentalAction(e,this);
		} // end if apply

		} // end of try
		catch ( Exception exc )
		{
			// Any exception is logged as SETTINGS_ACTION_HANDLER_ERROR and the panel is disposed;
			// the exit trace still runs.
			Trace.trace(TRACE_MASKF,"Exception in action handler = " + exc);
			HException hexc = new HException(exc);
			new FrameworkLog(_logInfo,
				SettingsErrorIds.SETTINGS_ACTION_HANDLER_ERROR,
				hexc).log();
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- AccountInfoBean.panelAction()");
	}
}
