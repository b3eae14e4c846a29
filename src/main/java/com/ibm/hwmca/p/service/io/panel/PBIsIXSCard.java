package com.ibm.hwmca.p.service.io.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**
 * This class represents the panel bean to determine if an I/O card
 * is actually a 2890 or 1890 IXS card.
 */
public class PBIsIXSCard extends QueryAnd3ButtonGroupDataBean
{
	/**
   * Set the title text.
   */
	public void load()
	{
		// Base setup runs first; the settings that follow are applied after it.
		super.load();
		setText(getString("IsIXSCard.text")); // L10n
		// This question panel has no FRU details to show, so that group is hidden.
		hideControl("FruInfoGroup");
		showControl("ButtonPrevious");
		// Unlike the other panels here, help and cancel are left visible.
		setButtongroupTitle(getString("IsIXSCardRBG.text"));
		setRadioButton1Title(getString("IsIXSCard.selection1.text"));
		setRadioButton2Title(getString("IsIXSCard.selection2.text"));
		setRadioButton3Title(getString("IsIXSCard.selection3.text"));
	}
}
