/*
 * Shows a text-and-graphic panel for installing HSL external cables, and hides the help and cancel
 * buttons.
 */
package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
Install HSL External Cables instructions for Reliance

**/
public class PBRelianceInstallHSLExternalCables10 extends TextAndGraphicDataBean
{
	 /**
	   * @see com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean#load()
	   */
	  public void load()
	  {
		  super.load();
		  
		  // The graphic is the same one the external cables panel shows; only the text key
		  // differs.
		  setGraphic("com/ibm/hwmca/p/service/images/RelianceExternalCables10.gif");
		  setText(getString("InstallHSLExternalCables10.text"));
		  
		  hideHelpButton();
	      hideCancelButton();
	  }
}
