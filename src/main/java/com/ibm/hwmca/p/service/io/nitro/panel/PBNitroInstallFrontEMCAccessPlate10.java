/*
 * Front EMC access plate install panel: a graphic and resource text, with no Help or Cancel
 * button.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallFrontEMCAccessPlate10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallFrontEMCAccessPlate10.gif");
		setText(getString("NitroInstallFrontEMCAccessPlate10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
