/*
 * Sets the LIR panel's DISABLED_CONSTRUCTS to four manual-mode controls, replacing any earlier
 * value.
 */
package com.ibm.hwmca.xfw.panel.pa.manual;

import com.ibm.hwmca.xfw.panel.pa.PAPanelLIRBean;

public class PAManualLIRBean extends PAPanelLIRBean {

	public PAManualLIRBean() {
		
		super();
		DISABLED_CONSTRUCTS = new String[] {
			"DisplayServiceInfoButton",
			"NoServiceButton",
			"DeleteMessageButton",
			"EsconManagerButton"
		};
		
	} // end PAManualLIRBean
	
} // end PAManualLIRBean
