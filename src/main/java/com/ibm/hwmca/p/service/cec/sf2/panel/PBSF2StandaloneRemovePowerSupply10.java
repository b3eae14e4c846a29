/*
 * Fills the panel with the shared locations image and this step's text fetched by key, then hides
 * Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePowerSupply10 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
		setText(getString("SF2RemovePowerSupply10.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
