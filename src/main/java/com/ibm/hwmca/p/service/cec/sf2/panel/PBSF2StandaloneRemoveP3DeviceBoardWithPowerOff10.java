/*
 * Fills a removal panel with the shared locations image, used by several power-off steps, and this
 * step's text fetched by key; Help and Cancel are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveP3DeviceBoardWithPowerOff10 
	extends TextAndGraphicDataBean
{

    public void load() 
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");

		setText(getString("SF2RemoveP3DeviceBoardWithPowerOff10.text"));
		
        hideHelpButton();
        hideCancelButton();
	}
}
