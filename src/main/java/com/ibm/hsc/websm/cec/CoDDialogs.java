package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.CoDActivationBean;
import com.ibm.hsc.auiml.databeans.cec.CoDBillingBean;
import com.ibm.hsc.auiml.databeans.cec.CoDCapabilitiesBean;
import com.ibm.hsc.auiml.databeans.cec.CoDMemoryManageOnOffBean;
import com.ibm.hsc.auiml.databeans.cec.CoDMemorySettingsBean;
import com.ibm.hsc.auiml.databeans.cec.CoDOrderBean;
import com.ibm.hsc.auiml.databeans.cec.CoDProcManageOnOffBean;
import com.ibm.hsc.auiml.databeans.cec.CoDProcManageReserveCoDBean;
import com.ibm.hsc.auiml.databeans.cec.CoDProcessorSettingsBean;
import com.ibm.hsc.auiml.databeans.cec.CoDRecoveryBean;
import com.ibm.hsc.auiml.databeans.cec.CoDSaveOrderInfoBean;
import com.ibm.hsc.auiml.databeans.cec.CoDSharedProcUtilizationBean;
import com.ibm.hsc.auiml.databeans.cec.CoDShowLogEntryBean;
import com.ibm.hsc.auiml.databeans.cec.CoDStopTrialBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class provides access to the Capacity on Demand auiml dialogs
 *
 */
public class CoDDialogs	{		

	public static boolean disableReserveCoD = true;

