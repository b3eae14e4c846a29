/*
 * Shows a text-and-graphic panel for the second rack IXS PCI card install step, and hides the help
 * and cancel buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBRelianceRackInstallIXSPCICard20 extends TextAndGraphicDataBean
{
	
	  /**
	   * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	   */
	  public void load()
	  {
		  super.load();

		  setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallIXSPCICard20.gif");
		  // The text key has neither a Reliance nor a Rack prefix.
		  setText(getString("InstallIXSPCICard20.text"));

		  hideHelpButton();
		  hideCancelButton();
	  }
}
