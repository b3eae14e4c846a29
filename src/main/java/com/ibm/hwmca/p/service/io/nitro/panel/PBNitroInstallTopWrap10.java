/*
 * Top wrap install panel: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallTopWrap10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs first; graphic and text follow.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallTopWrap10.gif");
		setText(getString("NitroInstallTopWrap10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
