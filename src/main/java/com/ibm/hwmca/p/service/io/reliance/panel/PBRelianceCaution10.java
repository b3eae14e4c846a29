/*
 * Shows a text-only caution panel with text from the resource key RelianceCaution10.text, and
 * hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**
The Caution for Reliance.
**/

public class PBRelianceCaution10 extends TextOnlyDataBean
{
	/**
	 * @see com.ibm.hwmca.fw.service.panel.TextOnlyDataBean#load()
	 */
	public void load()
	{
		super.load();

		setText(getString("RelianceCaution10.text"));

		hideHelpButton();
		hideCancelButton();
	}
}
