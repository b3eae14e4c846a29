/*
 * Opens the profile data backup panel for one managed system. It loads an HSCProfileDataBackup
 * bean, hands it the target object, and builds an HMCDynamicPanelManager from the
 * ProfileDataBackupAuiml panel definition. The name field gets a formatter and is marked required,
 * so the OK button depends on it being filled. If the panel cannot be created, the error is logged
 * and shown and the method returns; any other failure is shown with the system name in the
 * message.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataBackup;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.ProfDataFileNameFormatter;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

public class BackupDialog  {

	public static void showDialog(MOXContainerObj targetObj, JFrame parentFrame) {

		// Declared outside the try so that the outer error message can include the name; it stays
		// null if getName was never reached or failed.
		String cecNameStr = null;
		try {
			HSCProfileDataBackup profileDataBackupAUIMLObj = new HSCProfileDataBackup();
			profileDataBackupAUIMLObj.load();

			Vector mxObjsVector = new Vector();
			cecNameStr = targetObj.getName();
			mxObjsVector.add(targetObj);
			profileDataBackupAUIMLObj.setMOXContainerObjs(mxObjsVector);

			DataBean[] dataBeans = new DataBean[] { profileDataBackupAUIMLObj };
			Dimension panelDimension = null;
			HMCDynamicPanelManager pm = null;

			try {
				HMCDynamicPanelManager.setMetalLookAndFeel();
				pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans."
						+ "cec.ProfileDataBackupAuiml", "ProfileDataBackup", dataBeans, panelDimension);
			} catch (DisplayManagerException dmex) {
				try {
					// Logging failures are swallowed so that the error dialog below is still
					// shown.
					HSCLogUtils.clientLog(dmex, HSCLogUtils._BackupClassLogInfo);
				} catch (Throwable t) {
			}
			HSCLogUtils.displayError(dmex, DisplayManagerException.getAppTitle(), dmex.getLocalizedMessage());
            dmex.printStackTrace();
			return;
			}
			// The component key here must match the one fetched on the next line and the one in
			// the panel definition, or getComponent finds no field.
			pm.setFormatter("PofileDataBackupNAME", new ProfDataFileNameFormatter(1, 20, HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA")), true);
			JTextComponent defaultProfileNameTextField = (JTextComponent) pm.getComponent("PofileDataBackupNAME");
			
			Component okButton = pm.getComponent("ProfileDataBackupOK");
			// The OK button is tied to the name field, so it is usable only once a name is
			// entered.
			pm.setRequiredFields(new JTextComponent[] { defaultProfileNameTextField }, new Component[] { okButton });
			pm.setExitOnClose(false);
			pm.setVisible(true);
		} catch (Throwable t) {
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._BackupClassLogInfo);
			} catch (Throwable t1) {
			}
			// Catches failures outside panel creation, such as loading the bean, and formats
			// message 11A2 with the system name, which may still be null.
			HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), new MessageFormat( HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A2")).format(new String[] { cecNameStr }));
		}
	}
}
