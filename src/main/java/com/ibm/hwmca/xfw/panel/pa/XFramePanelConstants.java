package com.ibm.hwmca.xfw.panel.pa;

/**
 * XFramePanelConstants
 * <p>
 * This interface is used to specify Xframe Panelassistant
 * internal constants.
 *
 */
public interface XFramePanelConstants 
{
	
	/**
	 * Fully qualified resource name; moving or renaming that resource means changing this value.
	 */
	public static final String PANEL_RESOURCE_NAME = "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes";
	
}
