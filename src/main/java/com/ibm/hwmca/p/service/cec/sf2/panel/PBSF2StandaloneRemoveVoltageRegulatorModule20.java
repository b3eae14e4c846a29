/*
 * After the base panel loads, sets this removal step's own image and its text fetched by key, and
 * hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveVoltageRegulatorModule20 extends TextAndGraphicDataBean 
{

    public void load() 
	{
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveVoltageRegulatorModule20.gif");
		setText(getString("SF2RemoveVoltageRegulatorModule20.text"));
		
        hideHelpButton();
        hideCancelButton();
    }
}
