/*
 * Internal cables install panel: NitroInternalCables10.gif with the InstallInternalCables10.text
 * string.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallInternalCables10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInternalCables10.gif");
		setText(getString("InstallInternalCables10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
