/*
 * Shows a dialog for deleting a managed system's saved profile data files. It loads a data bean,
 * takes the system name from the object's decoded key, and asks the object's class for the files
 * in that system's profile folder and whether a backup file exists. It then fills matching name
 * and timestamp lists that leave out the backup file, and passes them with the system to the bean.
 * A failure while building the panel is logged and shown with its own message; any other failure
 * shows a removal error naming the system.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataDelete;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Dimension;
import java.io.File;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This file contains the logic for displaying the Profile Data Delete dialog.
 */
public class DeleteBackupDialog{

	/**
	 * Pop-up an Auiml Dynamic Prompt.
	 */
	public static void showDialog(MOXContainerObj cec, JFrame owner){
		
		HMCDynamicPanelManager hmcDPM = null;

		try {
		
		 	HSCProfileDataDelete profileDataDelete = new HSCProfileDataDelete();
			
			
			//initialize the data bean and load the correct file list
			profileDataDelete.load();


			String key = cec.getKey();
			
			if (IDebug.enabled) {
				System.out.println("key = " + key);
			}

			Vector keys = PIHscUtil.decodeKey(key);

			if (IDebug.enabled) {
				System.out.println("keys = " + keys);
			}

			String cecKey = (String)keys.elementAt(CECInfo.KEY_LIST.indexOf("Name"));

			if (IDebug.enabled) {
				System.out.println("cecName = " + cecKey);
			}
			
			// The name is the text after the first "*"; with no "*", indexOf gives -1 and the
			// whole key is used, e.g. "abc*sys1" gives "sys1".
			String cecName = cecKey.substring(cecKey.indexOf("*") + 1, cecKey.length());
			String cecPath = "/var/hsc/profiles/" + cecName + "/";
			
			ItemDescriptor[] fileName = null;
			ItemDescriptor[] fileTime = null; 

			// load the profile data file names and get the timestamps for each profile file
			// if there is a backup file, it is not included in the list of profiles to be deleted
			
			File cecFile = new File(cecPath);
			
			// Each returned Vector is read below as a file name at index 0 (compared with
			// "backupFile"), a second string at index 1 and a Long time in milliseconds at index
			// 2.
			Vector[] files = (Vector[])cec.getMOClass().invokeStaticMethod("listFiles", new Object[]{cecFile});	
			Boolean fileExists = (Boolean)(cec.getMOClass().invokeStaticMethod("fileExists", new Object[]{new File(cecPath, "backupFile")}));
				
			if (files != null) {
				if (fileExists.booleanValue()){
					// When the backup exists, both arrays are one shorter because the loop skips
					// the "backupFile" entry, so j ends at files.length - 1.
					fileName = new ItemDescriptor[files.length - 1];
					fileTime = new ItemDescriptor[files.length - 1]; 
				} else {
					// otherwise show all the files
					fileName = new ItemDescriptor[files.length];
					fileTime = new ItemDescriptor[files.length];
				}

				int j = 0;
				for (int i = 0; i < files.length; i++) {
					if (IDebug.enabled) {
						System.out.println("fileName[" + i + "] = " + files[i]);
					}
					if (!((String)(files[i]).elementAt(0)).equals("backupFile")) {
						fileName[j] = new ItemDescriptor((String)(files[i]).elementAt(1), (String)(files[i]).elementAt(0));
						long timeStamp = ((Long)(files[i]).elementAt(2)).longValue();
						// The timestamp entry's id joins the file entry's name with the raw time,
						// e.g. "p1" and 1000 give "p11000".
						String stampName = fileName[j].getName() + String.valueOf(timeStamp);
						fileTime[j] = new ItemDescriptor(stampName, (new Timestamp(timeStamp)).toString());
						j++;
					}
				}
			}

			// If files is null, both lists are passed as null.
			profileDataDelete.setFilesList(fileName);
			profileDataDelete.setTimeStampList(fileTime);
			Vector v = new Vector();
			v.add(cec);
			profileDataDelete.setMOXContainerObjs(v);
			
			String dialogName	= "com.ibm.hsc.auiml.databeans.cec.ProfileDataDeleteAuiml";
			String panelName	= "ProfileDataDelete";
	
			DataBean dc [] = { profileDataDelete };
	
			try {
				// If building the panel fails, the error is logged and shown with its own message,
				// and the method returns before the outer catch.
				HMCDynamicPanelManager.setMetalLookAndFeel ();
				hmcDPM = new HMCDynamicPanelManager( dialogName, panelName, dc, ( Dimension )null);
			} catch (DisplayManagerException e) {
				e.printStackTrace();
				try {
					HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
				} catch (Throwable t) {}
				HSCLogUtils.displayError(e, DisplayManagerException.getAppTitle(),  e.getLocalizedMessage() );
				return;
			}
		
			hmcDPM.setExitOnClose(false);
	
			hmcDPM.setVisible(true);

		} catch (Throwable t) {
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
			} catch (Throwable t2) {}
			String errDesc = HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_PROFILE_DATA");
			// Any other failure formats the "11A5" message with the system's name as its only
			// argument.
			MessageFormat mf = new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A5"));
			String[] subList = {cec.getName()};
			String longString  = mf.format(subList);
			HSCLogUtils.displayError(t, errDesc, longString ); 

		}

	}

}
