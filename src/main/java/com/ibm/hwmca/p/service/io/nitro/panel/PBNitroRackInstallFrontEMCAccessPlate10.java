/*
 * Rack front EMC access plate install panel: a graphic and resource text, with no Help or Cancel
 * button.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroRackInstallFrontEMCAccessPlate10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; the panel-specific settings follow it.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroRackInstallFrontEMCAccessPlate10.gif");
		setText(getString("NitroRackInstallFrontEMCAccessPlate10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
