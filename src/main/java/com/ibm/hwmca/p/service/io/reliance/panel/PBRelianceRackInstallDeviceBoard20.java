/*
 * Shows a text-and-graphic panel for the second rack device board install step, and hides the help
 * and cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBRelianceRackInstallDeviceBoard20 extends TextAndGraphicDataBean
{
	/**
	 * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	 */
	public void load()
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallDeviceBoard20.gif");
		// The text key leaves out Rack, unlike the graphic path.
		setText(getString("RelianceInstallDeviceBoard20.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
