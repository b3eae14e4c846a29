/*
 * After the base load runs, shows a text-only panel filled from the ESDWarning10.text resource and
 * hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBESDWarning10 extends TextOnlyDataBean {

    public void load() {

        super.load();
        setText(getString("ESDWarning10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
