/*
 * Third tower card install panel: its text comes from NitroInstallTowerCard30.text, and its image
 * is the rear EMC access plate graphic.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallTowerCard30 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic and text are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallRearEMCAccessPlate10.gif");
		setText(getString("NitroInstallTowerCard30.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
