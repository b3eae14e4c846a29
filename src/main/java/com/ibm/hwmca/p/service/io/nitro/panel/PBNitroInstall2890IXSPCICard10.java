/*
 * Shows the 2890IXSPCICard.gif image with the Install2890IXSPCICard10.text string.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstall2890IXSPCICard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; graphic, text and hidden buttons are set after it.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/2890IXSPCICard.gif");
		setText(getString("Install2890IXSPCICard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
