/*
 * Text-only removal panel with no image: after the base load it sets its text fetched by key and
 * hides Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBSF2StandaloneRemoveServiceProcessorAssembly05
	extends TextOnlyDataBean
{

    public void load()
    {
        super.load();
        
        setText(getString("SF2RemoveServiceProcessorAssembly05.text"));

        hideHelpButton();
        hideCancelButton();
    }
}
