/*
 * Marks five buttons as disabled constructs for the manual panel and, after base preparation,
 * enables IOTraceButton only when setHasTrace(true) ran before prepare.
 */
package com.ibm.hwmca.xfw.panel.pa.manual;

import com.ibm.hwmca.xfw.panel.pa.PAPanelBean;

public class PAManualBean extends PAPanelBean {

	/**
	 * Defaults to false, so the trace button stays disabled unless set.
	 */
	private boolean hasTrace = false;
	
	public PAManualBean() {
		super();
		DISABLED_CONSTRUCTS = new String[] {
			"NoServiceButton", 
			"DisplayServiceInfoButton",
			"DisplaySenseButon",
			"DetailButton",
			"DeleteButton"
		}; // end DISABLED_CONSTRUCTS
	} // end PAManualBean
	
	public void prepare() {
		super.prepare();
		
		userTaskManager.setEnabled("IOTraceButton", hasTrace);
		
	} // end prepare
	
	public void setHasTrace(boolean hasTrace) {
		
		this.hasTrace = hasTrace;
		
	} // end setHasTrace
	
	public boolean hasTrace() { return hasTrace; } // end hasTrace
	
} // end PAManualBean