	/** 
	 * This method is used to display the billing dialog
	 *
	 * @param val - a Vector of MObjects
	 * 
	 */
	public static void showBillingDialog(Vector val) {		

		// Each show method catches every Throwable and only prints it when debugging. setAuimlInfo
		// has already shown an error panel before it rethrows, so nothing more is reported here.
		try { 		
			CoDBillingBean codBean = new CoDBillingBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDBillingWizard";
			String panelName = "CoDBillingWizardPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, codBean, className, panelName);	
			// The bean also listens for the dialog's task actions.
			auimlAdapter.addTaskActionListener(codBean);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** This method is used to display the Capabilities dialog
	 *
	 * @param val - a Vector of WObjects
	 * 
	 */
	public static void showCapabilitiesDialog(Vector val) {
		AuimlAdapter auimlAdapter = null;

		try { 		
			CoDCapabilitiesBean codBean = new CoDCapabilitiesBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDCapabilities";
			String panelName = "CoDCapabilitiesPanel";			
			auimlAdapter = setAuimlInfo(val, codBean, className, panelName);	
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}

	/** 
	 * This method is used to display the Enablement Code dialog.
	 *
	 * @param val - a Vector of MObjects
	 * 
	 */
	public static void showEnablementCodeDialog(Vector val) {		

		Properties props = null;
		try { 		
			CoDActivationBean activationBean = new CoDActivationBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDEnablementCode";
			String panelName = "CUoDEnablementPanel";			
			props = new Properties();		
			// A key of "@" plus a panel name targets that panel, and "@panel.element" targets one
			// element in it.
			props.put("@" + panelName, "PERSISTBOUNDS:FALSE");
			props.put("@" + panelName + "." + "CodeString", "FILL:HORIZONTAL");
			props.put("@" + panelName + "." + "CodeString", "COLSPAN:3");
			// Because props is supplied, setAuimlInfo does not add the default size properties for
			// this panel.
			AuimlAdapter auimlAdapter = setAuimlInfo(val, activationBean, className, panelName, props);	
			auimlAdapter.setAttribute("CodeString", 24, "26");
			auimlAdapter.setAttribute("CodeString", 25, "40");
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the Add/Removal of memory for permanent activation. 
	 *
	 * @param val - a Vector of MObjects
	 * 
	 */
	public static void showMemorySettingsDialog(Vector val) {
		try { 
			CoDMemorySettingsBean memSettingsBean = new CoDMemorySettingsBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDMemorySettings";
			String panelName = "MemorySettingsPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, memSettingsBean, className, panelName);	
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the On/Off memory dialog. 
	 *
	 * @param - val - a Vector of WObjects
	 * 
	 */
	public static void showOnOffMemoryDialog(Vector val) {		

		try {
	
			CoDMemoryManageOnOffBean memManageBean = new CoDMemoryManageOnOffBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDOnOffManageMemoryWizard";
			String panelName = "OnOffWizard";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, memManageBean, className, panelName);
			// The wizard bean also serves as the dialog's state machine.
			auimlAdapter.setStateMachine(memManageBean);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the On/Off processor dialog. 
	 *
	 * @param - val - a Vector of WObjects
	 * 
	 */
	public static void showOnOffProcDialog(Vector val) {		

		try {
	
			CoDProcManageOnOffBean procManageBean = new CoDProcManageOnOffBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDOnOffManageProcWizard";
			String panelName = "OnOffWizard";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, procManageBean, className, panelName);	
			auimlAdapter.setStateMachine(procManageBean);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}
 

	/** 
	 * This method is used to display the Order Wizard dialog. 
	 *
	 * @param - Vector - a Mobject from the WPanel
	 * 
	 */
	public static void showOrderWizardDialog(Vector val) {
		AuimlAdapter auimlAdapter = null;
		Properties props = null;
		try {


			CoDOrderBean orderBean = new CoDOrderBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDOrderWizard";
			String panelName = "OrderWizardPanel";
			props = new Properties();		
			// Element keys may address panels other than panelName, here PermProcOrderInfoPanel
			// and OrderInfoPage1Panel.
			props.put("@PermProcOrderInfoPanel.CapCardUniqIdLabel", "OPTIMUM-LENGTH:16");
			props.put("@OrderWizardPanel", "SCROLL:FALSE");
			props.put("@OrderInfoPage1Panel", "SCROLL:FALSE");


			auimlAdapter = setAuimlInfo(val, orderBean, className, panelName, props);	
			auimlAdapter.addTaskActionListener(orderBean);
			auimlAdapter.showIt();


		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the Proc Settings dialog. 
	 *
	 * @param - val - a Vector of WObjects
	 * 
	 */
	public static void showProcessorSettingsDialog(Vector val) {		

		try {
	
			CoDProcessorSettingsBean procSettingsBean = new CoDProcessorSettingsBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDProcessorSettings";
			String panelName = "ProcessorSettingsPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, procSettingsBean, className, panelName);	

			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the reserve processor dialog. 
	 *
	 * @param - val - a Vector of WObjects
	 * 
	 */
	public static void showReserveProcDialog(Vector val) {		

		try {
	
			CoDProcManageReserveCoDBean procManageBean = new CoDProcManageReserveCoDBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDReserveProcWizard";
			String panelName = "ReserveProcWizardPanel";			
			Properties props = new Properties();


			// Each element and its .CAPTION share the second CELL number and differ in the first
			// (0 for the caption, 2 for the element). Move both when moving a pair.
			props.put("@ReserveCoDPanel.CapacityConditionLabel", "CELL:2,7");
			props.put("@ReserveCoDPanel.CapacityConditionLabel.CAPTION", "CELL:0,7");
			props.put("@ReserveCoDPanel.CurrentlyAvailable", "CELL:2,9");
			props.put("@ReserveCoDPanel.CurrentlyAvailable.CAPTION", "CELL:0,9");
			props.put("@ReserveCoDPanel.DaysLabel", "CELL:2,10");
			props.put("@ReserveCoDPanel.DaysLabel.CAPTION", "CELL:0,10");
			props.put("@ReserveCoDPanel.DeactivateLabel", "CELL:0,3");
			props.put("@ReserveCoDPanel.InUseLabel", "CELL:2,8");
			props.put("@ReserveCoDPanel.InUseLabel.CAPTION", "CELL:0,8");
			props.put("@ReserveCoDPanel.NewRequestedSpinBox", "CELL:2,5");
			props.put("@ReserveCoDPanel.NewRequestedSpinBox.CAPTION", "CELL:0,5");
			props.put("@ReserveCoDPanel.ProcTable", "CELL:0,12");
			props.put("@ReserveCoDPanel.String1", "CELL:1,11");
			props.put("@ReserveCoDPanel.String2", "CELL:0,4");
			props.put("@ReserveCoDPanel.String4", "CELL:0,0");
			props.put("@ReserveCoDPanel.String5", "CELL:1,6");
			props.put("@ReserveCoDPanel.String6", "CELL:0,2");

			AuimlAdapter auimlAdapter = setAuimlInfo(val, procManageBean, className, panelName, props);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the Log entry dialog. 
	 *
	 * @param - val - a Vector of WObjects
	 * 
	 */
	public static void showLogEntryDialog(Vector val) {		

		try {
	
			CoDShowLogEntryBean logEntryBean = new CoDShowLogEntryBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDShowLogEntry";
			String panelName = "LogEntryPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, logEntryBean, className, panelName);	
			auimlAdapter.addTaskActionListener(logEntryBean);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/**
	 * This method is used to display the shared processor pool utilization dialog.
	 *
	 * @param - Vector - a Vector of MObjects
	 * 
	 */
	public static void showSharedProcessorUtilizationDialog(Vector val){

		try {
	
			CoDSharedProcUtilizationBean procUtilBean = new CoDSharedProcUtilizationBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDSharedProcUtilization";
			String panelName = "SharedPoolUtilizationPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, procUtilBean, className, panelName);	
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * This method is used to display the Order Info  dialog.
	 *
	 * @param - Vector - a Mobject from the WPanel
	 * 
	 */
	public static void showSaveOrderDialog(Vector val){

		try {

			CoDSaveOrderInfoBean saveOrderBean = new CoDSaveOrderInfoBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDSaveOrderWizard";
			String panelName = "CoDSaveOrderPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, saveOrderBean, className, panelName);	
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/** 
	 * This method is used to display the recovery dialog. 
	 *
	 * @param val - Vector of MObjects
	 * 
	 */
	public static void showCoDRecoveryDialog(Vector val) {		

		try {
			CoDRecoveryBean recoveryBean = new CoDRecoveryBean();
			String className = "com.ibm.hsc.auiml.databeans.cec.CoDRecovery";
			// "Panel1" must match the "Panel1.TEXT" key read below and the setCaptionText target.
			AuimlAdapter auimlAdapter = setAuimlInfo(val, recoveryBean, className, "Panel1");
			
			//set the title to include system name
			ResourceBundle rb = ResourceBundle.getBundle(className);
			if (rb != null && val != null) {
				String title = rb.getString("Panel1.TEXT");
				// Only the first element is used. An empty Vector throws here, and no dialog
				// appears.
				MOXContainerObj mixObj = (MOXContainerObj)val.elementAt(0);
				auimlAdapter.setCaptionText("Panel1", title + " - " + mixObj.getName());
			}
			
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}




	/** 
	 * This method is used to display the Stop Trial confirmation dialog.
	 *
	 * @param val - Vector of MObjects
	 * 
	 */
	public static void showStopTrialDialog(Vector val, boolean isProc) {		

		try { 		
			CoDStopTrialBean stopTrial = new CoDStopTrialBean();
			// Set before setAuimlInfo so the flag is already on the bean when it is loaded and
			// filled.
			stopTrial.setIsProc(isProc);
			String className = "com.ibm.hsc.auiml.databeans.common.GeneralConfirmation";
			String panelName = "ConfirmationPanel";			
			AuimlAdapter auimlAdapter = setAuimlInfo(val, stopTrial, className, panelName);
			String title = "";
			String message = "";
			if (isProc) {
				title = getMessage("COD_PROC_STOP_TRIAL_CONFIRMATION_TITLE");
				message = getMessage("COD_PROC_STOP_TRIAL_CONFIRMATION");
			} else {
				title = getMessage("COD_MEM_STOP_TRIAL_CONFIRMATION_TITLE");
				message = getMessage("COD_MEM_STOP_TRIAL_CONFIRMATION");
			}


			auimlAdapter.setCaptionText("ConfirmationPanel", title);
			auimlAdapter.setValue("ConfirmationLabel", message);
			auimlAdapter.addTaskActionListener(stopTrial);
			auimlAdapter.showIt();
		} catch (Throwable t) {
			// some other exception
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		}
	}


	/**
	 * A null val skips both load and setInfo. Any failure here, including setInfo returning false,
	 * is caught, so the caller still gets its adapter.
	 */
	private static void setBeanInfo(AuimlDataBeanAdapter databean, Vector val) throws Exception {
		try {
			if (val != null) {
				// Call the dataBean.load() method.
				databean.load();

				if (databean.setInfo((MOXContainerObj)val.elementAt(0)) == false) {
					throw new Exception("Failed to set DataBean Values ");
				}
			}
		} catch (Throwable t) {
			if (IDebug.enabled) {
				t.printStackTrace();
			}
		} 
	}
	
	private static AuimlAdapter setAuimlInfo(Vector val, AuimlDataBeanAdapter codBean,
		String className, String panelName) throws Throwable {
		return setAuimlInfo(val, codBean, className, panelName, null);
	}


	/**
	 * Default size properties are added only when props is null. Callers that pass their own props
	 * get no size defaults.
	 */
	private static AuimlAdapter setAuimlInfo(Vector val, AuimlDataBeanAdapter codBean,
		String className, String panelName, Properties props) throws Throwable {

		AuimlAdapter auimlAdapter = null;

		if (props == null) {
			props = new Properties();		
			GeneralUtil.setAuimlSizeProperties("@" + panelName, props);
		}

		try {
			DataBean[] dataBeans = {codBean};
			// The class loader of CoDDialogs is used to find the AUIML resources named by
			// className.
			auimlAdapter = new AuimlAdapter(className, props,
					    panelName, dataBeans, null, null, CoDDialogs.class.getClassLoader());

			setBeanInfo(codBean, val);
			return auimlAdapter;
		} catch (Exception e) {
			String title = getMessage("COD_DIALOG_EXCEPTION_TITLE");
			String message = e.getMessage();
			if (IDebug.enabled) {
				e.printStackTrace();
			}
			// The error panel is shown here, so callers only need to log.
			new ErrorPanel(message, title).show();
			// The adapter is non-null only if its constructor completed. Dispose it so a
			// half-built dialog is not left behind.
			if (auimlAdapter != null) {
				auimlAdapter.dispose();
			}
			// Only the message is carried forward; the original exception type and stack trace are
			// not.
			throw new Throwable(e.getMessage());
		}

	}

	/**
	 * CECBundle lookups pass no default text.
	 */
	private static String getMessage(String key) {
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}

	public static void main(String args[]) {
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
