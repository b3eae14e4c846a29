/*
 * Shows a text-and-graphic panel for installing a 2892 IXS PCI card, with its picture from a
 * classpath image path and its text from a resource key.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
Install 2892IXS PCI Card instructions for Reliance

**/
public class PBRelianceInstall2892IXSPCICard10 extends TextAndGraphicDataBean
{
	/**
	   * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	   */
	  public void load()
	  {
		  // The base load runs first, so the settings below apply on top of it.
		  super.load();
		  
		  setGraphic("com/ibm/hwmca/p/service/images/2892IXSPCICard.gif");
		  setText(getString("Install2892IXSPCICard10.text"));
		  
		  hideHelpButton();
	      hideCancelButton();
	  }
}
