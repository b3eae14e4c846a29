/*
 * Shows a text-and-graphic panel for installing a rack PCI card, and hides the help and cancel
 * buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
The Install PCI card Instructions (10) for Reliance.
**/
public class PBRelianceRackInstallPCICard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallPCICard10.gif");
		// The text key leaves out Rack, unlike the graphic path.
		setText(getString("RelianceInstallPCICard10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
