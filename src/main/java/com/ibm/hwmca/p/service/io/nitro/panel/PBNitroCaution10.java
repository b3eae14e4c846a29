/*
 * Text-only caution panel; its text comes from NitroCaution10.text, and Help and Cancel are
 * hidden.
 */
package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBNitroCaution10 extends TextOnlyDataBean
{
	public void load()
	{
		super.load();
		setText(getString("NitroCaution10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
