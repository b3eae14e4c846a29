/*
 * Graphic-and-text panel, the reset step for the service access cover: load runs the base load,
 * sets the SundanceD10OperatingPosition10 image and message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10OperatingPosition10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/SundanceD10OperatingPosition10.gif");
		setText(getString("SundanceD10OperatingPosition10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
