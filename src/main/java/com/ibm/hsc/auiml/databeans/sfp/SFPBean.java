package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.text.SimpleDateFormat;

/** This class represents the base class for the SFP UI beans.
  *
*/

public abstract class SFPBean extends PanelBean
{
    /**
        *  Trace collateral.
        */
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";

    /**
     * Month/day/four-digit year with a 24-hour clock. The instance is static and shared by every
     * bean.
     */
    public static final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    private boolean manage = true;

    private boolean writeAccess = true;
    public static final String SHOW_NAME_VALUE_PAIR = "SHOW_NAME_VALUE";

    public static final String EVENT_KEY = "event";
    public static final String BEAN_KEY = "bean";
    public static final String BEAN_NAME_KEY = "bean_name";

    public static final String PROBLEM_KEY_KEY = "problem_key";

    /**
      * Basic constructor for all subclasses.
      * @param manage <b>true</b> if called in context of Manage SE Panel otherwise <b>false</b>.
      * @param writeAccess <b>true</b> if User has write access to resources otherwise <b>false</b>.
      */
    public SFPBean(boolean manage, boolean writeAccess)
    {
        this.manage = manage;
        this.writeAccess = writeAccess;

        // The name is the class name plus the current millisecond. Two beans of the same class
        // built in the same millisecond get the same name.
        setBeanName(this.getClass().getName()+System.currentTimeMillis());
    }

    public boolean isManage()
    {
        return manage;
    }

    /**
     * Returns if user has Write Access
     * @return Boolean <b>true</b> if user has write access, else <b>false</b>.
     */
    public boolean hasWriteAccess()
    {
        return writeAccess;
    }

    /**
     * Reflects User Write Access in Bean
     * @param writeAccess User Write Access
     */
    protected void setWriteAccess(boolean writeAccess)
    {
        this.writeAccess = writeAccess;
    }

    /**
      * For lack of a better way to communicate between a modal and a normal
      * dialog, this is done here.
      * 
	 * @param obj The event code; SHOW_NAME_VALUE_PAIR shows the selected
	 * field's name and value in a message.
	 */ 
    public void update(Object object)
    {
        // The base class handles the object first. The name/value message is shown only
        // afterwards.
        super.update(object);

        if (SHOW_NAME_VALUE_PAIR.equals(object))
        {
            String[] nameValuePair = getSelectedFieldNameValue();

            // Null means nothing is selected, and an empty name also suppresses the message. Index
            // 0 holds the name and index 1 the value.
            if (nameValuePair != null && nameValuePair[0].length() > 0)
            {
                // The value is passed before the name here.
                TaskMessage msg = new TaskMessage(getUserTaskManager(),nameValuePair[1],nameValuePair[0],2,null,null);
    
                msg.invoke();
            }
        }
    }

    /**
      * Returns the name and value of the selected field, or null if there is none.
      * Subclasses override this.
      */
    public String[] getSelectedFieldNameValue()
    {
        return null;
    }

    /**
      * This method is called when the any of the buttons on the panels were hit.
      * @param action The active object on the panel which triggered an action.
      */
    public void panelAction(TaskActionEvent action)
    {
        if (Trace.LEVEL >= 1)
           Trace.trace(TRACE_MASKT,"->SFPBean.panelAction() for "+getBeanName());
           
        if (Trace.LEVEL >= 3)
        {
           Trace.trace(TRACE_MASKD,"SFPBean.panelAction() eltName is "+action.getElementName()+ " and cmd is "+ action.getActionCommand());
        }

        PanelTaskletRequest request = new PanelTaskletRequest();

        // Either the element name "Cancel" or the command "CANCEL" counts as a cancel. A cancel
        // posts only the bean name and marks the request disposed. Every other action carries the
        // event and this bean.
        if (!(action.getElementName().equals("Cancel") || action.getActionCommand().equals("CANCEL")))
        {
               // Put the action event on the request with the key event
            request.setData(EVENT_KEY,action);

            // Put this bean on the request with the key bean
            getUserTaskManager().storeAllElements();
                                                                            
            // storeAllElements has already run at this point, so the bean is put on the request
            // only after it.
            request.setData(BEAN_KEY,this);
        }
        else
        {
            request.setData(BEAN_NAME_KEY,getBeanName());
            request.setDisposed();
        }

        // Both the cancel and non-cancel paths post a request.
        postTaskletRequest(request);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-SFPBean.panelAction() for "+getBeanName());
    }

    /**
      * Prefixes the panel caption with the Manage or Repair title.
	 */
    protected void setTitle()
    {
        UserTaskManager task = getUserTaskManager();

        // With no task manager the caption is left as it is.
        if (task != null)
        {
            String title = null;
            
            if (isManage())
                title = HSCResourceBundleUtil.getMessage("SFPResourceBundle","MANAGE_SERVICEABLE_EVENTS_DASH","Manage Serviceable Events -");
            else
                title = HSCResourceBundleUtil.getMessage("SFPResourceBundle","REPAIR_SERVICEABLE_EVENT_DASH","Repair Serviceable Event - ");

            // The prefix is added in front of the existing caption, so each call adds it again.
            // The Manage default has no trailing space; the Repair default does.
            title += task.getCaptionText(getPanelName());

            task.setCaptionText(getPanelName(),title);
        } 
    }
    
      /**
      * The generic getPanelName method that gets overridden in subclasses
      */
	public abstract String getPanelName();

}
