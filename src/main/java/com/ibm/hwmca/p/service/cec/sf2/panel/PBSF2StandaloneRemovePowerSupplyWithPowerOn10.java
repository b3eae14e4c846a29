/*
 * Shows the shared locations image, also used by the power-off steps, with this step's text
 * fetched by key; Help and Cancel are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePowerSupplyWithPowerOn10 extends
        TextAndGraphicDataBean
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
		setText(getString("SF2RemovePowerSupplyWithPowerOn10.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
