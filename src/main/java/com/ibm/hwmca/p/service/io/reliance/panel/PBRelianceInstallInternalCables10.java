/*
 * Shows a text-and-graphic panel for installing internal cables, with its picture from a classpath
 * image path and its text from a resource key.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
Install Internal Cables instructions for Reliance

**/
public class PBRelianceInstallInternalCables10 extends TextAndGraphicDataBean
{
	 /**
	   * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	   */
	  public void load()
	  {
		  // The base load runs first, so the settings below apply on top of it.
		  super.load();
		  
		  setGraphic("com/ibm/hwmca/p/service/images/RelianceInternalCables10.gif");
		  setText(getString("InstallInternalCables10.text"));
		  
		  hideHelpButton();
	      hideCancelButton();
	  }
}
