/*
 * NIC card install panel: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallNICCard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; the settings below follow it.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallNICCard10.gif");
		setText(getString("NitroInstallNICCard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
