/*
 * Checks and corrects processor counts on each processor bean when the wizard action fires. For
 * every such bean from the panel manager, a desired count above the maximum raises a warning and
 * sets the maximum to the desired count. Then a minimum above the desired count raises a warning
 * and sets the minimum to the desired count.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HSCProfileCheckProcessorHandler extends EventHandler implements ActionListener {
	private PanelManager _pm;

    public HSCProfileCheckProcessorHandler(PanelManager pm) {
		super(pm);
        _pm = pm;
    }

	/**
	 * Returns at once when there are no beans. Both checks compare against the counts read at the
	 * start, so one bean can produce both dialogs: minimum 4, desired 2, maximum 1 gives two
	 * warnings and leaves minimum 2, desired 2, maximum 2.
	 */
	public void actionPerformed(ActionEvent ae) {
		String msg = null;
		DataBean[] dataBeans = _pm.getDataBeans();
		String serverMCode = "";
		if(dataBeans != null) {
			String PrevProfileName = null;
			for (int i = 0; i < dataBeans.length; i++) {
				DataBean db = dataBeans[i];
				// With debugging on, the class of every bean is printed, including beans this
				// handler does not check.
				if(IDebug.enabled) {
					System.out.println("databean.class: " + 
						db.getClass().getName());
				}
				if (db instanceof HSCActivationProfileProcessor) { 
					int desCPU = 
						((HSCActivationProfileProcessor)db).getDesiredProcessors();
					int maxCPU = 
						((HSCActivationProfileProcessor)db).getMaximumProcessors();
					int minCPU = 
						((HSCActivationProfileProcessor)db).getRequiredProcessors();
						
					// Desired processors must not exceed the maximum
					if (maxCPU < desCPU) {
						ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"DES_CPU_ERR_REP",
								"Desired number of Processors "
								+ "selected must be less then or equal to " 
								+"Maximum number of Processors.\n\n" 
								+"Maximum Processors will be reset equal to Desired "
								+"number of Processors."),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING",
								"Profile Creation Warning"));
						ep.show();
						((HSCActivationProfileProcessor)db).setMaximumProcessors(desCPU);
					}
					if(IDebug.enabled) {
						System.out.println("check min and desired: "
										+ minCPU + " /"+desCPU);
					}
					if (minCPU > desCPU) {
						ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"MIN_PROC_ERR_REP", 
								"Minimum number of Processors "
								+ "selected must be less then or equal "
								+"to  Desired number of Processors.\n\n"
								+"Minimum Processors will be reset equal to Desired "
								+"number of Processors."),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING",
								"Profile Creation Warning"));
						ep.show();
						((HSCActivationProfileProcessor)db).setRequiredProcessors(desCPU);
					}
				}
			}
		}				
		else {
			// do nothing
			return;		
		}
	} 
}
