/*
 * Image-and-text panel that sets a graphic and keyed text, then hides help and cancel after base
 * setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemove2890MemModule30 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// It reuses the same card image as the PCI card removal panel; only the text differs.
		setGraphic ("com/ibm/hwmca/p/service/images/2890IXSPCICard.gif");
        setText(getString("Remove2890MemModule30.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
