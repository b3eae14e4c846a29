package com.ibm.hwmca.p.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**
 * Panel bean telling the user to continue from the primary HMC.
 * 
 */
public class PBContinueFromPrimaryHMC extends TextOnlyDataBean {
	
	/**
	 * Text-only panel with help, cancel and Previous all hidden, so the user cannot step back from
	 * it.
	 */
	public void load() {
		super.load();	
		setText(getString("ContinueFromPrimaryHMC.text"));
		hideHelpButton();
		hideCancelButton();
		hideControl("ButtonPrevious");
		
	}
}
