/*
 * Handles the OK action of the backup panel. It applies the panel's edits, then for each
 * HSCProfileDataBackup bean checks the chosen file name and either starts the backup or asks
 * whether to overwrite. The system name is decoded from the object's key, and the target file lies
 * under /var/hsc/profiles/<system>/; whether it exists is checked through the object's MO class.
 * The name "backupFile" is refused. An existing file brings up a ConfirmationDialog that runs
 * BackupProfileDataCommitListener if the user answers yes; otherwise the name's characters are
 * checked before the backup is committed directly. The console's working state is cleared on every
 * path.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataBackup;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.MessageBoxDialog;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

public class BackupEventHandler extends EventHandler implements ActionListener {

	private PanelManager _pm;

	private MOXContainerObj _obj;

	private String _cecNameStr;

	private JFrame _parentFrame;

	/**
	 * Used when only the panel manager is known; the object and system name are filled in from the
	 * bean in actionPerformed, and a new JFrame is created to serve as the parent frame.
	 */
	public BackupEventHandler(PanelManager pm) {
		super(pm);
		_pm = pm;
		_parentFrame = new JFrame();
	}

	public BackupEventHandler(PanelManager pm, MOXContainerObj obj, String cecNameStr, JFrame parentFrame) {
		super(pm);
		_pm = pm;
		_obj = obj;
		_cecNameStr = cecNameStr;
		_parentFrame = parentFrame;
	}

	public void actionPerformed(ActionEvent ae) {
		String defaultProfileName = null;
		try {
			// applyChanges copies the edited name into the beans before they are read; it can
			// throw IllegalUserDataException, which the catch below shows in a message box.
			_pm.applyChanges();

			DataBean[] dataBeans = _pm.getDataBeans();
			if (dataBeans != null) {
				for (int i = 0; i < dataBeans.length; i++) {
					DataBean dataBean = dataBeans[i];
					if (dataBean instanceof HSCProfileDataBackup) {
						HSCProfileDataBackup profDataBackup = (HSCProfileDataBackup) dataBean;
						// Only the first object in the bean's list is used, and it replaces
						// whatever _obj held before.
						MOXContainerObj curObj = (MOXContainerObj) ((HSCProfileDataBackup) dataBean).getMOXContainerObjs().elementAt(0);
						_obj = curObj;
						// The key is decoded into a Vector, and the position of "Name" in
						// CECInfo.KEY_LIST selects the element.
						_cecNameStr = (String) PIHscUtil.decodeKey(_obj.getKey()).elementAt(CECInfo.KEY_LIST.indexOf("Name"));
						defaultProfileName = profDataBackup.getDataProfileName();
						// Keeps everything after the first '*'; with no '*', indexOf gives -1 and
						// the whole string is kept. For example, "abc*sys1" gives "sys1".
						String systemName = _cecNameStr.substring(_cecNameStr.indexOf("*") + 1, _cecNameStr.length());
						String defaultProfileDir = "/var/hsc/profiles/"+systemName+"/";
						File backupDataFile = new File(defaultProfileDir, defaultProfileName);
						Object[] params1 = new Object[] { backupDataFile };
						// fileExists is invoked as a static method on the object's MO class with
						// the File, and the result is unboxed to a boolean.
						boolean isFileAlreadyExist = (Boolean) _obj.getMOClass().invokeStaticMethod("fileExists", params1);
						if(IDebug.enabled)
							System.out.println("already exist = " + isFileAlreadyExist);
						// This check runs before the existence check, so "backupFile" is refused
						// whether or not such a file exists.
						if (defaultProfileName.equals("backupFile")) {
							HSCLogUtils.displayError(new HSCException("11A4", new String[] { defaultProfileName }), HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), new MessageFormat( HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_TO_DEFAULT_ERR_MSG")).format(new String[] { defaultProfileName }));
						}else if (isFileAlreadyExist) {						
						Vector containerObjVector;
						containerObjVector = new Vector();
						containerObjVector.add(_obj);
						// The argument array matches BackupProfileDataCommitListener's
						// constructor, with a null confirmation panel first; the backup runs only
						// if the user confirms.
						ConfirmationDialog.showDialog(containerObjVector, HSCResourceBundleUtil.getMessage("CECBundle", "OVERWRITE_BACKUP_MESSAGE", "The backup file already exists. Do you want to overwrite the existing file?"), HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_WARNING", "Backup Profile Data Warning"), HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES", "YES"), HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO", "NO"), "com.ibm.hsc.websm.cec.BackupProfileDataCommitListener", new Object[] { null, _pm, _obj, _cecNameStr, _parentFrame}, "", new Object[] {});
						} else {
							// Check the first character of the default profile name. If the first char is numeric or alphabet then continue else skip this bean
							char firstChar = defaultProfileName.charAt(0);
							// A name that does not start with an ASCII letter or digit skips this
							// bean after an error. An empty name makes charAt(0) throw, which ends
							// in the generic error path below.
							if (!(firstChar >= 'A' && firstChar <= 'Z' || firstChar >= 'a' && firstChar <= 'z' || firstChar >= '0' && firstChar <= '9' )) {
								HSCLogUtils.displayError(new HSCException("11AE"), HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), HSCResourceBundleUtil.getMessage("CECBundle", "PROF_DATA_NAME_NOT_START_WITH_NUM_OR_ALPHA_ERR_MSG"));
								continue;
							}
							// Check for illegal characters in rest of the Profile data name, if it doesnt contain illegal characters then continue else return
							for (int j = 1; j < defaultProfileName.length(); j++) {
								char curChar = defaultProfileName.charAt(j);
								if (curChar == '/' || curChar == '\\' || curChar == '\'' || curChar == '\"') {
									HSCLogUtils.displayError(new HSCException("11AF"), HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), HSCResourceBundleUtil.getMessage("CECBundle", "PROF_DATA_NAME_WITH_ILLEGAL_CHAR_ERR_MSG"));
									return;
								}
							}
							// The cast requires _pm to be an HMCDynamicPanelManager; commitAction
							// starts a new thread and returns at once.
							new BackupProfileDataCommitListener(null, (HMCDynamicPanelManager) _pm, _obj, _cecNameStr, _parentFrame).commitAction();
						}
					}
				}
			}
		} catch (Throwable t) {
			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._BackupClassLogInfo);
			} catch (Throwable t1) {
			}
			// Input errors from applyChanges leave the panel open and show a warning message box;
			// every other failure disposes the panel first.
			if (t instanceof IllegalUserDataException) {
				com.ibm.ui.framework.swing.IllegalUserDataException iude = (com.ibm.ui.framework.swing.IllegalUserDataException) t;
				MessageBoxDialog.showMessageDialog(iude.getComponent(), iude.getMessage(), iude.getTitleBarText(), 2);
			} else {
				try {
					_pm.dispose();
				} catch (NullPointerException npe) {
				}
				// The profile name in this message is still null if the failure happened before
				// the name was read from the bean.
				HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), new MessageFormat( HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A3")).format(new String[] { _obj.getName(), defaultProfileName }));
			}
		} finally {
			// Runs on every path, including the early return for illegal characters.
			WConsole.getConsole().getCurrentWindow().setWorking(false);
		}
	}
}
