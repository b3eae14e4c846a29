package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * A bean which handles the UI panel used to provide Internal Code Change Upgrade menu.
 * It is the JavaBean for the ChangeConsoleIntCodePanel.
 */
public class ChangeConsoleIntCodeBean extends PanelBean
        implements ChangeConsoleIntCodeConstants, UpdatesErrorIds {

    // trace masks
    private static final String TRACE_MASKT = "XMCLCCBT";
    private static final String TRACE_MASKF = "XMCLCCBF";
    private static final String TRACE_MASKD = "XMCLCCBD";

    /**
     * Panel state variables associated with data fields on the panel
     */
    private String      m_sChgMgmtServicesOutput;
    /**
     * Only index 0 is read. panelAction sends that single entry to the tasklet as the chosen radio
     * button.
     */
    private String[] m_sChangeInternalCodeGBSelection;

    /**
     * state variable
     */
    private boolean changeManagementFlag = false;

    /**
     * state variable
     */
    private ChangeConsoleIntCodeResponseData initialResponseData = null;
    
    /**
     * class name for logging
     */
    private static FrameworkClassLogInfo classLogInfo
            = new FrameworkClassLogInfo((byte) 2, "ChangeConsoleIntCodeBean");

    /**
     * The sole constructor for this class
     */
    public ChangeConsoleIntCodeBean() {
        setBeanName("ChgIntCodePanel");
    }


    /**
     * Getters and Setters for Change Management Services Output Field
     */
    public String getChgMgmtServicesOutput() {
        Trace.trace(TRACE_MASKD, "<> ChangeConsoleIntCodeBean.getChgMgmtServicesOutput()");
        return m_sChgMgmtServicesOutput;
    }
    public void setChgMgmtServicesOutput(String sChgMgmtServicesOutput) {
        Trace.trace(TRACE_MASKD, "<> ChangeConsoleIntCodeBean.setChgMgmtServicesOutput()");
        m_sChgMgmtServicesOutput = sChgMgmtServicesOutput;
    }

    /**
     * Getter and Setter for the Change Internal Code radio button selections
     * Set these fields based on whether Change Management Services is enabled
     */
    public String[] getChangeInternalCodeGBSelection() {
        Trace.trace(TRACE_MASKD, "<> ChangeConsoleIntCodeBean.getChangeInternalCodeGBSelection()");
        return m_sChangeInternalCodeGBSelection;
    }
    public void setChangeInternalCodeGBSelection(String[] sChangeInternalCodeGBSelection) {
        Trace.trace(TRACE_MASKD, "<> ChangeConsoleIntCodeBean.setChangeInternalCodeGBSelection()");
        m_sChangeInternalCodeGBSelection = sChangeInternalCodeGBSelection;
    }

    /**
     * Private means of setting and testing state variable
     */
    private void setChangeManagementFlag(boolean enabled) {
        changeManagementFlag = enabled;
    }
    private boolean isChangeManagementEnabled() {
        return changeManagementFlag;
    }
    
    /**
     * Returns the capabilities associated with this panel
     *
     * @return the <code>Capabilities</code> for this panel
     */
    public Capabilities getCapabilities() {

        // no user capabilities are used
        return null;
    }

    /**
     * This is called to allow a panel to prevent save if invalid information
     * was entered.  If a panel has data that can be edited then this would
     * verify it.  If invalid, it should tell the UserTaskManager the panel is
     * invalid.
     */
    public void verifyChanges() {
    }

    /**
     * Called by the UserTaskManager to save the panel if it is modified. If an
     * exception occured when loading a panel then the model should not be modified.
     */
    public void save() {
    }

    /**
     * Called by the UserTaskManager to load the panel if it is refreshable.
     */
    public void load() {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeBean.load()");
    }    
    
    /**
     * Called by the UserTaskManager after the associated JavaBeans have been
     * set but prior to the panel being visible.  Data that is set in the
     * JavaBeans may want to be verified and updated on the panel at that
     * point.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeBean.prepare()");

        // set UI fields to current value of corresponding state variables in this bean...
        // ... this compensates for the fact that refreshData is called before
        // beans and panel are available in the UserTaskManager ...
        if (null != initialResponseData) {
            Trace.trace(TRACE_MASKD, "[prepare()] about to set up radio buttons");
            setupRadioButtons( initialResponseData );
            // Cleared so that a later prepare call does not apply stale data again.
            initialResponseData = null;
        }
        
System.out.println("      in prepare(),  about to refresh panel");        
        // refresh all elements on panel
        UserTaskManager utm = getUserTaskManager();
        // All elements are refreshed on every prepare, even when no deferred data was pending.
        utm.refreshAllElements();
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeBean.prepare()");
    }

    /**
     * Called by the UserTaskManager to set data fields on the panel. The data
     * that is set will come from the response object the Tasklet passes to the
     * UserTaskManager.
     *
     * @param data - the data that is used to set the fields on the panel
     */
    public void update(Object data) {

        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeBean.update()");

        // cast the data to an ConsoleIntCodeResponseData type
        ChangeConsoleIntCodeResponseData responseData = (ChangeConsoleIntCodeResponseData) data;

        // refresh the contents of this panel
        refreshData(responseData);

        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeBean.update()");
    }


    /**
     * @param responseData
     */
    public void refreshData(ChangeConsoleIntCodeResponseData responseData) {
        
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeBean.refreshData()");

System.out.println(" ********** refreshData, set the enabled/disabled status ....");
// getChangeManagementStatus must not return null, because toString would then throw
// NullPointerException.
setChgMgmtServicesOutput( responseData.getChangeManagementStatus().toString() );
System.out.println("                     setting to: "+responseData.getChangeManagementStatus() );
System.out.println("                     after set, value: "+getChgMgmtServicesOutput() );        
System.out.println(" .......... refreshData, set the enabled/disabled status ****");

System.out.println(" ********** refreshData, set the enabled/disabled FLAG ....");
// Must come before setupRadioButtons, which decides every choice from this flag.
setChangeManagementFlag( responseData.isChangeManagementEnabled() );
System.out.println("                     setting to: "+responseData.isChangeManagementEnabled() );
System.out.println("                     after set, value: "+isChangeManagementEnabled() );        
System.out.println(" ********** refreshData, set the enabled/disabled FLAG ....");

        UserTaskManager utm = getUserTaskManager();
        
System.out.println(" ********** refreshData, refreshAllElements ....");
        
        // With no UserTaskManager yet, as when the tasklet builds the bean before replacing the
        // panel, setup waits for prepare.
        if (null != utm) {
            setupRadioButtons(responseData);
            utm.refreshAllElements();
        } else {
            // need to wait until (in the future) a prepare call is made to set up radio buttons...
            initialResponseData = responseData;
        }
        
        
System.out.println(" .......... refreshData, refreshAllElements ****");        
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeBean.refreshData()");
    }

    /**
     * @param responseData
     */
    public void setupRadioButtons( ChangeConsoleIntCodeResponseData responseData ) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeBean.setupRadioButtons()");
        
        // Assumed non-null. Both callers run only when a UserTaskManager is available.
        UserTaskManager utm = getUserTaskManager();
        
        // Change Management Services Output Field should be set properly
        // from refreshData() ...
        
        // Change Internal Code GroupBox selections are based on the current Internal Code Level.
        
System.out.println("      in setupRadioButtons(),  about to test isChangeManagementEnabled()");     
        // With change management enabled, each choice follows its own allowed flag from the
        // response data.
        if ( isChangeManagementEnabled() ) {
System.out.println("      in setupRadioButtons(),  isChangeManagementEnabled() answered true");     
            
            if (responseData.isCommitAllowed()) {  
                utm.setEnabled("AcceptInstalledChangesChoice", true);
            } else {
                utm.setEnabled("AcceptInstalledChangesChoice", false);
            }
            if (responseData.isApplyAllowed()) {
                utm.setEnabled("InstallAndActivateChangesChoice", true);
            } else {
                utm.setEnabled("InstallAndActivateChangesChoice", false);
            }
            if (responseData.isRejectAllowed()) {
                utm.setEnabled("RemoveActivateChangesChoice", true);
            } else {
                utm.setEnabled("RemoveActivateChangesChoice", false);
            }
            if (responseData.isDeleteAllowed()) {
                utm.setEnabled("DeleteRetrievedChgsChoice", true);
            } else {
                utm.setEnabled("DeleteRetrievedChgsChoice", false);
            }
            // The dependency check needs at least one of commit, apply or reject. Delete alone
            // does not enable it.
            if ( responseData.isCommitAllowed() ||
                    responseData.isApplyAllowed() ||
                    responseData.isRejectAllowed() ) {
                // if at least one of the COMMIT, APPLY or REJECT is allowed,
                // then allow user to perform a dependency check ...
                utm.setEnabled("CheckDependenciesChoice", true);
            } else {
                utm.setEnabled("CheckDependenciesChoice", false);
            }           
            // The default selection is Accept when commit is allowed, otherwise Retrieve. The
            // Retrieve choice is never disabled here, so it is always a valid default.
            if (responseData.isCommitAllowed()) {
                // the current Internal Code Level IS "Changes Installed"
                setChangeInternalCodeGBSelection( new String[] { "AcceptInstalledChangesChoice" } ); 
                
            } else {
                // the current Internal Code Level is NOT "Changes Installed"
                setChangeInternalCodeGBSelection( new String[] { "RetrieveInternalCodeChgsChoice" } );      
            }    
            
        } else {
            // Change Management is NOT enabled ...
            
System.out.println("      in setupRadioButtons(),  isChangeManagementEnabled() answered false");   
            
            // Every change management choice is disabled, leaving Retrieve as the selection.
            utm.setEnabled("AcceptInstalledChangesChoice", false);
            utm.setEnabled("CheckDependenciesChoice", false);
            utm.setEnabled("InstallAndActivateChangesChoice", false);
            utm.setEnabled("RemoveActivateChangesChoice", false);
            utm.setEnabled("DeleteRetrievedChgsChoice", false);
            setChangeInternalCodeGBSelection( new String[] { "RetrieveInternalCodeChgsChoice" } );   
        }
        
        // Select Internal Code Changes for Configuration Specific Support is
        // enabled independently of Change Management Services ...
        if ( responseData.isSelectConfigSpecificAllowed() ) {
            // Decided only by the response data, whatever the change management flag says.
            utm.setEnabled("SelectConfigSpecChgsChoice", true);
        } else {
            utm.setEnabled("SelectConfigSpecChgsChoice", false);            
        }

        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeBean.setupRadioButtons()");
    }
    
    /**
     * Handles the action on a panel. The <code>panelAction</code> method is
     * called by the UserTaskManager when an action is performed on the
     * UserTaskManager.
     * 
     * This method performs the following:
     * <ul>
     * <li>Stores the data entered on the panel</li>
     * <li>Sends the selected radio button of the Change Internal Code panel
     * to the tasklet</li>
     * </ul>
     * 
     * @param event the user action event
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeBean panelAction()");

        try {
            String actionCommand = event.getActionCommand();

            Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + actionCommand + "'.");

            // CANCEL closes the panel without storing any input or contacting the tasklet.
            if (actionCommand.equalsIgnoreCase("CANCEL")) {
                Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
                dispose();
            }
            else if (actionCommand.equalsIgnoreCase("OKButton")) {
                // save the user input data...
                getUserTaskManager().storeAllElements();

                // Get the selected radio button from the Change Internal Code panel
                String[] radioButtonSelection = getChangeInternalCodeGBSelection();
                
                // The panel elements are stored first so the selection reflects the user's choice.
                // A null or empty selection throws here and is handled below by closing the panel.
                Trace.trace(TRACE_MASKF, "[panelAction()] The selected radio button is: " + radioButtonSelection[0]);

                // Create a Tasklet Request Object that will be used to ask the tasklet for more information
                PanelTaskletRequest request = new PanelTaskletRequest();

                // Set the selected radio button value in the request,
                // because the Tasklet need to know
                request.setData("event", event);
                // Both the event and the chosen radio button name go to the tasklet, which decides
                // the next step.
                request.setData("radioButton", radioButtonSelection[0]);

                // Send request to Tasklet
                postTaskletRequest(request);
            }
            else {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        }
        catch (Exception e) {
            // Any exception is logged with id -254, and the panel is closed rather than left open.
            Trace.trace(TRACE_MASKT, "ChangeConsoleIntCodeBean.panelAction exception: " + e);
            new FrameworkLog(classLogInfo, (short) -254, e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeBean panelAction()");
    }
}
