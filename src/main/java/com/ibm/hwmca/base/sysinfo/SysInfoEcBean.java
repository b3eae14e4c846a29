/*
 * Backs a system-information panel tab that shows one target machine's type, model, name, serial
 * number, driver level and communication status, plus a table with one row per EC stream listing
 * eight code levels. The two-argument constructor keeps the passed data as
 * SysInfoEcInternalCodeData and caches its EC count. load resets the output fields and allocates
 * an empty eight-slot column array. prepare fills that array from a resource bundle, hides the
 * table when the EC data is not valid, and calls setSysInfo to fill the fields and add rows
 * through userTaskManager. panelAction turns a details-button press into a tasklet request for the
 * first selected row.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.List;
import java.util.ResourceBundle;

/**
 * The implemented interfaces add no methods used here and are drawn on only for shared constants.
 */
public class SysInfoEcBean extends PanelBean implements SysInfoErrorIds, SysInfoConstants {
	
	
	/**
	 * The three masks go to every Trace.trace call: in this class the first mostly marks method
	 * entry and exit, the last step details, and the middle one summaries and failures.
	 */
	private static final String TRACE_MASKT = "HSYIEBNT";
	private static final String TRACE_MASKF = "HSYIEBNF";
	private static final String TRACE_MASKD = "HSYIEBND";
	/**
	 * Shared by panelAction and setSysInfo, which log caught exceptions through it with message
	 * numbers 40 and 41.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -53,
			"SysInfoEcBean");
	
	private String m_sValueEdit;

	private String m_sKeyEdit;

	private String m_sSysInfoMachineName;

	/**
	 * Set to an empty array by load and only handed out by getSystemInfoMenuList.
	 */
	private ActionDescriptor[] m_adSystemInfoMenu;

	private String m_sTypeOutput;

	private String m_sModelNumberOutput;

	private String m_sSerialNumberOutput;

	private String m_sDriverOutput;

	private String m_sCommunicationStatusOutput;

	private ItemDescriptor[] m_idCodeChangeInfoTable;

	private ColumnDescriptor[] m_cdCodeChangeInfoTableStructure;

	/**
	 * load sets it to an empty array and the framework may replace it through the setter, but
	 * panelAction only traces it and reads the real selection from the UserTaskManager.
	 */
	private int[] m_iCodeChangeInfoTableSelection;

	private String[] m_sSysInfoInternalCodeData;
	
	/**
	 * Sizes both the column array and each row's item array, so column index k in prepare must
	 * mean the same level as item index k in setSysInfo.
	 */
	public static final int NUMBER_COLUMNS = 8;
	/**
	 * Copied from getCount in the constructor; setSysInfo reads that many entries from
	 * getAllSysInfoEcData, so the list must hold at least ecCount items or get throws
	 * IndexOutOfBoundsException.
	 */
	int ecCount;
	
	/**
	 * Leaves internalCodeData null, and prepare and setSysInfo dereference it, so only beans built
	 * with the two-argument constructor can be prepared.
	 */
	public SysInfoEcBean() {
		Trace.trace(TRACE_MASKT, "-> SysInfoEcBean.constructor");
	}
	
	SysInfoEcInternalCodeData internalCodeData = null;
	
