package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This class represents the panel bean for instructing the user to
 * perform concurrent setup.
 */

public class PBNitroRemoveTowerCard20 extends TextAndGraphicDataBean
{
  /**
   * Initialize this panel bean with the NitroRemoveTowerCard20.text string and the
   * NitroRemoveTowerCard20.gif file.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		// The graphic is a classpath resource path, so it must match the image's package location
		// exactly.
		setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveTowerCard20.gif");
		// The text comes from the localized resource bundle by key.
		setText(getString("NitroRemoveTowerCard20.text")); // L10N
		hideHelpButton();
		hideCancelButton();
	}
}
