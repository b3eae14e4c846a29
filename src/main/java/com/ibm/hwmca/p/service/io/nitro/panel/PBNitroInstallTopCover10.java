/*
 * Top cover install panel: a graphic and resource text, with no Help or Cancel button.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBNitroInstallTopCover10 extends TextAndGraphicDataBean
{
	public void load()
	{
		// The base load runs before the graphic, text and buttons are set.
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/NitroInstallTopCover10.gif");
		setText(getString("NitroInstallTopCover10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
