/*
 * Holds the display values for a capacity-on-demand memory settings task: installed, deconfigured
 * and permanent memory, the On/Off and trial memory figures, and three parallel column arrays for
 * a summary table. load() resets every value and caches the GB and MB labels. setInfo() then reads
 * the capability bits, builds a key list from them, fetches a PICodMemInfoDataBean through a
 * static call on the object's MO class, and fills the trial, On/Off and overview values in that
 * order. load() must run before setInfo(), because the size strings are built from the cached
 * labels. actionPerformed() reads the trial state that setInfo() stored and may raise a message.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Vector;

/**
 * Acts both as the data bean and as its own TaskActionListener; actionPerformed works on the bean
 * found in the task manager's first data object rather than on this instance.
 */
public class CoDMemorySettingsBean extends AuimlDataBeanAdapter
		implements TaskActionListener {

	/**
	 * Debug switch.
	 */
	public static boolean debug = false;

	/**
	 * Each string below is read and written through the getter/setter pair of the same name; load
	 * resets them all, and setInfo fills only those whose panel is capable and whose read
	 * succeeds.
	 */
	private String m_sInstalledMemory;
	private String m_sDeconfiguredMemory;
	private String m_sMemPermInUse;
	private String m_sOnOffMemInUse;
	private String m_sTrialCoDMemInUse;
	private String m_sOnOffMemStatus;
	private String m_sOnOffMemAvailableForOnOffUse;
	private String m_sOnOffMemUnitSize;
	private String m_sOnOffMemUnitDaysRemaininginCurActivation;
	private String m_sOnOffHoursRemainingInCurDayPeriod;
	private String m_sOnOffMemUnitDaysRemainingInCurEnablement;
	private String m_sOnOffUnreturnedMemory;
	private String m_sTrialCoDMemStatus;
	private String m_sTrialCoDDaysHoursRemaining;
	private String m_sTrialCoDUnreturnedMemory;

	/**
	 * The three arrays are parallel: index i in each describes the same table row, and
	 * setTableValues always replaces all three together with the same length.
	 */
	private ItemDescriptor[] m_idMemTypeColumn;
	private ItemDescriptor[] m_idAmtOfMemoryColumn;
	private ItemDescriptor[] m_idStatusColumn;

	/**
	 * Set by setInfo and read again in setOverviewParameters, so it is null until setInfo has run.
	 */
	private MOXContainerObj m_obj = null;

	public CoDMemorySettingsBean() {
	}
	
	public String getInstalledMemory() {
		return m_sInstalledMemory;
	}
	
	/**
	 * Like every setter here, it stores the value as given, null included, with no check despite
	 * the declared exception.
	 */
	public void setInstalledMemory(String value)
			throws IllegalUserDataException {
		m_sInstalledMemory = value;
	} // end setInstalledMemory
	
	public String getDeconfiguredMemory() {
		return m_sDeconfiguredMemory;
	}
	
	public void setDeconfiguredMemory(String value)
			throws IllegalUserDataException {
		m_sDeconfiguredMemory = value;
	}
	
	public String getMemPermInUse() {
		return m_sMemPermInUse;
	}
	
	public void setMemPermInUse(String value)
			throws IllegalUserDataException {
		m_sMemPermInUse = value;
	}
	
	public String getOnOffMemInUse() {
		return m_sOnOffMemInUse;
	}
	
	public void setOnOffMemInUse(String value)
			throws IllegalUserDataException {
		m_sOnOffMemInUse = value;
	}
	
	public String getTrialCoDMemInUse() {
		return m_sTrialCoDMemInUse;
	}
	
	public void setTrialCoDMemInUse(String value)
			throws IllegalUserDataException {
		m_sTrialCoDMemInUse = value;
	}
	
	public String getOnOffMemStatus() {
		return m_sOnOffMemStatus;
	}
	
	public void setOnOffMemStatus(String value)
			throws IllegalUserDataException {
		m_sOnOffMemStatus = value;
	}
	
	public String getOnOffMemAvailableForOnOffUse() {
		return m_sOnOffMemAvailableForOnOffUse;
	}
	
	public void setOnOffMemAvailableForOnOffUse(String value)
			throws IllegalUserDataException {
		m_sOnOffMemAvailableForOnOffUse = value;
	}
	
	public String getOnOffMemUnitSize() {
		return m_sOnOffMemUnitSize;
	}
	
	public void setOnOffMemUnitSize(String value)
			throws IllegalUserDataException {
		m_sOnOffMemUnitSize = value;
	}
	
	public String getOnOffMemUnitDaysRemaininginCurActivation() {
		return m_sOnOffMemUnitDaysRemaininginCurActivation;
	}
	
	public void setOnOffMemUnitDaysRemaininginCurActivation(String value)
			throws IllegalUserDataException {
		m_sOnOffMemUnitDaysRemaininginCurActivation = value;
	}
	
	public String getOnOffHoursRemainingInCurDayPeriod() {
		return m_sOnOffHoursRemainingInCurDayPeriod;
	}
	
	public void setOnOffHoursRemainingInCurDayPeriod(String value)
			throws IllegalUserDataException {
		m_sOnOffHoursRemainingInCurDayPeriod = value;
	}
	
	public String getOnOffMemUnitDaysRemainingInCurEnablement() {
		return m_sOnOffMemUnitDaysRemainingInCurEnablement;
	}
	
	public void setOnOffMemUnitDaysRemainingInCurEnablement(String value)
			throws IllegalUserDataException {
		m_sOnOffMemUnitDaysRemainingInCurEnablement = value;
	}
	
	public String getOnOffUnreturnedMemory() {
		return m_sOnOffUnreturnedMemory;
	}
	
	public void setOnOffUnreturnedMemory(String value)
			throws IllegalUserDataException {
		m_sOnOffUnreturnedMemory = value;
	}
	
	public String getTrialCoDMemStatus() {
		return m_sTrialCoDMemStatus;
	}
	
	public void setTrialCoDMemStatus(String value)
			throws IllegalUserDataException {
		m_sTrialCoDMemStatus = value;
	}
	
	public String getTrialCoDDaysHoursRemaining() {
		return m_sTrialCoDDaysHoursRemaining;
	}
	
	public void setTrialCoDDaysHoursRemaining(String value)
			throws IllegalUserDataException {
		m_sTrialCoDDaysHoursRemaining = value;
	}
	
	public String getTrialCoDUnreturnedMemory() {
		return m_sTrialCoDUnreturnedMemory;
	}
	
	public void setTrialCoDUnreturnedMemory(String value)
			throws IllegalUserDataException {
		m_sTrialCoDUnreturnedMemory = value;
	}
	
	
	/**
	 * Returns null, so no capabilities object is offered.
	 */
	public Capabilities getCapabilities() {
		return null;
	} // end getCapabilities
	
	/**
	 * Empty, so every value set through the setters is accepted.
	 */
	@Override
	public void verifyChanges() throws IllegalUserDataException {
	} // end verifyChanges
	
	public ItemDescriptor[] getMemTypeColumnList() {
		return m_idMemTypeColumn;
	} // end getMemTypeColumnList
	
	public void setMemTypeColumnList(ItemDescriptor[] list)
			throws IllegalUserDataException {
		m_idMemTypeColumn = list;
	}
	
	public ItemDescriptor[] getAmtOfMemoryColumnList() {
		return m_idAmtOfMemoryColumn;
	}
	
	public void setAmtOfMemoryColumnList(ItemDescriptor[] list)
			throws IllegalUserDataException {
		m_idAmtOfMemoryColumn = list;
	}
	
	public ItemDescriptor[] getStatusColumnList() {
		return m_idStatusColumn;
	}
	
	public void setStatusColumnList(ItemDescriptor[] list)
			throws IllegalUserDataException {
		m_idStatusColumn = list;
	}
	
	

	/**
	 * Empty: nothing set on this bean is written back anywhere.
	 */
	@Override
	public void save() {

	} // end save

	@Override
	public void load() {
		// Every display string starts empty so a panel that setInfo skips or fails on shows no
		// stale value.
		m_sInstalledMemory = "";
		m_sDeconfiguredMemory = "";
		m_sMemPermInUse = "";
		m_sOnOffMemInUse = "";
		m_sTrialCoDMemInUse = "";
		m_sOnOffMemStatus = "";
		m_sOnOffMemAvailableForOnOffUse = "";
		m_sOnOffMemUnitSize = "";
		m_sOnOffMemUnitDaysRemaininginCurActivation = "";
		m_sOnOffHoursRemainingInCurDayPeriod = "";
		m_sOnOffMemUnitDaysRemainingInCurEnablement = "";
		m_sOnOffUnreturnedMemory = "";
		m_sTrialCoDMemStatus = "";
		m_sTrialCoDDaysHoursRemaining = "";
		m_sTrialCoDUnreturnedMemory = "";

		// MemTypeColumn table;
		m_idMemTypeColumn = new ItemDescriptor[0]; 
		
		// AmtOfMemoryColumn table;
		m_idAmtOfMemoryColumn = new ItemDescriptor[0]; 
		
		// StatusColumn table;
		m_idStatusColumn = new ItemDescriptor[0]; 

		// These labels are appended by getGBString and getMBString; if setInfo ran before load,
		// the strings would show the text "null" instead.
		m_gbLabel = HSCResourceBundleUtil.getMessage("DLPARBundle", "GB_LABEL");
		m_mbLabel = HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL");
	}

	/**
	 * Returns true only when the capability read, the key fetch and the three fill steps all
	 * return; any Throwable along that path is swallowed and gives false. The fill helpers catch
	 * their own exceptions, so true can still come back with some fields left at their reset
	 * values.
	 */
	public boolean setInfo(MOXContainerObj object) {
		boolean success = false;

		this.m_obj = object;

		try {
			// Capability bits: b7 = onOff support, b5 = trial support
			BitSet bitSetVal = (BitSet) m_obj.getPropertyValue("codCapabilities_PROP");
			// The flags must be set before getCoDMemKeys, which picks keys from them, and before
			// the fill helpers, which test them.
			m_onoffMemCapable = bitSetVal.get(7);
			m_trialMemCapable = bitSetVal.get(5);

			String[] keyArray = this.getCoDMemKeys();
			Object[] args = { m_obj, keyArray };

			// The MO class's static method receives the object and the key array and is expected
			// to return the info bean; a wrong type fails the cast and ends up in the catch.
			PICodMemInfoDataBean bean = (PICodMemInfoDataBean) (m_obj
					.getMOClass().invokeStaticMethod("getCoDMemBean", args));

			// Trial values are filled first; this is where m_trialState and m_trialMemInUse are
			// set for actionPerformed.
			setTrialCoDParameters(bean);
			setOnOffCoDParameters(bean);
			setOverviewParameters(bean);
			success = true;
		} catch (Throwable re) {
			if (IDebug.enabled) {
				re.printStackTrace();
			}
		}
		return success;
	} // end setInfo

	/* set the Trial CoD Memory panel */
	private void setTrialCoDParameters(PICodMemInfoDataBean bean)
			throws Exception {
		try {
			if (!m_trialMemCapable) {
				// Disables the trial panel by name and returns, leaving the trial fields and
				// m_trialState at their reset values.
				getUTM().setEnabled("TrialCoDPanel", false);
				return;
			}
			// Trial memory state
			int nTrialStatus = GeneralUtil.getIntFromMethod(bean,
					"getTrialMemState");
			// The cast keeps only the low eight bits of the state before it is turned into display
			// text.
			String sTrialStatus = GeneralUtil.convertTrialState((byte) nTrialStatus);
			setTrialCoDMemStatus(sTrialStatus);

			// Activated trial memory
			int nActivatedTrialMem = bean.getTrialMemActivated().intValue();
			setTrialCoDMemInUse(getGBString(nActivatedTrialMem));

			// m_trialState is kept as a raw int; it stays -1 if the panel is not capable or an
			// earlier read in this block throws.
			m_trialState = nTrialStatus;
			m_trialMemInUse = getGBString(nActivatedTrialMem);

			// Days and hours remaining, shown as "days/hours"
			int nDaysRemaining = GeneralUtil.getIntFromMethod(bean,
					"getTrialMemDaysLeft");
			int nHoursRemaining = GeneralUtil.getIntFromMethod(bean,
					"getTrialMemHoursLeft");
			// For example, 3 days and 5 hours left gives "3/5".
			String sDaysHoursRemaining = nDaysRemaining + "/" + nHoursRemaining;
			setTrialCoDDaysHoursRemaining(sDaysHoursRemaining);

			// Unreturned trial memory
			setTrialCoDUnreturnedMemory(GeneralUtil.getStringFromMethod(bean,
					"getTrialMemUnreturned"));
		} catch (Exception e) {
			// An exception here skips every remaining trial field; fields already set keep their
			// values.
			if (IDebug.enabled) {
				e.printStackTrace();
			}
		}

	} // end setTrialCoDParameters

	/* set the COD Memory On/Off tab */
	private void setOnOffCoDParameters(PICodMemInfoDataBean bean)
			throws Exception {
		try {
			if (!m_onoffMemCapable) {
				// Disables the On/Off panel by name and leaves all On/Off fields at their reset
				// values.
				getUTM().setEnabled("OnOffCoDPanel", false);
				return;
			}

			// Activated onoff memory
			int nActivatedOnoffMem = bean.getOnoffMemActivated().intValue();
			setOnOffMemInUse(getGBString(nActivatedOnoffMem));

			// Onoff memory state
			int nOnOffStatus = GeneralUtil.getIntFromMethod(bean,
					"getOnoffMemState");
			String sOnoffstatus = GeneralUtil.convertOnOffState((byte) nOnOffStatus);
			setOnOffMemStatus(sOnoffstatus);

			// Memory available for onoff use
			int nResourceAvailable = GeneralUtil.getIntFromMethod(bean,
					"getOnoffMemAvail");
			// Shown in whole GB only, because getGBString drops the part below 1024.
			setOnOffMemAvailableForOnOffUse(getGBString(nResourceAvailable));

			// Onoff memory unit
			setOnOffMemUnitSize(GeneralUtil.getStringFromMethod(bean,
					"getOnoffMemoryUnit"));

			// Onoff request memory days left
			setOnOffMemUnitDaysRemaininginCurActivation(GeneralUtil
					.getStringFromMethod(bean,
							"getOnoffRequestMemDaysLeft"));

			// Onoff memory hours left
			setOnOffHoursRemainingInCurDayPeriod(GeneralUtil
					.getStringFromMethod(bean,
							"getOnoffMemHoursLeft"));

			// Onoff memory days available
			setOnOffMemUnitDaysRemainingInCurEnablement(GeneralUtil
					.getStringFromMethod(bean,
							"getOnoffMemDaysAvail"));

			// Unreturned onoff memory
			setOnOffUnreturnedMemory(getGBString(bean.getOnoffMemUnreturned()
					.intValue()));
		} catch (Exception e) {
			if (IDebug.enabled) {
				e.printStackTrace();
			}
		}

	} // end setOnOffCoDParameters

	/* set the COD memory Overview tab */
	private void setOverviewParameters(PICodMemInfoDataBean bean) {
		try {
			String mbLabel = HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL");

			// Installed memory
			int insMem = GeneralUtil.getIntFromMethod(bean,
					"getInstalledMem");
			// Splits the MB total into whole GB plus the MB left over; for 5000 MB, insGB is 4,
			// insGB_in_MB is 4096 and the remainder is 904, giving "4  (GB label), 904  (MB
			// label)".
			int insGB = insMem / 1024;
			int insGB_in_MB = insGB * 1024;
			int insMB_remainder = insMem - insGB_in_MB;
			setInstalledMemory(getGBString(insMem) + ", "
					+ getMBString(insMB_remainder));
			
			// Deconfigured memory
			int deConMem = GeneralUtil.getIntFromMethod(bean, "getDeconfigMem");
			int deConGB = deConMem / 1024;
			int deConGB_in_MB = deConGB * 1024;
			int deConMB_remainder = deConMem - deConGB_in_MB;
			setDeconfiguredMemory(getGBString(deConMem) + ", "
					+ getMBString(deConMB_remainder));
			
			
			// Permanent memory in use
			int permMem = GeneralUtil.getIntFromMethod(bean, "getPermMem");
			int permGb = permMem / 1024;
			setMemPermInUse(getGBString(permMem));

			
			// Active memory is permanent plus activated onoff and trial memory.
			int activeMem = permMem
					+ bean.getOnoffMemActivated().intValue()
					+ bean.getTrialMemActivated().intValue();
			
			int inactiveMem = 0;

			if (IDebug.enabled)
				System.err.println(" ACTIVE MEM " + activeMem);
			// Inactive memory is never negative; it stays 0 when active memory equals or exceeds
			// installed memory. For 8192 installed and 6144 active it is 2048, shown as "2  (GB
			// label), 0  (MB label)".
			if (activeMem < insMem) {
				inactiveMem = insMem - activeMem;
			}

			int inactiveGB_in_MB = inactiveMem / 1024;
			int inactiveMem_in_MB = inactiveMem - inactiveGB_in_MB * 1024;

			String inactiveMemStr = getGBString(inactiveMem)
					+ ", "
					+ getMBString(inactiveMem_in_MB);

			// The inactive figure is pushed straight to the panel element rather than stored in a
			// bean field.
			getUTM()
					.setValue("OverviewPanel.InactiveMemoryLabel",
							inactiveMemStr);
			
			BitSet bitSetVal = ((BitSet) m_obj
					.getPropertyValue("codCapabilities_PROP"));
			// Fill in the status of Onoff and Trial CoD.
			setTableValues(bean);

		} catch (Exception e) {
			if (IDebug.enabled) {
				e.printStackTrace();
			}

		}
	} // end setOverviewParameters

	
	/* set the table row values */
	private void setTableValues(PICodMemInfoDataBean bean) {
		try {
			// Now 1 row per CoD panel enabled.
			int rowsNeeded = 0;
			if (m_onoffMemCapable) {
				rowsNeeded++;
			}
			if (m_trialMemCapable) {
				rowsNeeded++;
			}

			// With neither type capable, the zero-length arrays from load stay in place.
			if (rowsNeeded <= 0) {
				return;
			}

			m_idMemTypeColumn = new ItemDescriptor[rowsNeeded];
			m_idAmtOfMemoryColumn = new ItemDescriptor[rowsNeeded];
			m_idStatusColumn = new ItemDescriptor[rowsNeeded];

			// Row titles.
			String onoffTitle = getMessage("COD_ONOFF_TITLE");
			String trialTitle = getMessage("COD_TRIAL_TITLE");

			// Rows are assigned in order, so trial lands in row 0 when only trial is capable and
			// in row 1 when both are.
			int row = 0;
			if (m_onoffMemCapable) {
				m_idMemTypeColumn[row] = new ItemDescriptor("OnoffType",
						onoffTitle);

				// Activated onoff memory
				int nOnOffActivatedMem = bean.getOnoffMemActivated().intValue();
				String nOnOffActMemStr = "" + getGBString(nOnOffActivatedMem);
				// The item id joins the raw MB count with a prefix, e.g. "Onoff2048", while the
				// shown text is the GB string, e.g. "2  (GB label)".
				m_idAmtOfMemoryColumn[row] = new ItemDescriptor("Onoff"
						+ nOnOffActivatedMem, nOnOffActMemStr);

				String onoffAcStatus = GeneralUtil.convertOnOffState(bean
						.getOnoffMemState().byteValue());

				// The post-increment moves the row index on only after all three columns of this
				// row are set.
				m_idStatusColumn[row++] = new ItemDescriptor("OnOff"
						+ onoffAcStatus, onoffAcStatus);
			}

			if (m_trialMemCapable) {
				m_idMemTypeColumn[row] = new ItemDescriptor("TrialType",
						trialTitle);

				int trialActivated = bean.getTrialMemActivated().intValue();
				String trailActMemStr = "" + getGBString(trialActivated);
				m_idAmtOfMemoryColumn[row] = new ItemDescriptor("Trial"
						+ trialActivated, trailActMemStr);

				// Uses the same state conversion as setTrialCoDParameters, reading the state
				// straight from the bean as a byte.
				String trialStatus = GeneralUtil.convertTrialState(bean
						.getTrialMemState().byteValue());
				m_idStatusColumn[row++] = new ItemDescriptor("Trial"
						+ trialStatus, trialStatus);
			}
		} catch (Exception e) {
			if (IDebug.enabled) {
				e.printStackTrace();
			}
		}
	} // end setTableValues

	// This field tells us whether onoff cod memcapable or not.
	private boolean m_onoffMemCapable = false;
	// This field tells us whether trial cod memcapable or not.
	private boolean m_trialMemCapable = false;

	/**
	 * Utility method to get a string array of MOX keys for the bean.
	 */
	private String[] getCoDMemKeys() {
		// The three base keys are always requested; On/Off adds seven and trial adds five, so the
		// array holds 3, 8, 10 or 15 keys.
		Vector v = new Vector();
		v.add("installed_mem");
		v.add("deconfig_mem");
		v.add("perm_mem");

		if (m_onoffMemCapable) {
			v.add("activated_onoff_mem");
			v.add("onoff_mem_days_avail");
			v.add("onoff_request_mem_days_left");
			v.add("onoff_mem_day_hours_left");
			v.add("mem_onoff_state");
			v.add("avail_mem_for_onoff");
			v.add("unreturned_onoff_mem");
		}

		if (m_trialMemCapable) {
			v.add("activated_trial_mem");
			v.add("unreturned_trial_mem");
			v.add("mem_trial_state");
			v.add("mem_trial_days_left");
			v.add("mem_trial_hours_left");
		}

		// The Vector yields an Object[], so the keys are copied into a String[] for the static
		// call's argument.
		Object[] keyArray = v.toArray();
		String[] retKeys = new String[keyArray.length];
		System.arraycopy(keyArray, 0, retKeys, 0, keyArray.length);
		return retKeys;
	} // end getCoDMemKeys

	private String m_gbLabel = null;
	private String m_mbLabel = null;

	/**
	 * Integer division truncates toward zero, so 1536 MB shows as "1  (GB label)"; only callers
	 * that add getMBString show the remainder.
	 */
	private String getGBString(int nMem) {
		int nMemGB = nMem / 1024;
		return ("" + nMemGB) + "  (" + m_gbLabel + ")";
	}

	/**
	 * The value is shown as given with no unit conversion; callers pass the MB remainder.
	 */
	private String getMBString(int nMem_in_MB) {
		return ("" + nMem_in_MB) + "  (" + m_mbLabel + ")";
	}
	
	private String getMessage(String key) {
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}

	private void debugThis(Object obj) {
		// Prints only when IDebug.enabled or the static debug flag is set.
		if (IDebug.enabled || debug) {
			System.err.println("CoDMemorySettingsBean: --- "
					+ obj);
		}
	}
	
	/**
	 * -1 until setTrialCoDParameters reads a trial state from the bean.
	 */
	private int m_trialState = -1;
    public int getTrialState() {
        return m_trialState;
    }

    /**
     * Holds the trial in-use amount as GB text; it stays null until a trial read succeeds.
     */
    private String m_trialMemInUse = null;
    public String getTrialInUse() {
        return m_trialMemInUse;
    }

    /**
     * Returns quietly when the task manager has no data objects; otherwise it casts the first one
     * to this bean type.
     */
    public void actionPerformed(TaskActionEvent tae) {
        UserTaskManager tm = (UserTaskManager)tae.getSource();
        Object[] objects=tm.getDataObjects();
        debugThis(" objects " + objects);
        if (objects == null)
            return;

        CoDMemorySettingsBean bean=(CoDMemorySettingsBean)objects[0];
        debugThis("The state is " + bean.getTrialState());
        // Warn when the trial state is 2.
        if (bean.getTrialState() == 2) {
            String s=HSCResourceBundleUtil.getMessage("CoDMsgBundle","0018");
            // The in-use amount is wrapped in single quotes and then passed into the bundle
            // pattern as its first argument.
            String msg = MessageFormat.format(s,new Object[]{"'"+ bean.getTrialInUse() + "'"});
            TaskMessage taskmsg = new TaskMessage( tm, msg, 1 );
            taskmsg.invoke();
        }
    }

	
} // end class CoDMemorySettingsBean
