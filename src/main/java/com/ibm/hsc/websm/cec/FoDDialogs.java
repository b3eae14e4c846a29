/*
 * Opens the Firmware On Demand dialogs for a selected system object: enablement code entry, the
 * order wizard and a recovery panel. Each public method builds its own data bean and goes through
 * setAuimlInfo. That method creates an AuimlAdapter for the named AUIML file and panel, then loads
 * the bean and fills it from the first selected row; the caller then registers listeners and shows
 * the adapter. setAuimlInfo shows setup errors in an ErrorPanel and rethrows them, and the public
 * methods only write them to the debug stream. The order wizard opens only when the system reports
 * both micro-partition and I/O hosting capability.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.FoDActivationBean;
import com.ibm.hsc.auiml.databeans.cec.FoDOrderBean;
import com.ibm.hsc.auiml.databeans.cec.FoDRecoveryBean;
import com.ibm.hsc.client.PIFoDDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Properties;
import java.util.Vector;

public class FoDDialogs {
	
	/**
	 * Firmware On Demand Dialogs code
	 */
	
	/**
	 * Debug - print the package/class name
	 */
	private static void debug(String message){
		// Prints nothing unless IDebug.enabled is set; the prefix marks the line as coming from
		// the FoD dialog code.
		if (IDebug.enabled)
			System.err.println("| FoD." + "FoDDialog." + message);
	}
	
	private static void debug(Throwable t, String message){
		// The stack trace is printed along with the message, again only when debugging is enabled.
		if (IDebug.enabled){
			System.err.println("| FoD." + "Exception." + message);
			t.printStackTrace();
		}
	}
	
	/**
	 * Show the enablement code panel
	 * @param rowsSelected - vector of selected system objects
	 */
	public static void showEnablementCodeDialog(Vector rowsSelected){
		try {
			FoDActivationBean dataBean = new FoDActivationBean();
			// Passes a non-null, empty Properties, so setAuimlInfo skips the panel size lookup it
			// performs when props is null.
			AuimlAdapter adapter = setAuimlInfo(rowsSelected,
								dataBean,
								"com.ibm.hsc.auiml.databeans.cec.FoDEnablementCode",
								"FoDEnablementPanel", 
								new Properties());
			adapter.setAttribute("CodeString", 26, "34");	
			// The data bean itself is registered as the task action listener before showIt
			// displays the panel.
			adapter.addTaskActionListener(dataBean);
			adapter.showIt();
		} catch(Throwable t){
			// Setup errors from setAuimlInfo's Exception handler were already shown to the user;
			// here they are only written to the debug stream.
			debug(t, "Error launching com.ibm.hsc.auiml.databeans.cec.FoDEnablementCode auiml file");
		}
	}

	/**
	 * Returns true only when the capability bean exists and reports both micro-partition and I/O
	 * hosting capability; a null bean or any failure yields false.
	 */
	private static boolean canShowFoDCapabilities(MOXContainerObj moxObj){
		boolean fodCap = false;
		try{
			Object[] inParams1 = {moxObj};	
			PIFoDDataBean fodBean = null; 
	
			try {
				// The container object itself is the single argument of the static
				// getFoDCapabilities call on its class.
				fodBean = (PIFoDDataBean)moxObj.getMOClass().invokeStaticMethod("getFoDCapabilities", inParams1);
			
				if(fodBean != null) {
					fodCap = fodBean.isMicroPartitionCapable() && fodBean.isIOHostingCapable();
					debug("fodCap=" + fodCap);
				}
			} catch (Throwable t){
				debug("Error calling getFoDCapabilities() invokeStaticMethod");
				String errMsg = HSCResourceBundleUtil.getMessage("CECBundle", "FOD_FAILED_TO_GET_ORDER_INFO");
				String errTitle = HSCResourceBundleUtil.getMessage("CECBundle","FOD_FAILED_TO_GET_ORDER_INFO_TITLE");
				// Reports the failed capability query. Because false is then returned, the caller
				// also shows its own no-activation error, so the user sees two panels.
				ErrorPanel ep = new ErrorPanel(errMsg, errTitle);
				ep.show();
			}		
		}catch (Throwable t){ }

		return fodCap;
	}
	
	/**
	 * Show the selected order wizard panel.
	 * @param rowsSelected - vector of selected system objects
	 */
	public static void showOrderWizardDialog(Vector rowsSelected){
		MOXContainerObj moObject = (MOXContainerObj)rowsSelected.elementAt(0);
		// Only the first selected row is checked, and the same row is later used to fill the
		// wizard's bean.
		if(!canShowFoDCapabilities(moObject)){
			String msgTitle = getMessage("FOD_DIALOG_EXCEPTION_TITLE");
			String errMsg = getMessage("FOD_NO_ACTIVATION");
			ErrorPanel ep = new ErrorPanel( errMsg, msgTitle);
			ep.show();
		}
		else{
		 	try {
				FoDOrderBean	dataBean = new FoDOrderBean();
				String auimlFile = "com.ibm.hsc.auiml.databeans.cec.FoDOrderWizard";
				AuimlAdapter adapter = setAuimlInfo(rowsSelected, 
									dataBean, 
									auimlFile,
									"OrderWizardPanel");
				adapter.addTaskActionListener(dataBean);
				adapter.showIt();
			}catch(Throwable t){
				debug(t, "Error launching com.ibm.hsc.auiml.databeans.cec.FoDOrderWizard auiml file");
			} 
		}
			
	}
	
	/**
	 * Show the FoD recovery panel - on failure of enablement key validation
	 * user can provide correct keys to validate
	 * @param rowsSelected - vector of selected system objects
	 */
	public static void showFoDRecoveryDialog(Vector rowsSelected, String title){
		try {
			FoDRecoveryBean dataBean = new FoDRecoveryBean();	
			String auimlFile = "com.ibm.hsc.auiml.databeans.cec.FoDRecovery";
			// A title of FoDCoD, ignoring surrounding blanks, selects the CoD variant of the
			// recovery panel. Any other title keeps the default file and only appears in the debug
			// message.
			if(title.trim().equals("FoDCoD"))
				auimlFile = "com.ibm.hsc.auiml.databeans.cec.CoDFodRecovery";
			AuimlAdapter adapter = setAuimlInfo(rowsSelected, 
					dataBean, 
					auimlFile, 
					"Panel1");
			// No task action listener is registered here, unlike the enablement and order dialogs.
			adapter.showIt();
		} catch(Throwable t){
			debug(t, "Error launching " + title + " recovery panel");
		}
	}
	
	
	/**
	 * Rows are only loaded when rowsSelected is not null. Every failure, including the one thrown
	 * below, is passed on to the caller as an Exception.
	 */
	private static void setBeanInfo(AuimlDataBeanAdapter beanAdapter, Vector rowsSelected) throws Exception 
    {        
        try {
	        // Load the bean to get the values for the objects selected
	        if (rowsSelected != null) {
	          	// The bean is loaded before setInfo copies values from the first selected object,
	          	// and a false result from setInfo is turned into an exception.
	          	beanAdapter.load();
	            MOXContainerObj moObject = (MOXContainerObj)rowsSelected.elementAt(0);
	        	if (!(beanAdapter.setInfo(moObject)))
	        		throw new Exception("Failed to set DataBean Values ");
	        }
        }  catch (Throwable t) { 
        	throw new Exception(t.getMessage(), t);
        }
    }

	private static AuimlAdapter setAuimlInfo(Vector rowsSelected, 
			AuimlDataBeanAdapter dataBean, 
			String dataFile, String panelName) 
        		throws Throwable {
		// Passing null props makes the full overload look up the panel size properties.
		return setAuimlInfo(rowsSelected, dataBean, dataFile, panelName, null);
	}
	
	private static AuimlAdapter setAuimlInfo(Vector rowsSelected, 
			AuimlDataBeanAdapter dataBean, 
			String dataFile, String panelName,
			Properties props) 
		    	throws Throwable
		{
        AuimlAdapter adapter = null;
		if (props==null){
			props = new Properties();
			// Size properties are keyed by the panel name with an @ prefix, for example
			// @OrderWizardPanel.
			GeneralUtil.setAuimlSizeProperties("@"+panelName, props);
		}
		try {
			DataBean[] dataBeans = new DataBean[] { 
					(DataBean)dataBean 
			};
			Class classObj;
			adapter = new AuimlAdapter(dataFile, props, panelName, dataBeans, 
					null, null,  
					(classObj = foDDialogsClass)==null?(foDDialogsClass = classForName("com.ibm.hsc.websm.cec.FoDDialogs")).getClassLoader():classObj.getClassLoader());					
			// Bean values are set after the adapter exists, so a failure here leaves an adapter
			// that the catch block disposes.
			setBeanInfo(dataBean, rowsSelected);
		}catch (Exception e){
			String msgTitle = getMessage("FOD_DIALOG_EXCEPTION_TITLE");
			String errMsg = e.getMessage();
        	if (IDebug.enabled)
        		e.printStackTrace();
			ErrorPanel ep = new ErrorPanel( errMsg, msgTitle);
			ep.show();
			if(adapter!=null)
        		adapter.dispose();
			// Rethrown as a plain Throwable that carries only the message, after the user has seen
			// the ErrorPanel.
			throw new Throwable(e.getMessage());
		}
			
		return adapter;
	}
	
	private static String getMessage(String key){
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}
	
	public static void main(String[] args){
		
	}

	/**
	 * Set lazily by setAuimlInfo the first time an adapter is built.
	 */
	static Class foDDialogsClass;

	/**
     * Returns a java.lang.Class object that represents the class with the specified name.
     */
    static Class classForName(String className) {
        try {
            return(Class.forName(className));
        } catch(ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError. That error bypasses the Exception
            // handler in setAuimlInfo, so no ErrorPanel appears, and it reaches the public
            // methods' Throwable handlers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
}
