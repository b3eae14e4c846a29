/*
 * After the base load, sets this step's removal image and text fetched by key, and hides the Help
 * and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCICard25 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemovePCICard25.gif");
		setText(getString("SF2RemovePCICard25.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
