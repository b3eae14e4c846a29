/*
 * Shows a text-and-graphic panel for installing a rack air moving device, and hides the help and
 * cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBRelianceRackInstallAirMovingDevice10 extends TextAndGraphicDataBean
{
	/**
	 * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	 */
	public void load()
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallAirMovingDevice10.gif");
		// The text key leaves out Rack, unlike the graphic path.
		setText(getString("RelianceInstallAirMovingDevice10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
