/*
 * Shows this removal step's image and its text fetched by key once the base panel has loaded, with
 * Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveP3DeviceBoard30 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveP3DeviceBoard30.gif");
		setText(getString("SF2RemoveP3DeviceBoard30.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
