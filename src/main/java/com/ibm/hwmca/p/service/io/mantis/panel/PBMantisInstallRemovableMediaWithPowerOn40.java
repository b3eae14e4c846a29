/*
 * Text-only panel: it sets no graphic, only text fetched by key, and hides help and cancel after
 * base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBMantisInstallRemovableMediaWithPowerOn40 extends TextOnlyDataBean {
	 public void load()
	  {
	    super.load();
	    
	    setText(getString("MantisInstallRemovableMediaWithPowerOn40.text"));
	    
	    hideHelpButton();
	    hideCancelButton();
	  }
}
