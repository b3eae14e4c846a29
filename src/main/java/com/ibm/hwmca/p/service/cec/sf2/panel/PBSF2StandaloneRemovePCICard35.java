/*
 * Sets this removal step's image and its text fetched by key on top of the base panel load, and
 * hides Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCICard35 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemovePCICard35.gif");
		setText(getString("SF2RemovePCICard35.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
