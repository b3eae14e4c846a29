/*
 * Second power distribution backplane install panel: its own graphic and resource text, with Help
 * and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallPowerDistributionBackplane20 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic and text are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallPowerDistributionBackplane20.gif");
		setText(getString("NitroInstallPowerDistributionBackplane20.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
