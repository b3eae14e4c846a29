/*
 * Backs a wizard for activating or deactivating On/Off capacity processors on a managed system.
 * setInfo fetches processor data through static methods on the managed object's class, fills the
 * string fields and sets m_isManageUp: true (activate) when no processors are active, false
 * (deactivate) otherwise. The spin box and days setters take user input and copy it into labels on
 * the legal text panel. save checks the input against the fetched counts and calls
 * ManageOnOffProcs with the object, processor count and day count, so setInfo must run before
 * save.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDProcManageOnOffBean extends AuimlDataBeanAdapter implements StateMachine {

	private String m_sOnOffProcStatus;
	private String m_sOnOffProcsInUse;
	private String m_sOnOffProcsAvailableForUse;
	private String m_sOnOffProcDaysRemainingInCurActrivation;
	private String m_sOnOffHoursRemaining;
	private String m_sOnOffProcDaysRemainingInCurEnablement;
	private String m_sOnOffUnreturnedProcDays;
	/**
	 * Spin box input kept as a double and truncated to int when shown and when saved, so 2.9
	 * becomes 2.
	 */
	private double m_dOnOffNewProcsRequestedSpinBox;
	private double m_dOnOffNewDaysRequested;
	private String m_sOnOffNewProcsRequested;



	public String getOnOffProcStatus(){
		return m_sOnOffProcStatus;
	}

	public void setOnOffProcStatus(String p_sOnOffProcStatus) throws IllegalUserDataException{
		m_sOnOffProcStatus = p_sOnOffProcStatus;
	}

	public String getOnOffProcsInUse(){
		return m_sOnOffProcsInUse;
	}

	public void setOnOffProcsInUse(String p_sOnOffProcsInUse) throws IllegalUserDataException{
		m_sOnOffProcsInUse = p_sOnOffProcsInUse;
	}

	public String getOnOffProcsAvailableForUse(){
		return m_sOnOffProcsAvailableForUse;
	}

	public void setOnOffProcsAvailableForUse(String p_sOnOffProcsAvailableForUse) throws IllegalUserDataException{
		m_sOnOffProcsAvailableForUse = p_sOnOffProcsAvailableForUse;
	}

	public String getOnOffProcDaysRemainingInCurActrivation(){
		return m_sOnOffProcDaysRemainingInCurActrivation;
	}

	public void setOnOffProcDaysRemainingInCurActrivation(String p_sOnOffProcDaysRemainingInCurActrivation) throws IllegalUserDataException{
		m_sOnOffProcDaysRemainingInCurActrivation = p_sOnOffProcDaysRemainingInCurActrivation;
	}

	public String getOnOffHoursRemaining(){
		return m_sOnOffHoursRemaining;
	}

	public void setOnOffHoursRemaining(String p_sOnOffHoursRemaining) throws IllegalUserDataException{
		m_sOnOffHoursRemaining = p_sOnOffHoursRemaining;
	}

	public String getOnOffProcDaysRemainingInCurEnablement(){
		return m_sOnOffProcDaysRemainingInCurEnablement;
	}

	public void setOnOffProcDaysRemainingInCurEnablement(String p_sOnOffProcDaysRemainingInCurEnablement) throws IllegalUserDataException{
		GeneralUtil.getIntValue(p_sOnOffProcDaysRemainingInCurEnablement);
		m_sOnOffProcDaysRemainingInCurEnablement = p_sOnOffProcDaysRemainingInCurEnablement;

	}

	public String getOnOffUnreturnedProcDays(){
		return m_sOnOffUnreturnedProcDays;
	}

	public void setOnOffUnreturnedProcDays(String p_sOnOffUnreturnedProcDays) throws IllegalUserDataException{
		m_sOnOffUnreturnedProcDays = p_sOnOffUnreturnedProcDays;
	}

	public double getOnOffNewProcsRequestedSpinBox(){
		return m_dOnOffNewProcsRequestedSpinBox;
	}

	/**
	 * Also rewrites the hours label from the stored day count, so both labels on the legal text
	 * panel match the current field values.
	 */
	public void setOnOffNewProcsRequestedSpinBox(double p_dOnOffNewProcsRequestedSpinBox) throws IllegalUserDataException{
		if (IDebug.enabled)
		{
			System.err.println(" Setting value for SpinBox " + p_dOnOffNewProcsRequestedSpinBox);
		}
		getUTM().setValue("OnOffLegalTextPanel.NewOnOffRequestedLabel",""+(int)p_dOnOffNewProcsRequestedSpinBox);
		m_dOnOffNewProcsRequestedSpinBox = p_dOnOffNewProcsRequestedSpinBox;
		getUTM().setValue("OnOffLegalTextPanel.NewHoursRequestedLabel",""+(int)m_dOnOffNewDaysRequested);
	}

	public double getOnOffNewDaysRequested(){
		return m_dOnOffNewDaysRequested;
	}

	/**
	 * The label is updated before the comparison, so it shows the typed value even when it exceeds
	 * the days remaining in the enablement.
	 */
	public void setOnOffNewDaysRequested(double p_dOnOffNewDaysRequested) throws IllegalUserDataException{
		int i = (int)p_dOnOffNewDaysRequested;
		getUTM().setValue("OnOffLegalTextPanel.NewHoursRequestedLabel",""+((int)p_dOnOffNewDaysRequested));
		if (i > GeneralUtil.getIntValue(getOnOffProcDaysRemainingInCurEnablement()))
		{
			String msg = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_ONOFF_PROCESSOR_DAYS");
			IllegalUserDataException e = new IllegalUserDataException(msg);
		}
		m_dOnOffNewDaysRequested = p_dOnOffNewDaysRequested;
	}

	public String getOnOffNewProcsRequested(){
		return m_sOnOffNewProcsRequested;
	}

	public void setOnOffNewProcsRequested(String p_sOnOffNewProcsRequested) throws IllegalUserDataException{
		m_sOnOffNewProcsRequested = p_sOnOffNewProcsRequested;
	}



	public Capabilities getCapabilities(){
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException{

	}

	public void save() {

		int numToManage;
		int numDays;
		int inactiveProcs = 0;

		Object methodArgs[] = new Object[3];
		// Parsed from the string that setOnOffCoDParameters stored, so this reflects the last
		// setInfo call.
		inactiveProcs = GeneralUtil.getIntValue(getOnOffProcsAvailableForUse());
		debugThis("Inactive procs " + inactiveProcs);
		// Outside state 3, activating needs at least one available processor.
		if (m_onOffState != 3)
		{
			if (m_isManageUp && (inactiveProcs <= 0))
			{
				String errorMsg = getMessage("INSUFFICIENT_INACTIVE_PROCS_ERROR");
				throw new IllegalUserDataException(errorMsg);
			}
		}
		// Deactivation path: the active count must parse as non-negative and must not exceed the
		// system's current available processing units.
		if (!m_isManageUp)
		{
			int procs2Deactive = GeneralUtil.getIntValue(getOnOffProcsInUse());
			if (procs2Deactive < 0)
			{
				String errorMsg = getMessage("CONVERT_ONOFF_PROCESSOR_IN_USE_ERROR");
				TaskMessage tm = new TaskMessage(getUTM(),errorMsg,1);
				tm.invoke();
				throw new IllegalUserDataException();
			}
			String[] ins = {"curr_avail_sys_proc_units"};
			int availableProcUnits = 0;
			Object[] methodArgs1 = new Object[2];
			methodArgs1[0] = m_obj;
			methodArgs1[1] = ins;
			try
			{
				// Units are divided by 100 with integer division, so 250 becomes 2; if the fetch
				// fails the value stays 0 and any positive active count fails the next check.
				availableProcUnits = ((PICECDataBean) m_obj.getMOClass().invokeStaticMethod("getCECDataBean",methodArgs1)).getCurAvailableProcUnits().intValue()/100;
			}
			catch (Throwable t)
			{
				if (IDebug.enabled)
				{
					t.printStackTrace();
				}
			}
			// For example, 3 processors to deactivate against 250 units gives 2 < 3, so the
			// message is shown and the save is rejected.
			if (availableProcUnits < procs2Deactive)
			{
				String msg = getMessage("INSUFFICIENT_PROCS_TO_DEACTIVATE_ERROR");
				TaskMessage tm = new TaskMessage(getUTM(),msg,1);
				tm.invoke();
				throw new IllegalUserDataException();
			}


		}
		numToManage = (int)getOnOffNewProcsRequestedSpinBox();
		numDays = (int)getOnOffNewDaysRequested();
		methodArgs[0] = m_obj;
		methodArgs[1] = new Integer(numToManage);
		methodArgs[2] = new Integer(numDays);

		// Activation is limited by processor-days: 2 processors for 5 days needs 10, which fails
		// when only 8 remain.
		if (m_isManageUp && (m_onOffState != 3))
		{ // If we are up we should check this
			int maxOnOffProcDays = 0;
			String daysLeft;
			int daysRemaining = 0;

			daysLeft = getOnOffProcDaysRemainingInCurEnablement();

			try
			{
				// If parsing fails, daysRemaining stays 0, so any positive request is rejected
				// below.
				daysRemaining = Integer.parseInt(daysLeft);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			if ((numToManage * numDays) > (daysRemaining))
			{
				String errorMsg = getMessage("COD_PROC_ONOFF_PROC_DAYS_INPUT_ERROR");
				throw new IllegalUserDataException(errorMsg);
			}
		}
		try
		{
			// The change is sent only when GeneralUtil.runMethod() allows it; a failure is shown
			// as a message and not rethrown, so save returns normally.
			if (GeneralUtil.runMethod())
			{
				m_obj.getMOClass().invokeStaticMethod("ManageOnOffProcs",methodArgs);
			}
		}
		catch (Throwable t)
		{
			if (IDebug.enabled)
			{
				t.printStackTrace();
			}
			TaskMessage tm = new TaskMessage(getUTM(),t.getMessage(),1);
			tm.invoke();
		}
	}

	/**
	 * Group IDs are used directly as positions.
	 */
	public int getGroupPosition(int groupID) {
		return groupID;
	}


	/**
	 * In state 4 the wizard stays on the current group after telling the user no processors are
	 * available.
	 */
	public int getNextGroup(int currentGroup) {
		debugThis("Current Group is " + currentGroup);
		if (m_onOffState == 4)
		{
			String errorMsg = getMessage("NO_AVAILABLE_PROCS");
			TaskMessage tm = new TaskMessage(getUTM(),errorMsg,1);
			tm.invoke();
			return currentGroup;
		}
		return currentGroup + 1;
	}

	/**
	 * Clears only the display and input fields; m_obj, m_isManageUp and m_onOffState keep the
	 * values from setInfo.
	 */
	public void load() {
		m_sOnOffProcStatus = "";
		m_sOnOffProcsInUse = "";
		m_sOnOffProcsAvailableForUse = "";
		m_sOnOffProcDaysRemainingInCurActrivation = "";
		m_sOnOffHoursRemaining = "";
		m_sOnOffProcDaysRemainingInCurEnablement = "";
		m_sOnOffUnreturnedProcDays = "";
		m_dOnOffNewProcsRequestedSpinBox = 0;
		m_dOnOffNewDaysRequested = 0;
		m_sOnOffNewProcsRequested = "";


	}

	/**
	 * Set by setInfo and used by save for both the fetch of processing units and the
	 * ManageOnOffProcs call.
	 */
	private MOXContainerObj m_obj = null;
	/**
	 * True when no On/Off processors are active (activate mode), false when some are (deactivate
	 * mode).
	 */
	private boolean m_isManageUp = false;
	/**
	 * Processor state from the data bean; stays -1 until setInfo succeeds.
	 */
	private int m_onOffState=-1;
	/**
	 * Turns on debugThis output even when IDebug is off.
	 */
	public static boolean debug = false;


	/**
	 * Returns true only when the fetch and setOnOffCoDParameters finish without throwing; for a
	 * RemoteSourceException wrapping a PIHscClientException, the inner message is printed to
	 * stderr.
	 */
	public boolean setInfo(MOXContainerObj obj) {
		boolean result = false;
		m_obj = obj;
		try
		{

			String[] ins = {
					"activated_onoff_procs",
					"onoff_proc_days_avail",
					"onoff_request_proc_days_left",
					"onoff_proc_day_hours_left",
					"proc_onoff_state",
					"avail_procs_for_onoff",
					"unreturned_onoff_procs"
			};
			Object[] methodArgs = {obj, ins};

			// HSC call point
			setOnOffCoDParameters((PICodProcInfoDataBean) obj.getMOClass().invokeStaticMethod("getCoDProcBean", methodArgs));
			result = true;
		}
		catch (Throwable e)
		{
			if (e instanceof com.ibm.jcb.RemoteSourceException){
			   System.err.println("\n\n*** It is remoteSourceException");
			   Throwable t = ((RemoteSourceException)e).getSourceException();
			   if ((t!=null) && (t instanceof PIHscClientException)){
				   PIHscClientException hscExcep = (PIHscClientException)t;
				   String exStr = hscExcep.getMessage();
				   System.err.println(exStr);

			   }

			}

			if (IDebug.enabled)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * The state is stored before the active count is checked, so getNextGroup and save see it even
	 * if this returns early. A negative active count shows an error and returns, leaving the mode
	 * and counts unchanged. With none active the panel is set up for activation: in state 4 the
	 * inputs are disabled; otherwise the spin box attributes take the available count and zero,
	 * and the deactivate confirm panel is removed. With some active, the legal text panel is
	 * removed and the inputs are disabled for deactivation.
	 */
	private void setOnOffCoDParameters(PICodProcInfoDataBean dataBean) throws Exception{

		int procState = GeneralUtil.getIntFromMethod(dataBean, "getOnoffProcState");
		setOnOffProcStatus(GeneralUtil.convertOnOffState((byte) procState));
		m_onOffState = procState;

		int procsInUse = GeneralUtil.getIntFromMethod(dataBean, "getOnoffProcsActivated");
		if (procsInUse < 0)
		{
			String errorMsg = getMessage("CANNOT_GET_ONOFF_PROCS_ERROR");
			TaskMessage tm = new TaskMessage(getUTM(),errorMsg,1);
			tm.invoke();
			return;
		}
		int availableForUse = GeneralUtil.getIntFromMethod(dataBean, "getOnoffProcsAvail");
		if (procsInUse == 0)
		{
			if (procState == 4)
			{
				getUTM().setShown("OnOffWizardPanel.ActivateLabel",false);
				getUTM().setShown("OnOffWizardPanel.DeactivateLabel",false);
				getUTM().setEnabled("OnOffWizardPanel.NewRequestedSpinBox",false);
				getUTM().setEnabled("OnOffWizardPanel.NumHoursRequestedString",false);
				String errorMsg = getMessage("NO_AVAILABLE_PROCS");
				TaskMessage tm = new TaskMessage(getUTM(),errorMsg,1);
				tm.invoke();
			}
			else
			{
				getUTM().setShown("OnOffWizardPanel.DeactivateLabel",false);
				getUTM().setAttribute( "OnOffWizardPanel.NewRequestedSpinBox", 29, availableForUse+"");
				getUTM().setAttribute("OnOffWizardPanel.NewRequestedSpinBox", 28, "0");
				getUTM().removeGroup("OnOffDeactivateConfirmPanel");
			}
			m_isManageUp = true;
		}
		else // implies procsInUse > 0
		{


			getUTM().setShown("OnOffWizardPanel.ActivateLabel",false);
			getUTM().removeGroup("OnOffLegalTextPanel");
			getUTM().setEnabled("OnOffWizardPanel.NewRequestedSpinBox",false);
			getUTM().setEnabled("OnOffWizardPanel.NumHoursRequestedString",false);
			m_isManageUp = false;

		}

		// Counts are stored as strings; save and setOnOffNewDaysRequested parse them back to ints.
		setOnOffProcsInUse(procsInUse+"");
		setOnOffProcsAvailableForUse(availableForUse+"");
		setOnOffProcDaysRemainingInCurActrivation(GeneralUtil.getStringFromMethod(dataBean, "getOnoffRequestProcDaysLeft"));
		setOnOffHoursRemaining(GeneralUtil.getStringFromMethod(dataBean, "getOnoffProcHoursLeft"));
		// Set last, after the mode is chosen, through the setter that parses the value.
		setOnOffProcDaysRemainingInCurEnablement(GeneralUtil.getStringFromMethod(dataBean, "getOnoffProcDaysAvail"));
	}

	/**
	 * Prefixes debug output with the class name and writes to stderr when either debug flag is on.
	 */
	private void debugThis(String aMsg)
	{
		if (IDebug.enabled || debug)
		{
			System.err.println("CoDProcManageOnOffBean >>> " + aMsg);
		}
	}

	/**
	 * Messages come from the CECBundle resource bundle by key.
	 */
	private String getMessage(String aKey)
	{
		return HSCResourceBundleUtil.getMessage("CECBundle", aKey);
	}


}
