/*
 * Image-and-text panel for the second tower card removal step; it sets its own graphic and text,
 * then hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemove9079TowerCard20 extends TextAndGraphicDataBean {

	public void load()
	{
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/MantisRemove9079TowerCard20.gif");
	    setText(getString("MantisRemove9079TowerCard20.text"));
	    
	    hideHelpButton();
	    hideCancelButton();
	}
}
