/*
 * Second tower card install panel: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallTowerCard20 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first, then the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallTowerCard20.gif");
		setText(getString("NitroInstallTowerCard20.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
