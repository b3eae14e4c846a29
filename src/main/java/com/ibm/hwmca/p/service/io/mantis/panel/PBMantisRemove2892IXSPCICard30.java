/*
 * Image-and-text panel that sets a card graphic and keyed text, then hides help and cancel after
 * base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemove2892IXSPCICard30 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/2892IXSPCICard.gif");
        // This text key has no Mantis prefix, unlike most panels in this package.
        setText(getString("Remove2892IXSPCICard30.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
