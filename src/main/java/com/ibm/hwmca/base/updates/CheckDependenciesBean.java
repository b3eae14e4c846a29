package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Bean that is responsible for handling the user's input for the check dependencies panel
 * 
 */

public class CheckDependenciesBean
    extends PanelBean
    implements ChangeConsoleIntCodeConstants,
               UpdatesErrorIds {
    
    private static final String TRACE_MASKT = "XMCLCDBT";    // Entry/Exit Trace
    private static final String TRACE_MASKF = "XMCLCDBF";    // Flow Trace
    private static final String TRACE_MASKD = "XMCLCDBD";    // Debug Trace
    
    /**
     * Set to an empty array by load() and to a single default choice by prepare().
     */
    private String[] m_sCheckDependeciesGBSelection;
    private static FrameworkClassLogInfo classLogInfo =
	new FrameworkClassLogInfo((byte) 2, "CheckDependenciesBean");
    
    
    
    /**
	 * Constructor for the bean.
	 */
    public CheckDependenciesBean() {
        super();
        setBeanName("CheckDependenciesPanel");
    }
    
    
    /**
     * Returns the value of the selected radio button
     * @return String value of the selected radio button.
     */
    public String[] getCheckDependeciesGBSelection() {
        return m_sCheckDependeciesGBSelection;
    }
    
    /**
     * Sets the value of the selected radio button
     * @param selected  sets the value of the selected radio button.
     */
    public void setCheckDependeciesGBSelection(final String[] selected) {
        m_sCheckDependeciesGBSelection = selected;
    }
    
    public Capabilities getCapabilities() {
	return null;
    }

    public void verifyChanges() {
    }

    public void save() {
    }

    public void load() {
	Trace.trace(TRACE_MASKT, "<> CheckDependenciesBean.load()");
        // Clears the selection; panelAction() reads index 0, so a selection must be present before
        // OK is handled.
        m_sCheckDependeciesGBSelection = new String[0];
    }
    
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> CheckDependenciesBean.prepare()");
        
        UserTaskManager utm = getUserTaskManager();
        
        // Preselects "InstallActivateAllChoice"; refreshAllElements() then pushes it onto the
        // panel.
        m_sCheckDependeciesGBSelection = new String[] {
            "InstallActivateAllChoice"
        };
        
        utm.refreshAllElements();
        
        Trace.trace(TRACE_MASKT, "<- CheckDependenciesBean.prepare()");
    }
    
    /**
	 *  This function will be called when the user clicks a panel action
	 *  that's set up to call the Java method panelAction.
	 */
    public void panelAction(final TaskActionEvent event) {
	Trace.trace(TRACE_MASKT, "-> CheckDependenciesBean panelAction()");

	String command = event.getActionCommand();
	Trace.trace(TRACE_MASKF, "[panelAction()] action command: '"
		    + command + "'.");


	// Commands are compared without regard to case.
	if(command.equalsIgnoreCase("CANCEL")) {
	    // BEGIN: handle the Cancel button.
	    Trace.trace(TRACE_MASKD, "[panelAction()] " + "CANCEL action command was received.");
           
	    dispose();
	    // END: handle the Cancel button.
	} else if(command.equalsIgnoreCase("OKButton")) {
	    // Copies the panel's current values into this bean before the selection is read; without
	    // it the value set in prepare() would be read.
	    getUserTaskManager().storeAllElements();
	    String[] radioButtonSelection = getCheckDependeciesGBSelection();

	    Trace.trace(TRACE_MASKF, "[panelAction()] The "
			+ "selected radio button is: " + radioButtonSelection[0] + "");

	    PanelTaskletRequest ptr = new PanelTaskletRequest();

	    ptr.setData("event", event);
	    // Only the first selected choice is passed on, under the key "radioButton", together with
	    // the event under "event".
	    ptr.setData("radioButton", radioButtonSelection[0]);

	    postTaskletRequest(ptr);
	} else {
	    // Ignore.
	    Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected "
			+ "action command.");
	}


	Trace.trace(TRACE_MASKT, "<- CheckDependenciesBean panelAction()");
    }   

}//end class
