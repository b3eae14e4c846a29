/*
 * Sets this removal step's own image and its text fetched by key after the base panel loads, and
 * hides Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveRAIDCard20 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveRAIDCard20.gif");
		setText(getString("SF2RemoveRAIDCard20.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
