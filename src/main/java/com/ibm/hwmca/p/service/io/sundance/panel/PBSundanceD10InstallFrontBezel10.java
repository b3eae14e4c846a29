/*
 * Graphic-and-text panel: load runs the base load, then sets the iqgh0546.gif image and the
 * SundanceD10InstallFrontBezel10.text message, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSundanceD10InstallFrontBezel10 extends TextAndGraphicDataBean
{
	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/iqgh0546.gif");
		setText(getString("SundanceD10InstallFrontBezel10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
