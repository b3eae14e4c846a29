package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;

/**
 * This is the Java bean for a panel that allows users to view and modify
 * their managed object locking settings.
 */
public class ObjectLockingSettingsBean extends PanelBean
{
  //********************
  // Trace IDs
  
  final static private String TRACE_MASKT = "HUSTBL T";
  final static private String TRACE_MASKF = "HUSTBL F";
  final static private String TRACE_MASKD = "HUSTBL D";
  
  final static private String SETTINGS_ELEMENTS = 
    "ObjectLockSingformationGB";
  
  /**
   * Names of the Buttons on the ObjectLockingSettings Panel.
   */
  private String DEFAULTS_BUTTON_NAME = 
    "DefaultsButton";
  private String RESET_BUTTON_NAME = 
    "ResetButton";
  private String APPLY_BUTTON_NAME = 
    "ApplyButton";
  private String CANCEL_BUTTON_NAME = 
    "CancelButton";
  private String OK_BUTTON_NAME = 
    "OKButton";
  private String CANCEL_ACTION_NAME = "CANCEL";
  
  
  /**
   * Saved settings.
   */
  private boolean originalLock;
  /**
   * Baseline for change detection and reset; updated after every apply that posts a change.
   */
  private boolean originalRelock;
  
  
  
  /**
   * Contains the current value of the AutoLockManagedObjectsToggle control.
   */
  private boolean m_bAutoLockManagedObjectsToggle;



  /**
   * Contains the current value of the RelockAfterTaskToggle control.
   */
  private boolean m_bRelockAfterTaskToggle;



    /**
     * Creates a new instance of the ObjectLockingSettingsBean passing
     * the original lock settings so the bean can compare it with what
     * the user selects in the future.  This will be an Apply/OK panel.
     * @param originalLock indicates the original autolock setting.
     * @param originalRelock indicates the original relock setting.
     */
    public ObjectLockingSettingsBean(boolean originalLock, boolean originalRelock)
    {
        setBeanName("com.ibm.hwmca.base.settings.user.ObjectLockingSettingsBean");
        this.originalLock = originalLock;
        this.originalRelock = originalRelock;
    }


    // ***********************
    //        Methods
    // ***********************

    private boolean hasSettingsChanged()
    {
   Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingBean." +
                    "hasSettingsChanged()");
        boolean result = false;
        
