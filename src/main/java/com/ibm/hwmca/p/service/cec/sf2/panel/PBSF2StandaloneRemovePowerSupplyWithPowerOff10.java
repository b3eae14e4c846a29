/*
 * Shows the shared locations image, used by several power-off steps, with this step's text fetched
 * by key; Help and Cancel are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePowerSupplyWithPowerOff10 extends
        TextAndGraphicDataBean
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
		setText(getString("SF2RemovePowerSupplyWithPowerOff10.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
