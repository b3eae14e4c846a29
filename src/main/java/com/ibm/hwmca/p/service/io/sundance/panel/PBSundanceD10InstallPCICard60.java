/*
 * Graphic-and-text panel: load runs the base load, then sets the SundanceD10InstallPCICard60 image
 * and its .text message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallPCICard60 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallPCICard60.gif");
		setText(getString("SundanceD10InstallPCICard60.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
