/*
 * Shows a text-and-graphic panel for installing the rack front bezel, and hides the help and
 * cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
The Install Front Bezel Instructions (10) for Reliance rack
**/
public class PBRelianceRackInstallFrontBezel10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallFrontBezel10.gif");
		// Here the text key keeps the Rack prefix, matching the graphic name.
		setText(getString("RelianceRackInstallFrontBezel10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
