/*
 * Graphic-and-text panel: load runs the base load, then sets the SundanceD10InstallPowerSupply10
 * image and its .text message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallPowerSupply10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallPowerSupply10.gif");
		setText(getString("SundanceD10InstallPowerSupply10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
