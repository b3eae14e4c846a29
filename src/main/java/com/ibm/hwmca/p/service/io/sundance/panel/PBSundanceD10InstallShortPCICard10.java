/*
 * Graphic-and-text panel, the first install step for the short PCI card: load runs the base load,
 * sets the SundanceD10InstallShortPCICard10 image and message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallShortPCICard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallShortPCICard10.gif");
		setText(getString("SundanceD10InstallShortPCICard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
