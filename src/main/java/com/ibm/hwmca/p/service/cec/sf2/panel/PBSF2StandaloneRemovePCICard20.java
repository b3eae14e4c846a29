/*
 * Shows this removal step's image and its text fetched by key after the base panel loads, with
 * Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCICard20 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemovePCICard20.gif");

		setText(getString("SF2RemovePCICard20.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
