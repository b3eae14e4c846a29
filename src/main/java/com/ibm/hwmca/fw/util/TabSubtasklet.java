package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

/**
 * Abstract base class for tabbed panes.
 */
public abstract class TabSubtasklet extends PanelTasklet {

	/**
	 * @param request - allows for retrieval of the request
	 * @param panelIndex Identifies which panel in the set of panels is being requested
	 * @return One DisplayAreaDescriptorData object which represents the panel that provides the layout
	 * and data for the window.
	 */
	public abstract DisplayAreaDescriptorData createTabPanel(PanelTaskletRequest request,int panelIndex);
	
}
