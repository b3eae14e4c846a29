package com.ibm.hwmca.base.remsrv;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This panel bean holds the settings shown on the remote service
 * configuration panel.
 *  
 */
public class RemoteServiceBean extends PanelBean implements RemoteServiceErrorIds {
    
    private static final String TRACE_MASKT = "HREMBENT";
    private static final String TRACE_MASKF = "HREMBENF";
    private static final String TRACE_MASKD = "HREMBEND";
    
    public static final String ACTION = "action";
    public static final String COMMIT = "commit";
    
    public static final String BEAN = "bean";
    
    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo((byte) -110,"RemServBean");
    
    /**
     * Marks edits made since load() so Cancel can ask before discarding them. It is transient, so
     * a serialized copy of the bean starts with false.
     */
    private transient boolean changed = false;
    
    private boolean remoteServiceEnabled;
    private boolean autoServiceCall;
    private String serviceNumber;
    
    
    /**
     * @return true if the 'Enable Remote Service' toggle is enabled.
     */
    public boolean isEnableRemoteServiceToggle() {
        return remoteServiceEnabled;
    }
    
    /**
     * This sets the state of the 'Enable Remote Service' toggle.
     * @param enabled
     */
    public void setEnableRemoteServiceToggle(boolean enabled) {
        // The flag only moves from false to true here. Setting a toggle back to its first value
        // does not clear it, so Cancel still asks for confirmation.
        changed |= (enabled != remoteServiceEnabled);
        remoteServiceEnabled = enabled;
    }
    
    /**
     * @return true if the 'Pre-Authorize automatic Service' toggle is enabled.
     */
    public boolean isAuthorAutoSCRToggle() {
        return autoServiceCall;
    }
    
    /**
     * This sets the state of the 'Pre-Authorize automatic Service' toggle.
     * @param enabled
     */
    public void setAuthorAutoSCRToggle(boolean enabled) {
        changed |= (enabled != autoServiceCall);
        autoServiceCall = enabled;
    }
    
    /**
     * @return the contents of the 'Customer Service Call Phone Number' edit box.
     */
    public String getCSCPhoneNumEdit() {
        return serviceNumber;
    }
    
    /**
     * This sets the contents of the 'Customer Service Call Phone Number' edit box. 
     * @param number
     */
    public void setCSCPhoneNumEdit(String number) {
        // Compares by content, so setting the same text again leaves changed as it was.
        changed |= (!number.equals(serviceNumber));
        serviceNumber = number;
    }
    
    
    public Capabilities getCapabilities() {
        return null;
    }

    public void load() {
        // Clears the flag, so only edits made after loading lead to the discard confirmation.
        changed = false;
    }

    public void update(Object updateBean) {
        Trace.trace(TRACE_MASKT,"-> update("+updateBean+")");
        
        Trace.trace(TRACE_MASKT,"<- update()");
    }

    public void save() {
    }

    public void verifyChanges() {
    }

    /**
     * OK stores the panel elements into this bean and posts the bean to the tasklet with action
     * COMMIT. Cancel asks before discarding edits, then disposes.
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
        
        try {
            String element = event.getElementName();
            
            Trace.trace(TRACE_MASKT, "element = " + element);
            
            // handle specific button actions ...
            if (element.equals(getMountPrefix() + "OkButton")) {
                // save any changes from current bean to this bean ...
                
                userTaskManager.storeAllElements();
                
                // now, post a response back to the tasklet indicating OK button
                PanelTaskletRequest request = new PanelTaskletRequest();
                // The tasklet applies the settings only when ACTION is COMMIT, and reads the bean
                // under the BEAN key.
                request.setData(ACTION, COMMIT);
                request.setData(BEAN, this);
                postTaskletRequest(request);
                
            } else if (element.equals(getMountPrefix() + "CancelButton")) {
                // discard any changes to the model ...
                
                userTaskManager.storeAllElements();
                
                // Checked after storeAllElements, so edits still showing in the panel are counted.
                if (changed == true) {
                                        
                    /* model panel is cancelled, and model has been changed
                     * so show data discard confirmation dialog */
                    
                    boolean ans = CommonMsgApp.showDataChangedConfirmation(userTaskManager);
                    if (ans == false) {
                        
                        /* model panel is not cancelled so do not complete the panel */
                        
                        Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <- panelAction()");
                        
                        // Keeps the panel open. The catch below rethrows this exception instead of
                        // logging it.
                        throw new IllegalUserDataException();
                    } 
                }
                                
                // ... shutdown this panel bean ...
                dispose();
                
            }
        } catch (IllegalUserDataException e) {
            
            /* do not catch IllegalUserDataException, pass it on to display dialog; 
             * this is normal dataflow when cancel action is aborted by user */
      
            throw e;
        
        } catch (Exception e) {
            // Any other failure is logged and the panel is disposed, so the method returns
            // normally.
            new FrameworkLog(logInfo, RemoteServiceErrorIds.BEAN_ERROR, e)
                    .log();
            dispose();
        }
        
        Trace.trace(TRACE_MASKT, "<- panelAction()");

    }
    
}
