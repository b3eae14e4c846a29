/*
 * Display panel install screen: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallDisplayPanel10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; the panel-specific settings follow.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallDisplayPanel10.gif");
		setText(getString("NitroInstallDisplayPanel10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
