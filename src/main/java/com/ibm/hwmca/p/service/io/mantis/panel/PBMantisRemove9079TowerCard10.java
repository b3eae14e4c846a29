/*
 * Image-and-text panel that shows the shared rear locations image with its own keyed text, hiding
 * help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemove9079TowerCard10 extends TextAndGraphicDataBean 	{
	public void load()
	{
		super.load();
		
		// Several removal panels reuse this rear locations image.
		setGraphic("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
		setText(getString("MantisRemove9079TowerCard10.text"));
	    
	    hideHelpButton();
	    hideCancelButton();
	}
}
