/*
 * Air moving device install panel: an image plus a resource string, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallAirMovingDevice10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load precedes the graphic, text and button changes.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallAirMovingDevice10.gif");
		setText(getString("NitroInstallAirMovingDevice10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