        // compare current with original
        if(m_bAutoLockManagedObjectsToggle!=originalLock || m_bRelockAfterTaskToggle!=originalRelock)
        result = true;
        
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean." +
                    "hasSettingsChanged(), result is " + result);
        return result;
    }
    
    public void update(Object object)
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingBean.update()");
        Map values = (Map) object;
        // The map must hold Boolean values under "lock" and "relock"; a missing key throws
        // NullPointerException.
        m_bAutoLockManagedObjectsToggle = ((Boolean) values.get("lock")).
                                          booleanValue();
        m_bRelockAfterTaskToggle = ((Boolean) values.get("relock")).
                                   booleanValue();
        // The baseline is left alone, so values received here, e.g. defaults, stay pending changes
        // until Apply.
        refreshSettings(getUserTaskManager());
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean.update()");
    }
    
    private void resetSettings(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "resetSettings()()");
        // Restores the last applied values, or the constructor values if nothing was applied yet;
        // the tasklet is not asked.
        init();
        refreshSettings(utm);
    }

    private void refreshSettings(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "refreshSettings()()");
        utm.refreshAllElements();
    }
    
    /**
     * Initializes transient data with the original lock settings.
     */
    void init()
    {
        // set current data from original settings
        m_bAutoLockManagedObjectsToggle = originalLock ;
        m_bRelockAfterTaskToggle = originalRelock;
    }
    
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> ObjectLockingSettingBean.panelAction()");
    
        String actionCommand = event.getActionCommand();

        Trace.trace(TRACE_MASKF, "   action command is " + 
                event.getActionCommand());

        UserTaskManager utm = (UserTaskManager) event.getSource();
        // Cancel is matched exactly, while the other buttons are matched by suffix, so qualified
        // command names also work.
        if (actionCommand.equals(CANCEL_BUTTON_NAME) ||
            actionCommand.equals(CANCEL_ACTION_NAME))
            handleCancelButton(utm);
        else if (actionCommand.endsWith(APPLY_BUTTON_NAME))
            handleApplyButton(utm);
        else if (actionCommand.endsWith(OK_BUTTON_NAME))
            handleOkButton(utm);
        else if (actionCommand.endsWith(RESET_BUTTON_NAME))
            resetSettings(utm);
        else if (actionCommand.endsWith(DEFAULTS_BUTTON_NAME))
            handleDefaultsButton(utm);
        else
            Trace.trace(TRACE_MASKF, "   Error, unknown action command");

        Trace.trace(TRACE_MASKT, "<- ObjectLockingSettingBean.panelAction()");
    }

    /**
     * This method is called from the panelAction() when the CancelButton
     * is used.  It forces the data elements to be unloaded
     * and terminates the panel.  In case the user has changed data, it
     * opens a warning dialog.
     */
    private void handleCancelButton(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingBean." +
                    "handleCancelButton()");
        // Pulls the on-screen toggle values into the bean first, so the comparison below sees what
        // the user set.
        utm.storeAllElements();
        if (hasSettingsChanged())
        {
            if (!CommonMsgApp.showDataChangedConfirmation(utm))
            {
                // cancel operation and continue editing
                Trace.trace(TRACE_MASKF,
                    "   throw away user input and end");
                // IllegalUserDataException is unchecked here; it leaves panelAction before any
                // cancel request goes out, keeping the panel open.
                throw new IllegalUserDataException();
            }
        }
        sendCancelRequest(utm);
    Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean." +
                    "handleCancelButton()");
    }

    private void handleApplyButton(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingBean." +
                    "handleApplyButton()");
        utm.storeAllElements();
        // Nothing is posted when values equal the baseline, so a repeated Apply sends no request.
        if (hasSettingsChanged())
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            // The tasklet reads these keys; update(Object) expects the same "lock" and "relock"
            // names back.
            request.setData("request", "update");
            request.setData("lock", m_bAutoLockManagedObjectsToggle ? true : false);
            request.setData("relock", m_bRelockAfterTaskToggle ? true : false);
            postTaskletRequest(request);
            // save current state of changes
        originalLock = m_bAutoLockManagedObjectsToggle;
        originalRelock = m_bRelockAfterTaskToggle;
        }
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean." +
                    "handleApplyButton()");
    }

    private void handleOkButton(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingBean." +
                    "handleOkButton()");
        // Apply is done before the cancel request, which closes the panel.
        handleApplyButton(utm);
        sendCancelRequest(utm);
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean." +
                                "handleOkButton()");
    }


    /**
     * This asks the tasklet for the default settings.
     */
    private void handleDefaultsButton(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF,
                    "-> ObjectLockingSettingBean." +
                    "handleDefaultsButton()");
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("request","defaults");
        // The reply is expected back through update(Object) as a map with "lock" and "relock".
        postTaskletRequest(request);
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingBean." +
                    "handleDefaultsButton()");
    }

    private void sendCancelRequest(UserTaskManager utm)
    {
        PanelTaskletRequest request = new PanelTaskletRequest();
        // A canceled request ends the task; OK uses it too, after applying.
        request.setCanceled();
        postTaskletRequest(request);
    }
    /**
     * This method returns data  from AutoLockManagedObjectsToggle to the respective UI
     * element.
     */
    public boolean isAutoLockManagedObjectsToggle()
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "isAutoLockManagedObjectsToggle(), return " +
                    m_bAutoLockManagedObjectsToggle);
        return m_bAutoLockManagedObjectsToggle;
    }

    /**
     * This method sets data in AutoLockManagedObjectsToggle from the respective UI element.
     */
    public void setAutoLockManagedObjectsToggle(boolean b) 
        throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "setAutoLockManagedObjectsToggle(), b=" + b);
        m_bAutoLockManagedObjectsToggle = b;
    }

    /**
     * This method returns data  from RelockAfterTaskToggle to the respective UI
     * element.
     */
    public boolean isRelockAfterTaskToggle()
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "isRelockAfterTaskToggle(), return " + 
                    m_bRelockAfterTaskToggle);
        return m_bRelockAfterTaskToggle;
    }

    /**
     * This method sets data in RelockAfterTaskToggle from the respective UI element.
     */
    public void setRelockAfterTaskToggle(boolean b) 
        throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKF, "<> ObjectLockingSettingBean." +
                    "setRelockAfterTaskToggle(), b=" + b);
        m_bRelockAfterTaskToggle = b;
    }
    
    
    // *************************
    //  Abstract methods
    // *************************
    /**
     * This will load the current data into the bean.
     */
    public void load() {
        // Starts from the constructor values, so the panel first shows the original settings.
        init ();
    }
    
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    public void verifyChanges() 
      throws IllegalUserDataException
    {  }
    
    /**
     * Not needed here since applicable values stored by this page are sent
     * to the tasklet when OK or Apply is selected.
     */
    public void save()
    {}
}
