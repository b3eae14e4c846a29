/*
 * Collects capacity-on-demand order details for a wizard panel and saves them to a temporary file.
 * When the user picks an order radio button, its suffix sets a task type and a subtask type. A
 * static method on the managed object's class then returns an order info bean, whose fields are
 * copied into this bean's string properties before the order panel is refreshed. On an action
 * event, nine label/value pairs are handed to another static method, which writes them to a file
 * under /tmp. A save dialog for that file is then opened. setInfo must be called before any
 * selection or action, because both use the stored container object.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * CoDOrderBean - Class to show CoD order parameter information in Calling panels
 */
public class CoDOrderBean extends AuimlDataBeanAdapter implements TaskActionListener {
	/**
	 * Represents the system machine type
	 */
	private String m_sSystemType;

	public String getSystemType() {
		return m_sSystemType;
	}

	public void setSystemType(String sSystemType) throws IllegalUserDataException {
		m_sSystemType = sSystemType;
	}

	/**
	 * Represents the system serial number
	 */
	private String m_sSystemSerialNumber;

	public String getSystemSerialNumber() {
		return m_sSystemSerialNumber;
	}

	public void setSystemSerialNumber(String sSystemSerialNumber) throws IllegalUserDataException {
		m_sSystemSerialNumber = sSystemSerialNumber;
	}

	/**
	 * Represents the Capacity Card CCIN
	 */
	private String m_sCapacityCardCCIN;

	public String getCapacityCardCCIN() {
		return m_sCapacityCardCCIN;
	}

	public void setCapacityCardCCIN(String sCapacityCardCCIN) throws IllegalUserDataException {
		m_sCapacityCardCCIN = sCapacityCardCCIN;
	}

	/**
	 * Represents the Capacity Card serial number
	 */
	private String m_sCapacityCardSerialNumber;

	public String getCapacityCardSerialNumber() {
		return m_sCapacityCardSerialNumber;
	}

	public void setCapacityCardSerialNumber(String sCapacityCardSerialNumber) throws IllegalUserDataException {
		m_sCapacityCardSerialNumber = sCapacityCardSerialNumber;
	}

	/**
	 * Represents the Capacity Card UniqueID
	 */
	private String m_sCapacityCardUniqueID;

	public String getCapacityCardUniqueID() {
		return m_sCapacityCardUniqueID;
	}

	public void setCapacityCardUniqueID(String sCapacityCardUniqueID) throws IllegalUserDataException {
		m_sCapacityCardUniqueID = sCapacityCardUniqueID;
	}

	/**
	 * Represents the ResourceID value 
	 */
	private String m_sResourceID;

	public String getResourceID() {
		return m_sResourceID;
	}

	public void setResourceID(String sResourceID) throws IllegalUserDataException {
		m_sResourceID = sResourceID;
	}

	/**
	 * Represents the ActivatedCoDResources value
	 */
	private String m_sActivatedCoDResources;

	public String getActivatedCoDResources() {
		return m_sActivatedCoDResources;
	}

	public void setActivatedCoDResources(String sActivatedCoDResources) throws IllegalUserDataException {
		m_sActivatedCoDResources = sActivatedCoDResources;
	}

	/**
	 * Represents the SequenceNumber value
	 */
	private String m_sSequenceNumber;

	public String getSequenceNumber() {
		return m_sSequenceNumber;
	}

	public void setSequenceNumber(String sSequenceNumber) throws IllegalUserDataException {
		m_sSequenceNumber = sSequenceNumber;
	}

	/**
	 * Represents the EntryCheck value
	 */
	private String m_sEntryCheck;

	public String getEntryCheck() {
		return m_sEntryCheck;
	}

	public void setEntryCheck(String sEntryCheck) throws IllegalUserDataException {
		m_sEntryCheck = sEntryCheck;
	}

	/**
	 * Last radio selection passed to the setter; only element 0 is ever examined.
	 */
	private String m_sOrderSelectionRadioGroupSelection[];

	public String[] getOrderSelectionRadioGroupSelection() {
		return m_sOrderSelectionRadioGroupSelection;
	}

