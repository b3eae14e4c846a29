/*
 * After the base panel loads, shows this removal step's image and its text fetched by key, then
 * hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveServiceProcessorAssembly30 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveServiceProcessorAssembly30.gif");
		setText(getString("SF2RemoveServiceProcessorAssembly30.text"));
        hideHelpButton();
        hideCancelButton();
    }
}
