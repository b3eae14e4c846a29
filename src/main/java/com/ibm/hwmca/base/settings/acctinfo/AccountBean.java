/*
 * Holds five account fields for the account panel and moves them between the panel, a shared
 * AccountInfo and the framework. setAcctInfo must run first: it copies an AccountInfo into the
 * fields and keeps a reference to it. When the parent AccountInfoBean forwards OK or Apply to
 * parentalAction, the panel values are stored into the fields, written back into that AccountInfo
 * and posted as a tasklet request. On Cancel they are compared with that AccountInfo instead, and
 * any difference sets the parent's data-changed flag.
 */
package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class AccountBean extends PanelBean implements SettingsConstants
{
	private static final String TRACE_MASKT = "XSETACBT";
	private static final String TRACE_MASKF = "XSETACBF";
	private static final String TRACE_MASKD = "XSETACBD";

	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
		  (byte) 85,
		  "AccountBean");

    /**
     * Filled by setAcctInfo and read after storeMyElements; values are not length-limited here,
     * only when copied into AccountInfo.
     */
    private String m_sCustomer;
    private String m_sBranchOffice;
    private String m_sServiceBranchOffice;
    private String m_sArea;
    private String m_sCountry;

	private AccountInfo _accountInfo;

	public String	getCustomer()							{ return m_sCustomer; }
	/**
	 * These setters declare IllegalUserDataException but never throw it.
	 */
	public void		setCustomer(String customer)			throws IllegalUserDataException { m_sCustomer = customer; }
	public String	getBranchOffice()						{ return m_sBranchOffice; }
	public void		setBranchOffice(String branchOffice)	throws IllegalUserDataException { m_sBranchOffice = branchOffice; }
	public String	getServiceBranchOffice()				{ return m_sServiceBranchOffice; }
	public void		setServiceBranchOffice(String serviceBranchOffice) throws IllegalUserDataException { m_sServiceBranchOffice = serviceBranchOffice; }
	public String	getArea()								{ return m_sArea; }
	public void		setArea(String area)					throws IllegalUserDataException { m_sArea = area; }
	public String	getCountry()							{ return m_sCountry; }
	public void		setCountry(String country)				throws IllegalUserDataException { m_sCountry = country; }

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	public void load()
	{
	}

	public void panelAction(TaskActionEvent e)
	{
	}

	/**
	 * Called by the parent bean with itself as parent. The Cancel branch casts parent to
	 * AccountInfoBean, so a parent of any other type gets a ClassCastException when the values
	 * differ.
	 */
	public void parentalAction(TaskActionEvent e, PanelBean parent)
	{
		String command = e.getElementName();
		Trace.trace(TRACE_MASKT, "-> AccountBean.parentalAction() : " + command);

		// You can get a handle to the tasklet request
		PanelTaskletRequest request = new PanelTaskletRequest(ACCOUNTPANEL);

		if (command.endsWith(OK_BUTTON)||command.endsWith(APPLY_BUTTON))
		{
			// Prints the part after the last dot, so "acct.okButton" gives "okButton". With no
			// dot, lastIndexOf returns -1 and the whole name is printed.
			Trace.trace(TRACE_MASKT, command.substring(command.lastIndexOf(".") + 1) + " pressed! (AccountBean) " );

			// You can get a handle to the user task manager
			UserTaskManager utm = (UserTaskManager) e.getSource();
			// Stores the panel elements before the getters are read, so the values used below are
			// what the user entered.
			storeMyElements();

			// The AccountInfo setters truncate: customer to 7 characters and the other four to 3.
			// For example "12345678" is saved as "1234567" while this bean still holds all eight.
			_accountInfo.setCustomerNumber(getCustomer());
			_accountInfo.setBranchNumber(getBranchOffice());
			_accountInfo.setServiceBranch(getServiceBranchOffice());
			_accountInfo.setRegionNumber(getArea());
			_accountInfo.setCountryNumber(getCountry());

			// Posts the modified AccountInfo under DATAUPDATES; it is the same object that was
			// handed to setAcctInfo, so the caller's object is changed too.
			request.setData(SettingsConstants.PANEL, ACCOUNTPANEL);
			request.setData(DATAUPDATES, _accountInfo);
			postTaskletRequest(request);

		}
		else if (command.endsWith(CANCEL_BUTTON))
		{
			Trace.trace(TRACE_MASKT,command.substring(command.lastIndexOf(".") + 1)+ " pressed! (AccountBean) " );

			// You can get a handle to the user task manager
			UserTaskManager utm = (UserTaskManager) e.getSource();
			storeMyElements(); // we are going to store either way

			// AccountInfo getters never return null, so a null bean value compares unequal to ""
			// and counts as a change. _accountInfo must already have been set by setAcctInfo, or
			// this throws NullPointerException.
			if (!(_accountInfo.getCustomerNumber().equals(getCustomer())) ||
				!(_accountInfo.getBranchNumber().equals(getBranchOffice())) ||
				!(_accountInfo.getServiceBranch().equals(getServiceBranchOffice())) ||
				!(_accountInfo.getRegionNumber().equals(getArea())) ||
				!(_accountInfo.getCountryNumber().equals(getCountry())) )
			{
				((AccountInfoBean)parent).setDataChanged();
				Trace.trace(TRACE_MASKT,"AccountBean believes data has changed");
			}
		}
		Trace.trace(TRACE_MASKT, "<- AccountBean.parentalAction()");
	}

	public void storeMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> AccountBean.storeMyElements()");
		userTaskManager.storeElement(getMountPrefix() + "Customer");
		userTaskManager.storeElement(getMountPrefix() + "BranchOffice");
		userTaskManager.storeElement(getMountPrefix() + "ServiceBranchOffice");
		userTaskManager.storeElement(getMountPrefix() + "Area");
		userTaskManager.storeElement(getMountPrefix() + "Country");

		Trace.trace(TRACE_MASKT, "<- AccountBean.storeMyElements()");
	}

	public void refreshMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> AccountBean.refreshMyElements()");
		userTaskManager.refreshElement(getMountPrefix() + "Customer");
		userTaskManager.refreshElement(getMountPrefix() + "BranchOffice");
		userTaskManager.refreshElement(getMountPrefix() + "ServiceBranchOffice");
		userTaskManager.refreshElement(getMountPrefix() + "Area");
		userTaskManager.refreshElement(getMountPrefix() + "Country");
		Trace.trace(TRACE_MASKT, "<- AccountBean.refreshMyElements()");
	}

	/**
	 * Keeps acctInfo itself rather than a copy; a null argument throws NullPointerException at the
	 * first getter.
	 */
	public void setAcctInfo ( AccountInfo acctInfo )
	{
		Trace.trace(TRACE_MASKT, "-> AccountBean.setAcctInfo()");

		try
		{
			setCustomer(acctInfo.getCustomerNumber());
			setBranchOffice(acctInfo.getBranchNumber());
			setServiceBranchOffice(acctInfo.getServiceBranch());
			setArea(acctInfo.getRegionNumber());
			setCountry(acctInfo.getCountryNumber());
		}
		catch (IllegalUserDataException ex)
		{
			Trace.trace(TRACE_MASKT, "AccountBean.setAcctInfo() : " + ex);
		}

		// Dump acctInfo values
		Trace.trace(TRACE_MASKT,"getCustomer() = " + getCustomer());
		Trace.trace(TRACE_MASKT,"getBranchOffice() = " + getBranchOffice());
		Trace.trace(TRACE_MASKT,"getServiceBranchOffice() = " +
			getServiceBranchOffice());
		Trace.trace(TRACE_MASKT,"getArea() = " + getArea());
		Trace.trace(TRACE_MASKT,"getCountry() = " + getCountry());

		_accountInfo = acctInfo;

		Trace.trace(TRACE_MASKT, "<- AccountBean.setAcctInfo()");

	}
}
