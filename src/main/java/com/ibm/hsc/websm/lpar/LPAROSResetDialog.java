/*
 * Opens the OS reset panel for one partition. showDialog first picks the target partition: for a
 * CEC object it takes the first child of the first partition group that has children, and
 * otherwise it uses the selected object. It loads an HSCOSReset bean with that partition's name
 * and a one-element object list, and builds the dynamic panel from that bean. It then disables
 * reset options based on the partition ID and state, and attaches an OSResetLPARCommitListener
 * that reads the same bean when the user commits. Any failure is logged and shown as an error that
 * names the partition.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCOSReset;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class LPAROSResetDialog {
	/**
	 * This will create the default dialog and add data, an event listener and tie
	 * a display manager to it to manage input.
	 */
	public static void showDialog(MOXContainerObj LPARSelected) {
		// Stays null until the partition name is read, so an error raised before that reports a
		// null name.
		String lparNameForMsg = null;
		try {
			// create and load the bean with session info.
			// If a CEC was selected, the first partition of its partition group
			// is used instead.

			MOXContainerObj fmPartition = null;
			HSCOSReset rp = new HSCOSReset();
			rp.load();

			// The class name is compared as a string, and any other class skips the search and
			// keeps the selected object.
			if (LPARSelected != null
					&& LPARSelected.getMOClassName().equals(
							"com.ibm.hsc.websm.cec.CECMObject")) {
				Vector parent_childVec = LPARSelected.getChildren("parent_child");
				if (parent_childVec != null) {
					Enumeration parent_childEnum = parent_childVec.elements();
					while (parent_childEnum.hasMoreElements()) {
						MOXContainerObj parentGroup = (MOXContainerObj) parent_childEnum
								.nextElement();
						// Children that are not partition groups are skipped, and a group with no
						// children does not end the loop, so a later group can still supply the
						// partition.
						if (parentGroup.getMOClassName().equals(
								"com.ibm.hsc.websm.grouping.PartitionGroup")) {
							Vector pgchildren = parentGroup.getChildren("parent_child");
							if (pgchildren != null && pgchildren.size() > 0) {
								fmPartition = (MOXContainerObj) pgchildren.elementAt(0);
								break;
							}
						}
					}
				}
			}

			// This covers both a non-CEC selection and a CEC with no populated group; if
			// LPARSelected is null here, the next line throws and the outer catch reports it.
			if (fmPartition == null) {
				fmPartition = LPARSelected;
			}

			// The name is read before any later step can throw, so the outer catch can name the
			// partition in its message.
			lparNameForMsg = (String) fmPartition.getPropertyValue("name");
			rp.setLPARName(lparNameForMsg);

			Vector moxItems = new Vector();
			moxItems.add(fmPartition);
			rp.setMOXContainerObjs(moxItems);

			DataBean[] thebeans = new DataBean[1];
			thebeans[0] = rp;

			if (IDebug.enabled)
				System.out.println("new name .... " + rp.getLPARName());

			HMCDynamicPanelManager dpm = null;
			try {
				HMCDynamicPanelManager.setMetalLookAndFeel();

				// The panel is bound to the same bean array, so the commit listener later finds rp
				// through the manager's data beans.
				dpm = new HMCDynamicPanelManager(
						"com.ibm.hsc.auiml.databeans.lpar.OSResetAuiml", "OSResetPANEL1",
						thebeans, (Dimension) null);
			} catch (com.ibm.ui.framework.swing.DisplayManagerException dme) {
				// A panel-creation failure is reported with the display manager's title and
				// message, and the method returns before any enabling or listener setup.
				try {
					HSCLogUtils.clientLog(dme, HSCLogUtils._LPARClassLogInfo);
				} catch (java.lang.Throwable t) {
				}
				HSCLogUtils
						.displayError(
								dme,
								DisplayManagerException.getAppTitle(),
								dme.getLocalizedMessage());
				dme.printStackTrace();
				return;
			}

			if (IDebug.enabled)
				System.out
						.println("fmPartition.getPropertyValue(partitionID) = "
								+ fmPartition
										.getPropertyValue("partitionID_PROP"));

			// Only the first three characters are parsed, e.g. "005..." gives 5. A shorter string
			// is parsed whole. Non-digits throw, and the outer catch handles it.
			String lparIDStr = (String) fmPartition.getPropertyValue("partitionID_PROP");
			int lparID = Integer.parseInt(lparIDStr.substring(0, Math.min(3, lparIDStr.length())));

			if (IDebug.enabled)
				System.out.println("lparID = " + lparID);

			// disable hard reset for partition 0
			if (lparID == 0) {
				dpm.setEnabled("HardReset", false);
			}

			// disable softreset for system not up
			Integer stateProp = (Integer) fmPartition
					.getPropertyValue("state_PROP");
			if (stateProp != null) {
				// For these three state codes the bean's selection is forced to HardReset before
				// SoftReset is disabled, so the disabled option is not left selected.
				if (stateProp.intValue() == 5
						|| stateProp.intValue() == 9
						|| stateProp.intValue() == 6) {
					rp.setHard("HardReset");
					dpm.setEnabled("SoftReset", false);
				}
			}

			dpm.setExitOnClose(false);

			OSResetLPARCommitListener orl = new OSResetLPARCommitListener(dpm);

			// The listener is registered before setVisible, so it is in place by the time the user
			// can commit.
			dpm.addCommitListener(orl);
			dpm.setVisible(true);

		} catch (java.lang.Throwable t) {

			try {
				HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
			} catch (java.lang.Throwable t1) {
			}
			// The error is reported under the OS_RESET title, with message 05F3 formatted with
			// lparNameForMsg.
			HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage(
					"LPARBundle", "OS_RESET"), (new MessageFormat(
					HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "05F3")))
					.format(new String[] { lparNameForMsg }));
		}
	}
}
