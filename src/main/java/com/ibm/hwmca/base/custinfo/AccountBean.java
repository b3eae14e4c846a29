package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * The bean for the Account panel.
 */
public class AccountBean extends PanelBean implements CustomerInfoConstants {
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKT = "XSETACBT";
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKF = "XSETACBF";
	
	/**
	 * the trace mask
	 */
	private static final String TRACE_MASKD = "XSETACBD";
	
	/**
	 * the logging class information 
	 */
	private static final FrameworkClassLogInfo classLogInfo = 
		new FrameworkClassLogInfo((byte) 85, "AcctInfoBean");

	// Data for this bean
	private String m_sCustomerNumber = "";
	private String m_sEnterpriseNumber = "";
	private String m_sSalesBranchOffice = "";
	private String m_sServiceBranchOffice = "";
	private String m_sArea = "";

	/**
	 * A Default Constructor 
	 */ 
	public AccountBean() {
		Trace.trace(TRACE_MASKT, "<> AccountBean()");
	}

	// -----------------------------------------------------------
	// Mutators (setters) - Assessors (getters) Customer Business 
	// data members.
	// -----------------------------------------------------------
	public void setCustomerNumber(String sCustomerNumber) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> setCustomerNumber(" + sCustomerNumber + ")");
		// The value is stored as given, with no check. A null is kept and later returned by the
		// getter, though each field starts as "". The other setters follow the same rule.
		m_sCustomerNumber = sCustomerNumber;
		Trace.trace(TRACE_MASKT, "<- setCustomerNumber()");
	}
		
	public String getCustomerNumber() {
		Trace.trace(TRACE_MASKT, "<> getCustomerNumber() " + m_sCustomerNumber);
		return m_sCustomerNumber; 
	}

	public void setEnterpriseNumber(String sEnterpriseNumber) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> setEnterpriseNumber(" + sEnterpriseNumber + ")");
		m_sEnterpriseNumber = sEnterpriseNumber;
		Trace.trace(TRACE_MASKT, "<- setEnterpriseNumber()");
	}
		
	public String getEnterpriseNumber() {
		Trace.trace(TRACE_MASKT, "<> getEnterpriseNumber() " + m_sEnterpriseNumber);
		return m_sEnterpriseNumber; 
	}

	public void setSalesBranchOffice(String sSalesBranchOffice) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> setSalesBranchOffice(" + sSalesBranchOffice + ")");
		m_sSalesBranchOffice = sSalesBranchOffice;
		Trace.trace(TRACE_MASKT, "<- setSalesBranchOffice()");
	}
		
	public String getSalesBranchOffice() {
		Trace.trace(TRACE_MASKT, "<> getSalesBranchOffice() " + m_sSalesBranchOffice);
		return m_sSalesBranchOffice; 
	}

	public void setServiceBranchOffice(String sServiceBranchOffice) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> setServiceBranchOffice(" + sServiceBranchOffice + ")");
		m_sServiceBranchOffice = sServiceBranchOffice;
		Trace.trace(TRACE_MASKT, "<- setServiceBranchOffice()");
	}
		
	public String getServiceBranchOffice() {
		Trace.trace(TRACE_MASKT, "<> getServiceBranchOffice() " + m_sServiceBranchOffice);
		return m_sServiceBranchOffice; 
	}

	public void setArea(String sArea) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> setArea(" + sArea + ")");
		m_sArea = sArea;
		Trace.trace(TRACE_MASKT, "<- setArea()");
	}
		
	public String getArea() {
		Trace.trace(TRACE_MASKT, "<> getArea() " + m_sArea);
		return m_sArea; 
	}

	/**
	 * Returns the capabilities.
	 *
	 * @return the capabilities
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	
	/**
	 * Verifies changes to the data in this bean.
	 *
	 * @throws IllegalUserDataException if changes to the data are invalid
	 */
	public void verifyChanges() throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "-> verifyChanges()");
		Trace.trace(TRACE_MASKT, "<- verifyChanges()");
	}
	
	/**
	 * Loads this bean.
	 */
	public void load() {
		Trace.trace(TRACE_MASKT, "-> load()");
		Trace.trace(TRACE_MASKT, "<- load()");
	}
	
	/**
	 * Saves this bean.
	 */
	public void save() {
		Trace.trace(TRACE_MASKT, "-> save()");
		Trace.trace(TRACE_MASKT, "<- save()");
	}

	/**
	 * Prepares this bean for display.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> prepare()");
		
		updateDataBeanInfo(true);
		updateUTMElements();
		
		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	/**
	 * Handles panel actions initiated from the UTM or graphical control.
	 *
	 * @param event the task action event
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

		try {
			// No elements are handled by this panel
			event.getElementName();
			// Every element is reported as unknown. A RuntimeException from the event is logged,
			// not rethrown.
			Trace.trace(TRACE_MASKF, "Unknown element");
		} catch (RuntimeException rte) {
			new FrameworkLog(classLogInfo, (short) 2069, rte).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	/**
	 * Handles panel actions initiated from the parent tasklet.
	 *
	 * @param event the task action event
	 * @param parentBean the parent bean
	 */
	public void parentalAction(TaskActionEvent event, PanelBean parentBean) {
		Trace.trace(TRACE_MASKT, "-> parentalAction(" + event + ")");

		try {
			String sCommand = event.getActionCommand();
			// A null command is treated as empty, so the equals() tests below cannot throw.
			if (sCommand == null) {
				sCommand = "";
			}
			Trace.trace(TRACE_MASKF, "command=" + sCommand);
			if (sCommand.equals("")) {
				Trace.trace(TRACE_MASKF, "Unspecified command");
			} else if (sCommand.endsWith("ParentalCommit")) {
				// These Source, Command and Bean keys must match what
				// AccountTasklet.serviceAccountPanel reads. It copies the fields back only when
				// Source is "AccountPanel", Command is "Commit" and Bean holds an AccountBean.
				try {
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setSource("AccountBean");
					request.setData("Source", "AccountPanel");
					request.setData("Command", "Commit");
					request.setData("Bean", this);
					// If posting throws IllegalUserDataException it is logged and the commit is
					// not posted.
					postTaskletRequest(request);
				} catch (IllegalUserDataException iude) {
					new FrameworkLog(classLogInfo, (short) 2069, iude).log();
				}
			} else {
				Trace.trace(TRACE_MASKF, "Unknown command");
			}
		} catch (RuntimeException rte) {
			// Any RuntimeException is logged with code 2069 and not rethrown, so a failing event
			// never reaches the caller.
			new FrameworkLog(classLogInfo, (short) 2069, rte).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- parentalAction()");
	}

	/**
	 * Reacts to changes in the model data.
	 *
	 * @param newData the new data provided by the model or its parent bean
	 */
	public void update(Object newData) {
		Trace.trace(TRACE_MASKT, "-> update()");

		try {
			// A newData that is not a HashMap throws ClassCastException, and a null one throws
			// NullPointerException at get(). Both are caught and logged below.
			HashMap data = (HashMap)newData;
			String sCommand = (String)data.get("Command");
			if (sCommand == null) {
				// A missing "Command" entry counts as empty, the same as an explicit "".
				sCommand = "";
			}
			Trace.trace(TRACE_MASKF, "command=" + sCommand);
			if (sCommand.equals("")) {
				Trace.trace(TRACE_MASKF, "Unspecified command");
			} else {
				// Every non-empty command lands here, so no command changes this bean's state.
				Trace.trace(TRACE_MASKF, "Unknown command");
			}
		} catch (RuntimeException rte) {
			new FrameworkLog(classLogInfo, (short) 2069, rte).log();
		}

		Trace.trace(TRACE_MASKT, "<- update()");
	}
	
	/**
	 * Updates data bean information.
	 *
	 * @param initialUpdate initial update flag
	 */
	private void updateDataBeanInfo(boolean initialUpdate) {
		Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
	}
	
	/**
	 * Updates visual elements of the UI Task Model.
	 */
	private void updateUTMElements() {
		Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
		
		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
	}

}
