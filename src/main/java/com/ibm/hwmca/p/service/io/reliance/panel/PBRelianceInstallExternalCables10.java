/*
 * Shows a text-and-graphic panel for installing external cables, with its picture from a classpath
 * image path and its text from a resource key.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
Install External Cables instructions for Reliance

**/
public class PBRelianceInstallExternalCables10 extends TextAndGraphicDataBean
{
	 /**
	   * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	   */
	  public void load()
	  {
		  // The base load runs first, so the settings below apply on top of it.
		  super.load();
		  
		  setGraphic("com/ibm/hwmca/p/service/images/RelianceExternalCables10.gif");
		  setText(getString("InstallExternalCables10.text"));
		  
		  hideHelpButton();
	      hideCancelButton();
	  }
}
