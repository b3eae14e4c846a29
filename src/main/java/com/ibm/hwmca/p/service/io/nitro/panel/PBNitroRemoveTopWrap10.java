package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This class represents the panel bean for instructing the user to
 * remove the top wrap.
 */

public class PBNitroRemoveTopWrap10 extends TextAndGraphicDataBean
{
  /**
   * Initialize this panel bean with the NitroRemoveTopWrap10.text string and the
   * NitroRemoveTopWrap10.gif file.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		// The graphic is a classpath resource path, so it must match the image's package location
		// exactly.
		setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveTopWrap10.gif");
		// The text comes from the localized resource bundle by key.
		setText(getString("NitroRemoveTopWrap10.text")); // L10N
		hideHelpButton();
		hideCancelButton();
	}
}
