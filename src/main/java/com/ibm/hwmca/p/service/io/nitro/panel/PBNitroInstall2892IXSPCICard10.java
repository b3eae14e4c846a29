/*
 * Shows the 2892IXSPCICard.gif image with the Install2892IXSPCICard10.text string.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstall2892IXSPCICard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first, so the settings below come after it.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/2892IXSPCICard.gif");
		setText(getString("Install2892IXSPCICard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
