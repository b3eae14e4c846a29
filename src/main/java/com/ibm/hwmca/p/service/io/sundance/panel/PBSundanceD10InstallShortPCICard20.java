/*
 * Graphic-and-text panel, the second and last install step for the short PCI card: load sets the
 * SundanceD10InstallShortPCICard20 image and message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallShortPCICard20 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallShortPCICard20.gif");
		setText(getString("SundanceD10InstallShortPCICard20.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