	/**
	 * The suffix of the first element picks the task type (1 permanent, 2 on/off, 3 reserve, 4
	 * trial standard, 5 trial exception), the subtask type (1 processor, 2 memory) and a file
	 * prefix. For example, a value ending "TrialMemoryRBexception" gives the trial memory caption,
	 * task 5, subtask 2 and prefix "TrialMem". A null, empty or unmatched selection changes
	 * nothing but the stored array.
	 */
	public void setOrderSelectionRadioGroupSelection(String[] sOrderSelectionRadioGroupSelection) throws IllegalUserDataException {
		if (sOrderSelectionRadioGroupSelection != null && sOrderSelectionRadioGroupSelection.length > 0) {
			if (sOrderSelectionRadioGroupSelection[0].endsWith("PermProcRB")) { 
				String sCaption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_PROC_ACTIVATION_INFORMATION");
				setPanel2Values(sCaption, 1, 1, "PermProc");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("OnOffProcRB")) {
				String sCaption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_ONOFF_PROC_ACTION_INFORMATION");
				setPanel2Values(sCaption, 2, 1, "OnOffProc");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("TrialProcRBstandard")) {
				// Trial captions add the request kind in parentheses right after the base caption,
				// with no space between them.
				String sMsg = HSCResourceBundleUtil.getMessage("CECBundle", "STANDARD_REQUEST");
				String sCaption = new StringBuffer().append(HSCResourceBundleUtil.getMessage("CECBundle", "COD_TRIAL_PROC_ACTION_INFORMATION")).append("(").append(sMsg).append(")").toString();
				setPanel2Values(sCaption, 4, 1, "TrialProc");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("TrialProcRBexception")) {
				String sMsg = HSCResourceBundleUtil.getMessage("CECBundle", "EXCEPTION_REQUEST");
				String sCaption = new StringBuffer().append(HSCResourceBundleUtil.getMessage("CECBundle", "COD_TRIAL_PROC_ACTION_INFORMATION")).append("(").append(sMsg).append(")").toString();
				setPanel2Values(sCaption, 5, 1, "TrialProc");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("ReserveProcRB")) {
				String sCaption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_RESERVE_PROC_ACTION_INFORMATION");
				setPanel2Values(sCaption, 3, 1, "ReserveProc");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("PermMemoryRB")) {
				String sCaption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEM_ACTIVATION_INFORMATION");
				setPanel2Values(sCaption, 1, 2, "PermMem");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("OnOffMemoryRB")) {
				String sCaption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_ONOFF_MEM_ACTION_INFORMATION");
				setPanel2Values(sCaption, 2, 2, "OnOffMem");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("TrialMemoryRBstandard")) {
				String sMsg = HSCResourceBundleUtil.getMessage("CECBundle", "STANDARD_REQUEST");
				String sCaption = new StringBuffer().append(HSCResourceBundleUtil.getMessage("CECBundle", "COD_TRIAL_MEM_ACTION_INFORMATION")).append("(").append(sMsg).append(")").toString();
				setPanel2Values(sCaption, 4, 2, "TrialMem");
			} else if (sOrderSelectionRadioGroupSelection[0].endsWith("TrialMemoryRBexception")) {
				String sMsg = HSCResourceBundleUtil.getMessage("CECBundle", "EXCEPTION_REQUEST");
				String sCaption = new StringBuffer().append(HSCResourceBundleUtil.getMessage("CECBundle", "COD_TRIAL_MEM_ACTION_INFORMATION")).append("(").append(sMsg).append(")").toString();
				setPanel2Values(sCaption, 5, 2, "TrialMem");
			}
		}
		// Reached only when setPanel2Values did not throw, so a failed fetch leaves the previous
		// selection stored.
		m_sOrderSelectionRadioGroupSelection = sOrderSelectionRadioGroupSelection;
	}

	/**
	 * Method to set the state parameters based upon the current selection.
	 */
	private void setPanel2Values(String sCaption, int iTaskType, int iSubTaskType, String sFileExt) {
		// The caption is changed before the fetch, so it stays changed even when the fetch below
		// fails.
		getUTM().setCaptionText("OrderWizardPanel", sCaption);
		try {
			// The order bean is fetched by calling "getCoDOrderBean" on the managed object's
			// class, passing the container object and the two type codes boxed as Integers.
			PICodOrderInfoDataBean bean = (PICodOrderInfoDataBean) m_obj.getMOClass().invokeStaticMethod("getCoDOrderBean", new Object[] {m_obj, new Integer(iTaskType), new Integer(iSubTaskType) });
			setOrderParameters(bean);
		} catch (Throwable t) {
			// Any failure, from the fetch or from copying its values, becomes an
			// IllegalUserDataException carrying the localized failure message, which rejects the
			// radio selection.
			if (IDebug.enabled)
				t.printStackTrace();
			String sExcMsg = HSCResourceBundleUtil.getMessage("CECBundle", "COD_FAILED_TO_GET_ORDER_INFO");
			String sTitle = HSCResourceBundleUtil.getMessage("CECBundle", "COD_FAILED_TO_GET_ORDER_INFO_TITLE");
			throw new com.ibm.ui.framework.IllegalUserDataException(sExcMsg);
		}
		// The file prefix is updated only after a successful fetch, so after a failure
		// actionPerformed still builds the file name from the earlier selection's prefix.
		m_fileExt = sFileExt;
	}

