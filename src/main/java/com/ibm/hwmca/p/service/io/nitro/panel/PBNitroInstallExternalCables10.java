/*
 * Shares NitroExternalCables10.gif with the HSL cable panel but reads the
 * InstallExternalCables10.text string.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallExternalCables10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic and text are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroExternalCables10.gif");
		setText(getString("InstallExternalCables10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
