/*
 * Shows a text-and-graphic panel for closing the rack service access cover, and hides the help and
 * cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBRelianceRackCloseServiceAccessCover10 extends TextAndGraphicDataBean
{
	/**
	 * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	 */
	public void load()
	{
		// The base load runs first, so the settings below apply on top of it.
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackCloseServiceAccessCover10.gif");
		setText(getString("RelianceRackCloseServiceAccessCover10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