	// DataBean Interface methods
	//---------------------------------------------------

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void save() {
	}

	public void load() {
		// Every string starts empty rather than null, so actionPerformed can trim the type and
		// serial even if no order info was ever fetched.
		m_sSystemType = "";
		m_sSystemSerialNumber = "";
		m_sCapacityCardCCIN = "";
		m_sCapacityCardSerialNumber = "";
		m_sCapacityCardUniqueID = "";
		m_sResourceID = "";
		m_sActivatedCoDResources = "";
		m_sSequenceNumber = "";
		m_sEntryCheck = "";
		m_sOrderSelectionRadioGroupSelection = new String[0];
	}

	/**
	 * Method to set the MOXContainerObj
	 */
	public boolean setInfo(MOXContainerObj mXObj) {
		// Always returns true; it only keeps the container object for later reflective calls.
		boolean rc = true;
		m_obj = mXObj; // Save it
		return rc;
	}

	/**
	 * Method to set the order parameter information
	 */
	private void setOrderParameters(PICodOrderInfoDataBean orderBean) throws Exception{
		// Each value is read from the order bean by passing the getter's name. The setters here
		// only assign and never throw.
		setSystemType(GeneralUtil.getStringFromMethod(orderBean, "getSysType"));
		setSystemSerialNumber(GeneralUtil.getStringFromMethod(orderBean, "getSysSerialNum"));
		setCapacityCardCCIN(GeneralUtil.getStringFromMethod(orderBean, "getAnchorCardCcin"));
		setCapacityCardSerialNumber(GeneralUtil.getStringFromMethod(orderBean, "getAnchorCardSerialNum"));
		setCapacityCardUniqueID(GeneralUtil.getStringFromMethod(orderBean, "getAnchorCardId"));
		setResourceID(GeneralUtil.getStringFromMethod(orderBean, "getResourceId"));
		setActivatedCoDResources(GeneralUtil.getStringFromMethod(orderBean, "getActivatedResources"));
		setSequenceNumber(GeneralUtil.getStringFromMethod(orderBean, "getSequenceNumber"));
		// After the last value is set, the order info panel is refreshed so that it shows the new
		// values.
		setEntryCheck(GeneralUtil.getStringFromMethod(orderBean, "getEntryCheck"));
		// Tell UTM to refresh the panel with the current values...
		getUTM().refreshElement("PermProcOrderInfoPanel");
	}

	/**
	 * actionPerformed() method
	 */
	public void actionPerformed(TaskActionEvent event) {
		String sActionCmd = event.getActionCommand();
		String mcType = null;
		String serial = null;

		// Both values are trimmed so that stray spaces do not end up in the file name. They are
		// non-null after load() or after a successful fetch.
		mcType = getSystemType().trim();
		serial = getSystemSerialNumber().trim();
		// The name is "/tmp/" + prefix + "OrderInfoData" + type + "_" + serial. For example,
		// prefix "OnOffMem", type "1234" and serial "XYZ" give "/tmp/OnOffMemOrderInfoDataXYZ"…
		// more exactly "/tmp/OnOffMemOrderInfoData1234_XYZ". With no prefix set, the name begins
		// "/tmp/OrderInfoData".
		String tmpFileName = new StringBuffer().append("/tmp/").append((m_fileExt != null ? m_fileExt : "")).append(TMP_INFO_SAVE_FILE).append(mcType).append("_").append(serial).toString();					
		
		try {
			// Nine slots match the nine properties that setLabelsAndValues fills, in the same
			// order.
			String sLabels[] = new String[9];
			String sValues[] = new String[9];
			setLabelsAndValues(sLabels, sValues);
			Vector vec = new Vector();
			vec.add(sLabels);
			vec.add(sValues);
			// The vector holds the labels at index 0 and the values at index 1; the static method
			// receives it together with the target path.
			m_obj.getMOClass().invokeStaticMethod("saveOrderInfoToTmpFile", new Object[] { tmpFileName, vec });
		} catch (Throwable t) {
			if (IDebug.enabled)
				t.printStackTrace();
			String sTitle = HSCResourceBundleUtil.getMessage("CECBundle", "COD_FAILED_TO_SAVE_ORDER_INFO_TITLE");
			// The event source is cast to the task manager and used as the message owner. The
			// throwable's own text is shown under a localized title, and the exception then thrown
			// stops the save dialog from opening.
			TaskMessage msg = new TaskMessage((UserTaskManager)event.getSource(), t.getMessage(), sTitle, 1, null, null);
			msg.invoke();
			throw new IllegalUserDataException();
		}
		// Reached only when the temporary file was written without error.
		showSaveOrderDialog(tmpFileName);
	}

