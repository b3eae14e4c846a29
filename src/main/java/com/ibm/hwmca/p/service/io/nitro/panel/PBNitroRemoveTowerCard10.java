package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This class represents the panel bean for instructing the user to
 * perform concurrent setup.
 */

public class PBNitroRemoveTowerCard10 extends TextAndGraphicDataBean
{
  /**
   * Initialize this panel bean with the NitroRemoveTowerCard10.text string and the
   * NitroRackLocations.gif file.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		// This uses the shared rack locations picture, not a panel-specific image named after this
		// class.
		setGraphic("com/ibm/hwmca/p/service/images/NitroRackLocations.gif");
		// The text comes from the localized resource bundle by key.
		setText(getString("NitroRemoveTowerCard10.text")); // L10N
		hideHelpButton();
		hideCancelButton();
	}
}
