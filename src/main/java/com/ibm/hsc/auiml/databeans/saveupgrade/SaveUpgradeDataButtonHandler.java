/*
 * Drives a two-step save-upgrade-data dialog by action command. "CONTINUE_BUTTON1" reads the media
 * type from the first data bean and opens a second panel modal to the bean's panel manager:
 * "SaveUpgradePanel2" for "HD_BUTTON", otherwise "SaveUpgradePanel3". "CANCEL_BUTTON2" hides and
 * disposes that panel, and "CONTINUE_BUTTON2" starts a p2Thread to process the tower list and then
 * disposes both panels. State passes between calls through static fields, so every instance shares
 * one set, and CONTINUE_BUTTON1 must run before either step-two command.
 */
package com.ibm.hsc.auiml.databeans.saveupgrade;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.launch.hscmgt.SaveUpgradeDataBeanExt;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SaveUpgradeDataButtonHandler extends EventHandler implements ActionListener {

	/**
	 * Static, so each constructor call overwrites it and the last handler built serves every
	 * instance.
	 */
	static private PanelManager _pm;
	static private HMCDynamicPanelManager _pm2;
	private static String mediaSelection;
	/**
	 * Reassigned from the first data bean on every actionPerformed and read later by p2Thread on
	 * another thread.
	 */
	static SaveUpgradeDataBeanExt db = null;

	private static final String TRACE_MASKD = "JSUPDATD";
	private static final String TRACE_MASKF = "JSUPDATF";
	private static final String TRACE_MASKT = "JSUPDATT";

	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8,
			(byte) 0x65, "SaveUpgradeDataButtonHandler");

	private static final short ERRID_0060 = 0x60;
	private static final short ERRID_0061 = 0x61;

	// requires handling by only one PanelManager
	public SaveUpgradeDataButtonHandler(PanelManager pMgr) {
		super(pMgr);
		_pm = pMgr;
	}

	/**
	 * Protocol codes for processAllTowers: FIXED_MEDIA for the "HD_BUTTON" choice, REMOVABLE_MEDIA
	 * for any other choice.
	 */
	private static final int FIXED_MEDIA = 0;

	private static final int REMOVABLE_MEDIA = 1;

	/**
	 * Background job for CONTINUE_BUTTON2. It builds a working dialog, fetches the tower list from
	 * db and processes it with the protocol taken from mediaSelection. It then ends the dialog
	 * output with eof(0) and hides the dialog.
	 */
	public static class p2Thread extends Thread {
		private final SaveUpgradeDataButtonHandler handler;

		public p2Thread(SaveUpgradeDataButtonHandler handler) {
			this.handler = handler;
		}

		public void run() {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT,
						"-> iscmainButtonHandler.p3Thread.run()");

			WWorkingDialog openDialog = null;
			WWorkingDialog dialog = new WWorkingDialog(
					CommonBundle.getMessage("WORKING\u001ECommonBundle\u001E"));
			dialog.setProperties("e,i");
			dialog.appendStdout(HSCResourceBundleUtil.getMessage(
					"PlatformBundleMessages", "0031",  // 0031=Generating archives
							 // of subsystem files...
					"Generating archives of subsystem files. Please wait."));
			Vector cmd = db.getAllTowers();
			if (mediaSelection.equals("HD_BUTTON"))
				db.processAllTowers(cmd, FIXED_MEDIA);
			else
				db.processAllTowers(cmd, REMOVABLE_MEDIA);
			if (dialog != null) {
				dialog.eof(0);
				dialog.showDialog(false);
			}

			
		}
	}

	public void actionPerformed(ActionEvent e) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"-> SaveUpgradeDataButtonHandler.actionPerformed()");

		String actionCommand = e.getActionCommand();

		// Applied first so the data bean holds the panel's current entries before getMediaType
		// reads them.
		_pm.applyChanges();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF,
					"SaveUpgradeDataButtonHandler command = " + e);

		DataBean[] dataBeans = _pm.getDataBeans();

		// The first data bean must be a SaveUpgradeDataBeanExt, or the cast throws
		// ClassCastException.
		db = (SaveUpgradeDataBeanExt) dataBeans[0];

		if (actionCommand.equals("CONTINUE_BUTTON1")) {

			mediaSelection = db.getMediaType();

			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "save media selection is <"
						+ mediaSelection + ">");

			try {

				HMCDynamicPanelManager.setMetalLookAndFeel();
				if (mediaSelection.equals("HD_BUTTON"))
				_pm2 = new HMCDynamicPanelManager(
							"com.ibm.hsc.auiml.databeans.saveupgrade.SaveUpgradeDataAuiml",
							"SaveUpgradePanel2", dataBeans, (Dimension) null);
				else
				_pm2 = new HMCDynamicPanelManager(
						"com.ibm.hsc.auiml.databeans.saveupgrade.SaveUpgradeDataAuiml",
						"SaveUpgradePanel3", dataBeans, (Dimension) null);

				// Makes the second panel modal to the first panel's manager, which is taken from
				// the bean.
				_pm2.setModalRelativeTo(db.getPM());
				_pm2.setVisible(true);
			} catch (Throwable t) {
				// Any failure while building or showing the panel is logged under ERRID_0061 with
				// the bean's target object. The method then returns before the exit trace.
				new AusMicrocodeLog(_logInfo, ERRID_0061, t)
						.writeEntry(db != null ? db.getTargetObject() : null);
				return;
			}
		}

		if (actionCommand.equals("CANCEL_BUTTON2")) {
			_pm2.setVisible(false);
			_pm2.dispose();

		}


		if (actionCommand.equals("CONTINUE_BUTTON2")) {
			try {
				// The catch covers only starting the thread; errors inside processAllTowers happen
				// on the new thread and are not caught here.
				new p2Thread(this).start();
			} catch (Throwable t) {
				if (3 <= Trace.LEVEL)
					Trace.trace(
									TRACE_MASKD,
									"processAllTowers() method call exception, save to hard disk: "
											+ t);
				new AusMicrocodeLog(_logInfo, ERRID_0060, t)
						.writeEntry(db != null ? db.getTargetObject() : null);
			}
    		// The second panel is disposed right after the thread starts, without waiting for the
    		// towers to finish.
    		_pm2.dispose();
			
			// short pause before disposing the parent panel
			try {
				Thread.sleep(10);
			} catch (Exception ex) {
			};
			// Closes the first panel as well, found through the bean's stored panel manager.
			db.getPM().dispose();

		}
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"<- SaveUpgradeDataButtonHandler.actionPerformed()");
	}
}