	/**
	 * Takes the tab label and the machine data; the data object must really be a
	 * SysInfoEcInternalCodeData or the cast below throws ClassCastException.
	 */
	public SysInfoEcBean(LocalizableText tabName, SysInfoData sysInfoData) {
		Trace.trace(TRACE_MASKT, "SysInfoEcBean(SysInfoData)-->");
		Trace.trace(TRACE_MASKD, "Setting tab name");
		this.setDisplayableBeanName(tabName);	
		Trace.trace(TRACE_MASKD, "Converting SysInfoData to SysInfoEcInternalCodeData");
		internalCodeData = (SysInfoEcInternalCodeData)sysInfoData;
		ecCount = internalCodeData.getCount();
		if (internalCodeData.isEcValid())
			Trace.trace(TRACE_MASKF, "internalCodeData.isEcValid == TRUE");
		else
			Trace.trace(TRACE_MASKF, "internalCodeData.isEcValid == FALSE");
		Trace.trace(TRACE_MASKF, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");
		Trace.trace(TRACE_MASKF, "NUMBER of EC STREAMS for this target is " + ecCount);
		Trace.trace(TRACE_MASKF, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");
	}

	/**
	 * Acts only on commands ending in "DetailsButton" and posts a request only when there is at
	 * least one EC stream and a row is selected; any exception is logged as message 40 and the
	 * bean is disposed.
	 */
	public void panelAction(TaskActionEvent event) {
		String command = event.getActionCommand();
		Trace.trace(TRACE_MASKT, "<- SysInfoEcBean.panelAction()" + command);
		try {
			PanelTaskletRequest request = new PanelTaskletRequest();
			if(command.endsWith("DetailsButton")){
				Trace.trace(TRACE_MASKT, "DETAILS_BUTTON pressed!  gather detail data for this target");
				// The event source is expected to be the UserTaskManager; any other type throws
				// ClassCastException, which the catch below handles.
				UserTaskManager utm = (UserTaskManager) event.getSource();
				request.setData("command", command);
				request.setData("panel", "SystemInfoPagePanel");
				
				if (ecCount > 0) {
					if (m_iCodeChangeInfoTableSelection != null) {
						Trace.trace(TRACE_MASKD, "m_iCodeChangeInfoTableSelection != null");
						Trace.trace(TRACE_MASKD, "size of m_iCodeChangeInfoTableSelection = " +
									m_iCodeChangeInfoTableSelection.length);
					} else {
						Trace.trace(TRACE_MASKD, "m_iCodeChangeInfoTableSelection IS null");
					}
					Trace.trace(TRACE_MASKD, "Calling getSelectedRows");
					// The selection is read live from the prefixed table id rather than from
					// m_iCodeChangeInfoTableSelection.
					int rows[] = utm.getSelectedRows(getMountPrefix() + "CodeChangeInfoTable");
					Trace.trace(TRACE_MASKD, "Back from getSelectedRows");
					Trace.trace(TRACE_MASKD, "Number of rows = " + rows.length);
					if (rows.length > 0) {
						// Only the first selected index is sent: a selection of rows 2 and 5 posts
						// row 2 together with the command and panel name.
						Integer row = new Integer(rows[0]);
						Trace.trace(TRACE_MASKD, "row selected = " + row);
						request.setData("row", row);
						Trace.trace(TRACE_MASKD, "setData " + row);
						postTaskletRequest(request);
					}
				}
			}
		} catch (Exception exc) {
			Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
			HException hexc = new HException(exc);
			FrameworkLog log = new FrameworkLog(logInfo, (short) 40, hexc);
			log.log();
			// After a failure the bean is disposed, so the panel cannot act again through this
			// instance.
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- SysInfoEcBean.panelAction()");
	}

	public void parentalAction(TaskActionEvent event, PanelBean parent) {
	}

	/**
	 * Resets every output to empty before prepare runs; prepare writes into the column array
	 * allocated here, so calling prepare without load throws NullPointerException.
	 */
	public void load() {
		Trace.trace(TRACE_MASKT, "SysInfoEcBean.load()-->");

		m_adSystemInfoMenu = new ActionDescriptor[0];
		m_sTypeOutput = "";
		m_sModelNumberOutput = "";
		m_sSerialNumberOutput = "";
		m_sDriverOutput = "";
		m_sCommunicationStatusOutput = "";
		m_idCodeChangeInfoTable = new ItemDescriptor[0];
		m_iCodeChangeInfoTableSelection = new int[0];
		// Allocates eight null slots that prepare fills in.
		m_cdCodeChangeInfoTableStructure = new ColumnDescriptor[NUMBER_COLUMNS];
	
		Trace.trace(TRACE_MASKT, "<- SysInfoEcBean.load()");
	}

	
	/**
	 * Builds the column headings, hides the EC table when the EC data is invalid, then fills the
	 * panel values through setSysInfo.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKF, "SysInfoEcBean.prepare()-->");
		
		// For setting the table column texts
		String pname = "com/ibm/hwmca/base/sysinfo/res/";
		String comname = "SystemInfoRes";
		ResourceBundle textBundle = ResourceBundle.getBundle(pname + comname);
		// Each heading comes from the bundle key SystemInfoPagePanel.<column>.TEXT; a missing key
		// makes getString throw MissingResourceException, which prepare does not catch.
		m_cdCodeChangeInfoTableStructure[0] = new ColumnDescriptor("ECNumberPCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.ECNumberPCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[1] = new ColumnDescriptor("RetrievedLevelCol" + getMountPrefix(),textBundle.getString("SystemInfoPagePanel.RetrievedLevelCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[2] = new ColumnDescriptor("InstallableConcurrentCol" + getMountPrefix(),textBundle.getString("SystemInfoPagePanel.InstallableConcurrentCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[3] = new ColumnDescriptor("InstalledLevelCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.InstalledLevelCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[4] = new ColumnDescriptor("ActivatedLevelCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.ActivatedLevelCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[5] = new ColumnDescriptor("AcceptedLevelCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.AcceptedLevelCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[6] = new ColumnDescriptor("RemovableConcurrentCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.RemovableConcurrentCol.TEXT"), false);
		m_cdCodeChangeInfoTableStructure[7] = new ColumnDescriptor("RemovedLevelCol" + getMountPrefix(), textBundle.getString("SystemInfoPagePanel.RemovedLevelCol.TEXT"), false);
		
		// With invalid EC data the group box, table and all eight columns are hidden and the
		// details button disabled, yet setSysInfo still runs so the machine fields are shown.
		if (!internalCodeData.isEcValid())
		{
			Trace.trace(TRACE_MASKF, "internalCodeData.isEcValid is FALSE so Hide structures");
			userTaskManager.setShown(getMountPrefix() + "InternalCodeChangeInfoGB", false);
			userTaskManager.setShown(getMountPrefix() + "CodeChangeInfoTable", false);
			userTaskManager.setShown(getMountPrefix() + "RetrievedLevelCol",false);
			userTaskManager.setShown(getMountPrefix() + "InstallableConcurrentCol",false);
			userTaskManager.setShown(getMountPrefix() + "InstalledLevelCol",false);
			userTaskManager.setShown(getMountPrefix() + "AcceptedLevelCol",false);
			userTaskManager.setShown(getMountPrefix() + "ActivatedLevelCol", false);
			userTaskManager.setShown(getMountPrefix() + "RemovableConcurrentCol", false);
			userTaskManager.setShown(getMountPrefix() + "RemovedLevelCol", false);
			userTaskManager.setShown(getMountPrefix() + "ECNumberPCol", false);
			// disabled button 
			userTaskManager.setEnabled(getMountPrefix() + "DetailsButton",false);
		}
		setSysInfo();
		Trace.trace(TRACE_MASKF, "<-- SysInfoEcBean.prepare()");
	}

	public void save() {
	}

	/**
	 * Works in two phases: the machine fields inside a try that logs failures, then the table rows
	 * outside it, so a failure in the first phase still lets rows be added.
	 */
	private void setSysInfo() {
		Trace.trace(TRACE_MASKT, "SysInfoEcBean.setSysInfo()-->");
		Trace.trace(TRACE_MASKD, "Setting machine information ");
		try
		{
			Trace.trace(TRACE_MASKD, "Setting machine type ");
			// A null from any getter makes toString throw; the catch logs it and the remaining
			// fields keep the values load gave them.
			setTypeOutput(internalCodeData.getMachineType().toString());
			Trace.trace(TRACE_MASKD, "Setting machine model ");
			setModelNumberOutput(internalCodeData.getMachineModel().toString());
			Trace.trace(TRACE_MASKD, "Setting machine name ");
			setMachineName(internalCodeData.getMachineName().toString());
		
			Trace.trace(TRACE_MASKD, "Setting machine SN ");
			setSerialNumberOutput(internalCodeData.getMachineSerialNumber());
			Trace.trace(TRACE_MASKD, "Setting driver output ");
			String dl = internalCodeData.getMachineDriverLevel();
			// When the driver level equals this literal, the driver field is hidden and
			// m_sDriverOutput stays the empty string set by load.
			if (!"Not Service Authority".equals(dl)) {
				setDriverOutput(dl);
			} else {
			userTaskManager.setShown(getMountPrefix() + "DriverOutput", false);
			}
			
			// The status text depends only on isEcValid: good communication when true, no
			// communication when false.
			if (internalCodeData.isEcValid())
			{
				Trace.trace(TRACE_MASKD, "Setting communication status to GOOD");
				LocalizableText commGoodText = new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.goodcomm.status.text");
				setCommunicationStatusOutput(commGoodText.toString());
			}
			else
			{
				Trace.trace(TRACE_MASKD, "Setting communication status to NO_COMMUNICATION");
				LocalizableText commErrText = new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.noncomm.status.text");
				setCommunicationStatusOutput(commErrText.toString());
			}
			
		}
		catch(Exception exc)
		{
			// Logged as message 41; the exception is not rethrown, so prepare carries on.
			HException hexc = new HException(exc);
			FrameworkLog log = new FrameworkLog(logInfo, (short)41, hexc);
			log.log();
		}
		
		Trace.trace(TRACE_MASKF, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		Trace.trace(TRACE_MASKF, "number of EC Streams: " + ecCount);
		Trace.trace(TRACE_MASKF, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		
		// Three cases: a positive count with valid data adds one row per stream, a zero or
		// negative count with valid data adds a single placeholder row, and invalid data adds none
		// because prepare already hid the table.
		if (ecCount  > 0 && internalCodeData.isEcValid())
		{
			SysInfoEcData ec;
			SysInfoMclData mcl;
			List ecs = internalCodeData.getAllSysInfoEcData();
			for (int i = 0; i < ecCount; i++)
			{
				Trace.trace(TRACE_MASKD," In loop to set panel table fields index = " + i);
				
				// Called only for its own output; nothing here uses a result from it.
				internalCodeData.dumpSysInfoEcData(i);

				ec = (SysInfoEcData) ecs.get(i);
				// A fresh array per row, since addRow receives it directly and later rows must not
				// overwrite earlier ones.
				ItemDescriptor[] id = new ItemDescriptor[NUMBER_COLUMNS];
				Trace.trace(TRACE_MASKD," Setting item descriptors for index = " + i);
				// Item ids join the column label, row index and mount prefix, so index 2 gives "EC
				// Number2" followed by the prefix.
				id[0] = new ItemDescriptor("EC Number" + i + getMountPrefix(), ec.getEcNumber().toString());
				Trace.trace(TRACE_MASKD,"Created id[0] = " + id[0]);
				// Each of the seven level getters and its getLevel must return non-null; a null
				// here throws outside the try and propagates out of setSysInfo and prepare.
				mcl = ec.getRetrieveMclData();
				id[1] = new ItemDescriptor("Retrieved Level" + i + getMountPrefix(), mcl.getLevel().toString() );
				Trace.trace(TRACE_MASKD,"Created id[1] = " + id[1]);
				mcl = ec.getCcpInstallMclData();
				id[2] = new ItemDescriptor("Installable Concurrent" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[2] = " + id[2]);
				mcl = ec.getInstallMclData();
				id[3] = new ItemDescriptor("Installed Level" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[3] = " + id[3]);
				mcl = ec.getActivatedMclData();
				id[4] = new ItemDescriptor("Activated Level" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[4] = " + id[4]);
				mcl = ec.getAcceptedMclData();
				id[5] = new ItemDescriptor("Accepted Level" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[5] = " + id[5]);
	 			mcl = ec.getCcpRemoveMclData();
				id[6] = new ItemDescriptor("Removeable Concurrent" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[6] = " + id[6]);
				mcl = ec.getRemoveMclData();
				id[7] = new ItemDescriptor("Removed Level" + i + getMountPrefix(), mcl.getLevel().toString());
				Trace.trace(TRACE_MASKD,"Created id[7] = " + id[7]);
				// Rows are added to the prefixed table at positions 0 through ecCount-1, in list
				// order.
				userTaskManager.addRow(getMountPrefix() + "CodeChangeInfoTable", i, id);
				Trace.trace(TRACE_MASKD,"backup from userTaskManager.addRow()");
			}
		}
		else if (internalCodeData.isEcValid())
		{
			// The placeholder row's ids carry no row index, unlike the per-stream rows.
			ItemDescriptor[] id = new ItemDescriptor[NUMBER_COLUMNS];
			Trace.trace(TRACE_MASKD," Setting item descriptors for no ec information ");
			
			LocalizableText noECText = new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.no.ecs.text");
			// noDataText is built but the remaining columns are filled with a single space
			// instead.
			LocalizableText noDataText = new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.no.data.text");
			
			id[0] = new ItemDescriptor("EC Number" + getMountPrefix(), noECText.toString());
			Trace.trace(TRACE_MASKD,"Created id[0] = " + id[0]);
			id[1] = new ItemDescriptor("Retrieved Level" + getMountPrefix(),  " ");
			Trace.trace(TRACE_MASKD,"Created id[1] = " + id[1]);
			id[2] = new ItemDescriptor("Installable Concurrent" + getMountPrefix(), " ");
			Trace.trace(TRACE_MASKD,"Created id[2] = " + id[2]);
			id[3] = new ItemDescriptor("Installed Level" + getMountPrefix(), " ");
			Trace.trace(TRACE_MASKD,"Created id[3] = " + id[3]);
			id[4] = new ItemDescriptor("Activated Level" + getMountPrefix(),  " ");
			Trace.trace(TRACE_MASKD,"Created id[4] = " + id[4]);
			id[5] = new ItemDescriptor("Accepted Level" + getMountPrefix(),  " ");
			Trace.trace(TRACE_MASKD,"Created id[5] = " + id[5]);
			id[6] = new ItemDescriptor("Removeable Concurrent" + getMountPrefix(), " ");
			Trace.trace(TRACE_MASKD,"Created id[6] = " + id[6]);
			id[7] = new ItemDescriptor("Removed Level" + getMountPrefix(),  " ");
			Trace.trace(TRACE_MASKD,"Created id[7] = " + id[7]);
			// The placeholder always goes in at row 0.
			userTaskManager.addRow(getMountPrefix() + "CodeChangeInfoTable", 0, id);
			Trace.trace(TRACE_MASKD,"backup from userTaskManager.addRow()");
		}
		Trace.trace(TRACE_MASKT, "<-- SysInfoEcBean.setSysInfo()");
	}

	public String getTypeOutput() {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.getMachineType()" + m_sTypeOutput);
		return m_sTypeOutput;
	}

	public void setTypeOutput(String typeOutput) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setMachineType()" + typeOutput);
		m_sTypeOutput = typeOutput;
	}

	public String getModelNumberOutput() {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.getMachineModel()" + m_sModelNumberOutput);
		return m_sModelNumberOutput;
	}

	public void setModelNumberOutput(String modelNumberOutput) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setMachineModel()" + modelNumberOutput);
		m_sModelNumberOutput = modelNumberOutput;
	}

	public String getMachineName() {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.getMachineName()" + m_sSysInfoMachineName);
		return m_sSysInfoMachineName;
	}

	public void setMachineName(String sysInfoName) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setMachineName()" + sysInfoName);
		m_sSysInfoMachineName = sysInfoName;
	}

	public String getSerialNumberOutput() {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.getSerialNumberOutput()" + m_sSerialNumberOutput);
		return m_sSerialNumberOutput;
	}

	public void setSerialNumberOutput(String serialNumberOutput) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setSerialNumber()" + serialNumberOutput);
		m_sSerialNumberOutput = serialNumberOutput;
	}

	/**
	 * Returns the empty string from load when the driver field was hidden in setSysInfo.
	 */
	public String getDriverOutput() {
		return m_sDriverOutput;
	}

	public void setDriverOutput(String driverOutput) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setDriverOutput()" + driverOutput);
		m_sDriverOutput = driverOutput;
	}

	public String getCommunicationStatusOutput() {
		return m_sCommunicationStatusOutput;
	}

	public void setCommunicationStatusOutput(String communicationStatusOutput) {
		Trace.trace(TRACE_MASKD, " SysInfoEcBean.setCommunicationStatusOutput()" + communicationStatusOutput);
		m_sCommunicationStatusOutput = communicationStatusOutput;
	}

	/**
	 * Null until load runs, and holds null slots until prepare fills them.
	 */
	public ColumnDescriptor[] getCodeChangeInfoTableRowStructure() {
		return m_cdCodeChangeInfoTableStructure;
	}

	public int getCodeChangeInfoTableRowStatus() {
		return 3; 
	}

	/**
	 * Always 0; the visible rows come from userTaskManager.addRow in setSysInfo, not from this
	 * count.
	 */
	public int getCodeChangeInfoTableRowCount() {
		return 0;
	}

	/**
	 * Ignores rowIndex and returns the same array for every row, which stays empty unless the
	 * setter below is called.
	 */
	public ItemDescriptor[] getCodeChangeInfoTableRowAt(int rowIndex) {
		return m_idCodeChangeInfoTable;
	}

	/**
	 * Ignores rowIndex and replaces the whole stored array with the given one.
	 */
	public void setCodeChangeInfoTableRowAt(int rowIndex,
			ItemDescriptor itemDescriptor[]) throws IllegalUserDataException {
		m_idCodeChangeInfoTable = itemDescriptor;
	}

	public int[] getCodeChangeInfoTableSelection() {
		return m_iCodeChangeInfoTableSelection;
	}

	/**
	 * Stores the selection only; panelAction reads the current selection from the UserTaskManager
	 * instead of this field.
	 */
	public void setCodeChangeInfoTableSelection(int selectedRows[])
			throws IllegalUserDataException {
		m_iCodeChangeInfoTableSelection = selectedRows;
	}

	public ActionDescriptor[] getSystemInfoMenuList() {
		return m_adSystemInfoMenu;
	}

	/**
	 * Always returns null; no capabilities object is built.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Performs no checks and so never throws.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		
	}

}
