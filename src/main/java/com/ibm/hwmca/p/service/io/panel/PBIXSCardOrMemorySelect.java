package com.ibm.hwmca.p.service.io.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

/**
 * This class represents the panel bean asking the user to
 * choose whether a 2890/1890 I/O card or memory module is the FRU.
 */
public class PBIXSCardOrMemorySelect extends TextAndRadiobuttonGroupDataBean
{
  /**
   * Set the title text.
   */
	public void load()
	{
		super.load();
		// The order of the two choices matters: the Reliance IXS card flows read the first button
		// as the I/O card and the second as the memory module.
		setText(getString("IXSCardOrMemorySelect.text")); // L10n
		// Lets the user step back to the previous panel.
		showControl("ButtonPrevious");
		setButtongroupTitle(getString("IXSCardOrMemorySelectRBG.text"));
		// Must stay the I/O card choice.
		setRadioButton1Title(getString("IXSCardOrMemorySelect.selection1.text"));
		// Must stay the memory module choice.
		setRadioButton2Title(getString("IXSCardOrMemorySelect.selection2.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
