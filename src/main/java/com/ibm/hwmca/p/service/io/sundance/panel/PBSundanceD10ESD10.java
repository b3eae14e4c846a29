/*
 * Text-only panel that shows the SundanceD10ESD10.text message, with its help and cancel buttons
 * hidden.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBSundanceD10ESD10 extends TextOnlyDataBean
{
	public void load()
	{
		super.load();
		
		setText(getString("SundanceD10ESD10.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
