/*
 * Loads the base panel, then shows this removal step's image and its text fetched by key, with the
 * Help and Cancel buttons hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveSystemBackplane30 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();

		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveSystemBackplane30.gif");
		setText(getString("SF2RemoveSystemBackplane30.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
