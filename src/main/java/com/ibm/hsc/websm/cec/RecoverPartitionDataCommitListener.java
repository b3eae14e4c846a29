/*
 * Carries out the restore or initialize of partition data once the recovery panel is committed.
 * The handler shows a working dialog, applies the panel's edits and takes its beans, then does the
 * work on a new thread. For each HSCRecovery bean it builds the arguments for the static
 * partitionDataRecover method of the system's MOClass, choosing a backup file path and an
 * operation code. It then disposes the panel and invokes the method. The thread's finally block
 * clears the console's working state and closes the working dialog, whether or not the call
 * failed.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCRecovery;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

public class RecoverPartitionDataCommitListener implements ActionListener {
    private MOXContainerObj _obj;

    private HMCDynamicPanelManager _pm;

    /**
     * Full system name taken from the object's key; it is sent as the first argument and also used
     * to build the backup file paths.
     */
    private String _cecName;

    public RecoverPartitionDataCommitListener(HMCDynamicPanelManager pm, MOXContainerObj obj, String cecName) {
        _pm = pm;
        _obj = obj;
        _cecName = cecName;
    }

    /**
     * applyChanges runs on the calling thread before getDataBeans, and both run before the worker
     * starts; the fields are copied into finals for the anonymous Runnable.
     */
    public void actionPerformed(ActionEvent e) {
        final MOXContainerObj obj = _obj;
        final HMCDynamicPanelManager pm = _pm;
        final String cecName = _cecName;

        final WWorkingDialog wd = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
        wd.setProperties("e,i");
        wd.showDialog(true);

        pm.applyChanges();
        final DataBean[] databeans = pm.getDataBeans();
        new Thread(new Runnable() {
            public void run() {
            	// Set once the inner handler has already logged and shown an error, so the outer
            	// handler does not show a second message.
            	boolean tdv = false;
            	MOClass moc1 = null;
            	Object[] args = null;
            	CIMObjectPath objPath = null;

                try {
                    wd.showDialog(true);
                    if (databeans != null) {
                        for (int i = 0; i < databeans.length; i++) {
                            DataBean bean = databeans[i];
                            if (bean instanceof HSCRecovery) {
                                HSCRecovery recovery = (HSCRecovery)bean;
                            	moc1 = null;
                            	args = null;
                            	objPath = null;
                            	
                                objPath = (CIMObjectPath)obj.getPropertyValue("cimObjectPath_PROP");

                                args = new Object[4];
                                args[0] = cecName;
                                args[1] = "root/ibmhscS1_0";
                                // Takes the text after the first "*" in the name. With no "*",
                                // indexOf gives -1 and the whole name is kept. Example:
                                // "grp*Server1" gives "Server1" and the path
                                // /var/hsc/profiles/Server1/backupFile.
                                String shortName=_cecName.substring(_cecName.indexOf("*") + 1,_cecName.length());
                                String newFile="/var/hsc/profiles/"+shortName+"/"+"backupFile";
                                
                                // Falls back to a directory named by the full name. If neither
                                // file exists, the short-name path is sent anyway, so the call
                                // always gets a path.
                                if(!(new File(newFile).exists()))
                                {
                                	System.out.println("The new version backupFile does not exist: "+newFile);
                                	//try the old version
                                	String oldVersion="/var/hsc/profiles/"+_cecName+"/"+"backupFile";
                                	System.out.println("Trying the old version: "+oldVersion);
                                	newFile=oldVersion;
                                	if(!(new File(oldVersion).exists()))
                                	{
                                		System.out.println("The old version backupFile does not exist: "+oldVersion);
                                		//backup file doesn't exist
                                		System.out.println("There is no backupFile for this managed system");
                                		//fall back to the new version path
                                		newFile="/var/hsc/profiles/"+shortName+"/"+"backupFile";
                                	}
                                }
                                args[2] = newFile;
                                
                                
                                // Operation code 6 is sent for "Restore" and 5 for any other
                                // choice. A null button group throws here and is handled by the
                                // outer catch.
                                if (recovery.getButtonGroup().equals("Restore")) {
                                	System.out.println("isRestore");
                                    args[3] = new Integer(6);
                                } else {
                                	System.out.println("isInitialize");
                                    args[3] = new Integer(5);
                                }
                                try {
	                                // The panel is disposed before the long call; a
	                                // NullPointerException from dispose is ignored so the recovery
	                                // still runs.
	                                try {
	        	                        pm.dispose();
	                                } catch (NullPointerException ex) {
	                                	//throw it away
	                                }
	                                
	                                //Do restore
	                                moc1 = obj.getMOClass();
	                                moc1.invokeStaticMethod("partitionDataRecover", args);
                                } catch (Throwable ee) {
                                	try {
                                        HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);  
                                	} catch (Throwable eee) {
                                		//throw it away
                                	}
                                    HSCLogUtils.displayError(ee, HSCResourceBundleUtil.getMessage("CECBundle", "RECOVER_PARTITION_DATA"), new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AC")).format(new String[]{obj.getName()}));
                                    ee.printStackTrace();
                                    InfoLog.append("Restore Profle Data at " + _obj.getName()+" Failed");
                                    tdv = true;


                                }
                                
                            }
                        }
                    }
                } catch (Throwable ee) {
                    if (!tdv) { // not a displayed exception
                    	try {
                            HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);
                    	} catch (Throwable eee) {
                    		// ignore
                    	}
                        HSCLogUtils.displayError(ee, HSCResourceBundleUtil.getMessage("CECBundle", "RECOVER_PARTITION_DATA"), new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AC")).format(new String[]{obj.getName()}));
                    }
                } finally {
                    // Runs on every path, clearing the console's working state and ending the
                    // working dialog opened by the handler.
                    WConsole.getConsole().getCurrentWindow().setWorking(false);
                    if (wd != null) {
                        wd.eof(0);
                        wd.showDialog(false);
                    }
                }
            }

        }).start();
    }
}
