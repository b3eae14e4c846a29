/*
 * Carries out the OS reset when the user commits the reset panel. actionPerformed first applies
 * the panel's edits to its data beans. For each HSCOSReset bean it takes the first partition
 * object and invokes the static LPAROSReset method on that partition's class, passing the CIM
 * object path and a hard or soft flag from getResetValue. A failed invocation is logged, shown and
 * written to the info log, and the loop then moves to the next bean; failures outside the
 * invocation go to the outer catch. The console window shows a working state for the whole call.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCOSReset;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class is the DPM Commit Listener to apply any entries from the OSReset
 * Panel
 **/
public class OSResetLPARCommitListener extends EventHandler implements ActionListener {
	/**
	 * Panel manager passed in at construction; actionPerformed applies its edits and reads its
	 * data beans.
	 */
	private HMCDynamicPanelManager _dpm = null;

	/**
	 * Constructor for OSResetLPARCommitListener
	 */
	public OSResetLPARCommitListener(HMCDynamicPanelManager dpm) {
		super(dpm);
		_dpm = dpm;
	}
	
	/**
	 * Maps the bean's selection to the flag sent to the host: exactly "HardReset" gives true and
	 * any other string gives false, so a panel forced to HardReset by LPAROSResetDialog yields
	 * true.
	 */
	private boolean getResetValue(HSCOSReset osRes) {
		boolean hardReset = true;
		// get selected one from HSCOSReset
		String rvalue =  osRes.getHard();
		if (IDebug.enabled)
		System.err.println("-- SELECTED  is " + rvalue);
		if (rvalue.equals("HardReset")) {
			hardReset = true;
		} else {
			hardReset = false;
		}
		return hardReset;
	}

	public void actionPerformed(ActionEvent ae) {
		MOXContainerObj fmPartition = null;
		String lparNameForMsg = null;
		// Set once the inner catch has reported a failure, so the outer catch does not show a
		// second error for it; it is reset for each bean.
		boolean isNewException = false;
		
		WConsole.getConsole().getCurrentWindow().setWorking(true);
		try {
			// This must run before getDataBeans so the beans hold what the user selected,
			// including the reset type.
			_dpm.applyChanges();
			DataBean[] beans = _dpm.getDataBeans();
			if (beans != null) {
				for (int x = 0; x < beans.length; x++) {
					Object obj = beans[x];
					if (obj instanceof HSCOSReset) {
						isNewException = false;
						HSCOSReset osRes = (HSCOSReset)obj;
						// Only the first object in the bean's list is reset; LPAROSResetDialog
						// puts exactly one there.
						fmPartition = (MOXContainerObj)osRes.getMOXContainerObjs().elementAt(0);
						CIMObjectPath cimObjectPath = (CIMObjectPath)fmPartition.getPropertyValue("cimObjectPath_PROP");
						if (IDebug.enabled) {
							System.out.println("The Cim object path is :" + cimObjectPath);
						}
						Object[] args = new Object[2];
						args[0] = cimObjectPath;
						boolean hardReset = getResetValue(osRes);
						// The flag is boxed because the static method takes an Object array, in
						// the order path then flag.
						args[1] =  new Boolean(hardReset);
						MOClass mclass = fmPartition.getMOClass();
						try {
							mclass.invokeStaticMethod("LPAROSReset", args);								
						} catch (java.lang.Throwable remoteEx) {
							try {
								HSCLogUtils.clientLog(remoteEx, HSCLogUtils._LPARClassLogInfo);
							} catch (java.lang.Throwable t) {}
							// Message 05F8 gets three fields: lparNameForMsg, the partition name,
							// and the first three characters of the Name entry from the decoded
							// object key, whose position comes from LPARInfo.KEY_LIST.
							HSCLogUtils.displayError(
			            		remoteEx,
			            		HSCResourceBundleUtil.getMessage(
			  	              		"LPARBundle", "OS_RESET"),
					            new MessageFormat(
					  	              HSCResourceBundleUtil.getMessage(
					                		"HSCExceptionBundle","05F8"))
					                	.format(new String[] { lparNameForMsg,
					  	              		fmPartition.getName(),
					  	              		((String) HscUtil.decodeKey(fmPartition.getKey()).elementAt(
					  	              			LPARInfo.KEY_LIST.indexOf("Name")))
											.substring(0, 3)}));
							InfoLog.append("OS Reset at Partition "
							                       + fmPartition.getName() + " Failed");
							isNewException = true;
						}

					}

				}
			}
		} catch (java.lang.Throwable remoteEx) {
			// fmPartition may still be null if applyChanges or bean access failed first, so each
			// partition-derived field is null-guarded.
			if (!isNewException) {
				try {
					HSCLogUtils.clientLog(remoteEx, HSCLogUtils._LPARClassLogInfo);
				} catch (java.lang.Throwable t) {}
				HSCLogUtils.displayError(
            		remoteEx,
            		HSCResourceBundleUtil.getMessage(
  	              		"LPARBundle", "OS_RESET"),
		            new MessageFormat(
		  	              HSCResourceBundleUtil.getMessage(
		                		"HSCExceptionBundle","05F8"))
		                	.format(new String[] { lparNameForMsg,
		  	              		fmPartition == null ? null : fmPartition.getName(),
			  	              fmPartition == null ? null : ((String) HscUtil.decodeKey(fmPartition.getKey()).elementAt(
			  	              		LPARInfo.KEY_LIST.indexOf("Name")))
							.substring(0, 3)}));
				InfoLog.append("OS Reset at Partition "
				                       + (fmPartition == null ? null : fmPartition.getName()) + " Failed");
			} 
		} finally {
			// Clears the working state set at the start, even when an error escapes the try block.
			WConsole.getConsole().getCurrentWindow().setWorking(false);
		}
	}
}
