package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This class represents the panel bean for instructing the user to
 * remove the rear EMC access plate.
 */

public class PBNitroRemoveRearEMCAccessPlate10 extends TextAndGraphicDataBean
{
  /**
   * Initialize this panel bean with the NitroRemoveRearEMCAccessPlate10.text string
   * and the NitroRemoveRearEMCAccessPlate10.gif file.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		// Classpath resource path; it must match the image file's package location exactly or no
		// picture is found.
		setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveRearEMCAccessPlate10.gif");
		// The text comes from the localized resource bundle by key.
		setText(getString("NitroRemoveRearEMCAccessPlate10.text")); // L10N
		hideHelpButton();
		hideCancelButton();
	}
}
