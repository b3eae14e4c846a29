/*
 * First power distribution backplane install panel: an image plus a resource string, with Help and
 * Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallPowerDistributionBackplane10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first, then the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallPowerDistributionBackplane10.gif");
		setText(getString("NitroInstallPowerDistributionBackplane10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
