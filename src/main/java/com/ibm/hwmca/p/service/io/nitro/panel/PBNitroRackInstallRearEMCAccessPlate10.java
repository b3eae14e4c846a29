/*
 * Rack rear EMC access plate install panel: an image plus a resource string, with Help and Cancel
 * hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroRackInstallRearEMCAccessPlate10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroRackInstallRearEMCAccessPlate10.gif");
		setText(getString("NitroRackInstallRearEMCAccessPlate10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
