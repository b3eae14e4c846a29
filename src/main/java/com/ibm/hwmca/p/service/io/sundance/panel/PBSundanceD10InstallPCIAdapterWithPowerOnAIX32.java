/*
 * Text-only panel: load runs the base load, sets the message under
 * SundanceD10InstallPCIAdapterWithPowerOnAIX32.text, and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBSundanceD10InstallPCIAdapterWithPowerOnAIX32 extends TextOnlyDataBean
{
	public void load()
	{
		super.load();
		
		setText(getString("SundanceD10InstallPCIAdapterWithPowerOnAIX32.text"));
		hideHelpButton();
		hideCancelButton();
	}
}