	private void showSaveOrderDialog(String sTmpFileName) {
		// load() runs first so its reset does not overwrite the container object and file name set
		// just after it.
		CoDSaveOrderInfoBean saveOrderInfoBean = new CoDSaveOrderInfoBean();
		saveOrderInfoBean.load();
		DataBean dataBean[] = new DataBean[1];
		dataBean[0] = saveOrderInfoBean;
		saveOrderInfoBean.setInfo(m_obj);
		saveOrderInfoBean.setTmpFileName(sTmpFileName);
		try {
			// The save panel is built with this bean as its only data bean and with this bean's
			// task manager as parent. A TaskManagerException is only printed when debugging is on;
			// the user sees nothing.
			AuimlAdapter codSaveOrder = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.CoDSaveOrder", "CoDSaveOrderPanel", dataBean, getUTM());
			String sLabelText = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_ORDER_LABEL_VALUE");
			String sTitle = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_CODE_INFORMATION");
			codSaveOrder.setCaptionText("CoDSaveOrderPanel", sTitle);
			codSaveOrder.setValue("SaveMemoryInfoLabel", sLabelText);
			codSaveOrder.showIt();
		} catch (TaskManagerException e) {
			if (IDebug.enabled)
				e.printStackTrace();
		}
	}

	/**
	 * Fills the label and value arrays for the order information
	 */
	private void setLabelsAndValues(String sLabels[], String sValues[]) {
		ResourceBundle myResources = null;
		// Labels always come from this bundle in US English, so the saved file uses fixed wording
		// whatever the user's locale is.
		String myFile = "com.ibm.hsc.auiml.databeans.cec.CoDOrderWizard";
		try {
			myResources = ResourceBundle.getBundle(myFile, Locale.US);
			sLabels[0] = myResources.getString("PermProcOrderInfoPanel.SystemTypeLabel.TEXT");
			sValues[0] = getSystemType();
			sLabels[1] = myResources.getString("PermProcOrderInfoPanel.SystemSNLabel.TEXT");
			sValues[1] = getSystemSerialNumber();
			sLabels[2] = myResources.getString("PermProcOrderInfoPanel.CapCardCCINLabel.TEXT");
			sValues[2] = getCapacityCardCCIN();
			sLabels[3] = myResources.getString("PermProcOrderInfoPanel.CapCardSNLabel.TEXT");
			sValues[3] = getCapacityCardSerialNumber();
			sLabels[4] = myResources.getString("PermProcOrderInfoPanel.CapCardUniqIdLabel.TEXT");
			sValues[4] = getCapacityCardUniqueID();
			sLabels[5] = myResources.getString("PermProcOrderInfoPanel.ResourceIDLabel.TEXT");
			sValues[5] = getResourceID();
			sLabels[6] = myResources.getString("PermProcOrderInfoPanel.ActivatedResourceLabel.TEXT");
			sValues[6] = getActivatedCoDResources();
			sLabels[7] = myResources.getString("PermProcOrderInfoPanel.SequenceNumLabel.TEXT");
			sValues[7] = getSequenceNumber();
			sLabels[8] = myResources.getString("PermProcOrderInfoPanel.EntryCheckLabel.TEXT");
			// If a key is missing, the lookup stops there and the remaining label and value slots
			// stay null.
			sValues[8] = getEntryCheck();
		} catch (MissingResourceException mre) {
		}
	}
	
	//---------------------------------------------------
	private static final String TMP_INFO_SAVE_FILE = "OrderInfoData";
	/**
	 * Set by setInfo; its class is the target of both reflective static calls.
	 */
	private MOXContainerObj m_obj = null;
	/**
	 * Prefix for the temporary file name; set only by a successful selection and null until then.
	 */
	private String m_fileExt = null;
}
