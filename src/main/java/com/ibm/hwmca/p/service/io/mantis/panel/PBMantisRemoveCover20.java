package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This panel instructs the user to remove the cover.
 * 
 */
public class PBMantisRemoveCover20 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// Help and cancel are hidden; previous is not disabled on this panel.
		setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveCover20.gif");
        setText(getString("MantisRemoveCover20.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
