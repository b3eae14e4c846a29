/*
 * Graphic-and-text panel: load runs the base load, then sets the SundanceD10InstallLongPCICard20
 * image and its .text message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallLongPCICard20 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallLongPCICard20.gif");
		setText(getString("SundanceD10InstallLongPCICard20.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
