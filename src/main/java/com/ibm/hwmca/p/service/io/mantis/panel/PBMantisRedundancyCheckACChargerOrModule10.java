/*
 * Text-only check panel that, after base setup, hides help and cancel and also disables the
 * previous button.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBMantisRedundancyCheckACChargerOrModule10 extends
		TextOnlyDataBean {

	@Override
	public void load() {
		super.load();

        setText (getString("MantisRedundancyCheckACChargerOrModule10.text"));

        hideHelpButton();
        hideCancelButton();
        // With previous disabled, the user cannot press back from this panel.
        disablePreviousButton();
	}
}
