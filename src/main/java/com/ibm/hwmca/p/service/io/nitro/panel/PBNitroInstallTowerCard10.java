/*
 * First tower card install panel: a graphic and resource text, with no Help or Cancel button.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallTowerCard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the panel-specific settings.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallTowerCard10.gif");
		setText(getString("NitroInstallTowerCard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
