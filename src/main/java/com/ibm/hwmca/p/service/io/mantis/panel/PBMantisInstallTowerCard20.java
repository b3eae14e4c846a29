/*
 * Image-and-text panel for the second tower card install step, hiding help and cancel once base
 * loading is done.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisInstallTowerCard20 extends TextAndGraphicDataBean 
	{
		public void load()
		{
			super.load();
			
			setGraphic("com/ibm/hwmca/p/service/images/MantisInstallTowerCard20.gif");
		    // Text is resolved through getString with a key matching the image name.
		    setText(getString("MantisInstallTowerCard20.text"));
		    
		    hideHelpButton();
		    hideCancelButton();
		}
	}
