package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

/**
 * This class represents the panel bean for instructing the user to
 * Move the retaining latch toward the front.
 */

public class PBNitroRemoveTowerCard40 extends TextAndWideSwappableGraphicDataBean
{
  /**
   * Initialize this panel bean with the NitroRemoveTowerCard40.text string, the
   * NitroRemoveTowerCard40.gif file and the NitroRemovePCICard20Animated.gif file.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		// The still picture and the animated picture below are the two graphics this swappable
		// panel can show.
		setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveTowerCard40.gif");
		// The animation reuses the PCI card image rather than one named for this panel.
		setVideoGraphic("com/ibm/hwmca/p/service/images/NitroRemovePCICard20Animated.gif");
		setText(getString("NitroRemoveTowerCard40.text")); // L10N
		hideHelpButton();
		hideCancelButton();
	}
}
