/*
 * Graphic-and-text panel, also used by the RIO cable's reset phase: load runs the base load, then
 * sets the SundanceD10InstallRIOCable10 image and message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallRIOCable10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10InstallRIOCable10.gif");
		setText(getString("SundanceD10InstallRIOCable10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
