/*
 * Runs a profile data backup for one managed system on a new thread. It is reached either as the
 * button listener after the overwrite confirmation or through a direct call to commitAction. The
 * worker applies panel changes, builds the full file path under /var/hsc/profiles/<system>/, wraps
 * a working dialog in a session proxy, closes both panels, and then invokes backupProfileData on
 * the object's MO class. Errors from that call are logged and shown on the spot and flagged so the
 * outer handler does not report them a second time.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataBackup;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

public class BackupProfileDataCommitListener implements ActionListener {

	/**
	 * Null when no confirmation panel was shown, as in BackupEventHandler's direct commit.
	 */
	private PanelManager _confirmationPM = null;

	private PanelManager _pm;

	private MOXContainerObj _obj;

	private String _cecNameStr;

	private JFrame _parentFrame;

	public BackupProfileDataCommitListener(PanelManager confirmationPanelManager, HMCDynamicPanelManager pm, MOXContainerObj obj, String cecNameStr, JFrame parentFrame) {
		_confirmationPM = confirmationPanelManager;
		_pm = pm;
		_obj = obj;
		_cecNameStr = cecNameStr;
		_parentFrame = parentFrame;
	}

	public void actionPerformed(ActionEvent e) {
		commitAction();
	}

	public void commitAction() {

		// The fields are copied into finals so that the anonymous Runnable can capture them.
		final PanelManager fConfirmationPM = _confirmationPM;
		final PanelManager fpm = _pm;
		final MOXContainerObj fobj = _obj;
		final String fcecName = _cecNameStr;
		final JFrame fparentFrame = _parentFrame;

		Thread thread = new Thread(new Runnable() {
			public void run() {
				// Argument order for backupProfileData: system name, namespace string, full file
				// path, working listener.
				Object[] params = new Object[4];
				String defaultProfileName = null;
				Class curClass = null;
				boolean errorReportedDuringCallToShowDialog = false; // Flag to prevent displaying second error message if an error message has already been displayed (and logged) from within the backup call
				try {
					fpm.applyChanges();
					DataBean[] dataBeans = fpm.getDataBeans();
					if (dataBeans != null) {
						for (int i = 0; i < dataBeans.length; i++) {
							DataBean dataBean = dataBeans[i];
							if (dataBean instanceof HSCProfileDataBackup) {
								HSCProfileDataBackup profDataBackup = (HSCProfileDataBackup) dataBean;
								CIMObjectPath _cop = (CIMObjectPath) fobj.getPropertyValue("cimObjectPath_PROP");
								params[0] = fcecName;
								params[1] = "root/ibmhscS1_0";
								defaultProfileName = profDataBackup.getDataProfileName();

								// Construct the default profile file from the directory.
								String systemName = fcecName.substring(fcecName.indexOf("*") + 1, fcecName.length());
								String defaultProfileDir = "/var/hsc/profiles/"+systemName+"/";
								defaultProfileName = defaultProfileDir + defaultProfileName;
								params[2] = defaultProfileName;
								WWorkingDialog workDialog = new WWorkingDialog(fparentFrame, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
								workDialog.setProperties("e,i"); 
								// The EWorkingListener class is looked up once per run and reused
								// for later beans in the loop.
								curClass = (curClass == null) ? classForName("com.ibm.websm.etc.EWorkingListener") : curClass;
								// The working dialog reaches the backup call as an
								// EWorkingListener proxy that WSessionMgr returns for that
								// interface name.
								EWorkingListener workingDialog = (EWorkingListener) WSessionMgr.getProxy(curClass.getName(), workDialog);
								params[3] = workingDialog;
								try {
									try {
										// Both panels are disposed before the backup starts, so a
										// later failure is reported only through the error dialog;
										// NullPointerException during dispose is ignored.
										fpm.dispose();
									} catch (NullPointerException npe) {
									}
									if (fConfirmationPM != null) {
										try {
											fConfirmationPM.dispose();
										} catch (NullPointerException npe) {
										}
									}
									fobj.getMOClass().invokeStaticMethod("backupProfileData", params);
								} catch (Throwable t) { 
									try {
										HSCLogUtils.clientLog(t, HSCLogUtils._BackupClassLogInfo);
									} catch (Throwable t1) {
									}
									HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), new MessageFormat( HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A3")).format(new String[] { fobj.getName(), defaultProfileName }));
									t.printStackTrace();
									// Set after reporting so that the outer catch, which handles
									// failures outside the backup call, does not show a second
									// message.
									errorReportedDuringCallToShowDialog = true;
								}
							}
						}
					}
				} catch (Throwable t) {
					if (!errorReportedDuringCallToShowDialog) {
						try {
							HSCLogUtils.clientLog(t, HSCLogUtils._BackupClassLogInfo);
						} catch (Throwable t1) {
						}
						HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA"), new MessageFormat( HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A3")).format(new String[] { _obj.getName(), defaultProfileName }));
						t.printStackTrace();
					}
				}
			}
		});
		// The calling thread returns at once; the backup and its error reporting happen on the new
		// thread.
		thread.start(); // Run the backup on a separate thread
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so callers need
	 * no throws clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
