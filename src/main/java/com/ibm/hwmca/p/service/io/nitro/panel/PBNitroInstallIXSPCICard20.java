/*
 * Shows NitroInstallIXSPCICard20.gif with the InstallIXSPCICard20.text string; Help and Cancel are
 * hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallIXSPCICard20 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; graphic and text follow.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallIXSPCICard20.gif");
		setText(getString("InstallIXSPCICard20.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
