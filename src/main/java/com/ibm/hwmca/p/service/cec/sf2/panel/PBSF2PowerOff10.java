package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**
 * Text-only step of the service procedure; Help and Cancel hidden.
 */
public class PBSF2PowerOff10 extends TextOnlyDataBean {

    public void load() {

        super.load();
        setText(getString("SF2PowerOff10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
