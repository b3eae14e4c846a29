/*
 * After the base load, sets this removal step's own image and its text fetched by key, and hides
 * the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePowerSupply20 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemovePowerSupply20.gif");
		setText(getString("SF2RemovePowerSupply20.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
