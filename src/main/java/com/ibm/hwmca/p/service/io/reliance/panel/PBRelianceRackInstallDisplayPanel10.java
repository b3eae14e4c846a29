/*
 * Shows a text-and-graphic panel for installing a rack display panel, and hides the help and
 * cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBRelianceRackInstallDisplayPanel10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallDisplayPanel10.gif");
		setText(getString("RelianceInstallDisplayPanel10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
