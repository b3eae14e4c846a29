/*
 * Graphic-and-text panel: load runs the base load, then sets the SundanceD10InstallLongPCICard10
 * image and its .text message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallLongPCICard10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallLongPCICard10.gif");
		setText(getString("SundanceD10InstallLongPCICard10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
