/*
 * Power supplies install panel: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallPowerSupplies10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; graphic, text and hidden buttons follow.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallPowerSupplies10.gif");
		setText(getString("NitroInstallPowerSupplies10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
