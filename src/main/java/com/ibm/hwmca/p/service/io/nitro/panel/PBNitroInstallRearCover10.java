/*
 * Rear cover install panel: a graphic and resource text, with no Help or Cancel button.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallRearCover10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the panel-specific settings.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallRearCover10.gif");
		setText(getString("NitroInstallRearCover10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
