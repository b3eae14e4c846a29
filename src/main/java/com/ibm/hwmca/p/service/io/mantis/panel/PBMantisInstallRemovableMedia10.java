/*
 * Service step panel that pairs one image resource with text looked up by key, and hides help and
 * cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisInstallRemovableMedia10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/MantisInstallRemovableMedia10.gif");
        setText(getString("MantisInstallRemovableMedia10.text"));
        
        // Only help and cancel are hidden; this panel leaves the previous button alone.
        hideHelpButton();
        hideCancelButton();
	}
}
