package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * <br>Title:  UserEmailConfigPanelBean
 * <br>Description: A UserEmailConfigPanelBean
 */
public class UserEmailConfigPanelBean extends PanelBean implements NotificationConstants
{
    // debugging trace settings
    private static final String TRACE_MASKT = "XNTYUECT";
    private static final String TRACE_MASKF = "XNTYUECF";
    private static final String TRACE_MASKD = "XNTYUECD";
    
    private String m_sEmailInput;

    private Map data;
    private Map startData;

    private static final String DATA_MAP_EMAIL = "DataMapEmail";

    public static final String TASKLET_DATA_MAP = "TaskletDataMap";

    /**
     * Standard default constructor
     */
    public UserEmailConfigPanelBean() 
    {
        super();
    }

    /**
     * Called by the framework on an action event
     * @param TaskActionEvent tae
     */
  
    public void panelAction(TaskActionEvent tae) 
    {
        Trace.trace(TRACE_MASKT,"<> panelAction()");
        
    }


    /**
     * Called by the framework on an parental action event
     * @param TaskActionEvent tae
     */
  
    public void parentalAction(TaskActionEvent tae, PanelBean panelBean) 
    {
        Trace.trace(TRACE_MASKT,"-> parentalAction()");
        // The panel fields are stored first, because buildMap reads m_sEmailInput.
        userTaskManager.storeAllElements();
        
        // Only the parent's OK and Cancel are handled. Both cast the event to
        // DataUpdateTaskActionEvent to read DataMapUserName.
        if(tae.getActionCommand().equals("OKButton")) 
        {
            PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest(this.getClass().getName()+getMountPrefix());

            // send the data from this panel
            panelTaskletRequest.setData(TASKLET_DATA_MAP,buildMap());

            // the command name will tell the tasklet what to do when we
            // notify it...
            panelTaskletRequest.setData("CommandName","OKButton");
        
            // pass user whose preferences changed to identify destination
            // dataMap
            panelTaskletRequest.setData("DataMapUserName", ((DataUpdateTaskActionEvent)tae).getData().get("DataMapUserName"));

            postTaskletRequest(panelTaskletRequest);
        } 
        else if (tae.getActionCommand().equals("CancelButton"))
        {
            PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest(this.getClass().getName()+getMountPrefix());

            // the command name will tell the tasklet what to do
            panelTaskletRequest.setData("CommandName","CancelButton");

            panelTaskletRequest.setData("DataMapUserName",((DataUpdateTaskActionEvent)tae).getData().get("DataMapUserName"));
      

            // Cancel sends no email data, only the command and the user name.
            postTaskletRequest(panelTaskletRequest);
        }
        
        Trace.trace(TRACE_MASKT,"<- parentalAction()");
    }

    /** whether the email differs from the value loaded into the panel */
    private boolean dataChanged()
    {
        // This compares the email loaded into startData with the DataMapEmail entry in data. It
        // needs load() to have run first, and startData's value is never null after load().
        return !(startData.get(DATA_MAP_EMAIL).equals(data.get(DATA_MAP_EMAIL)));
    }

    /** build and return the map based on the current fields of the panel */
    private Map buildMap()
    {
        HashMap mapInfo = new HashMap();
        // Only the email is sent, under the same DataMapEmail key that load() reads.
        mapInfo.put(DATA_MAP_EMAIL,m_sEmailInput);

        return mapInfo;
    }
    
    /**
     * Called to get the framework to verify the changes
     */
    public void verifyChanges() throws IllegalUserDataException 
    {
        Trace.trace(TRACE_MASKT,"<> verifyChanges()");
    }
    
    /**
     * Called to get the framework to save the changes.
     */
    public void save() 
    {
        Trace.trace(TRACE_MASKT,"<> save()");
    }
    
    /**
     * Called just before the framework builds the GUI
     */
    public void prepare() 
    {
        Trace.trace(TRACE_MASKT,"<> prepare()");
    }
    
    /**
     * Called just after the bean is instantiated
     */
    public void load() 
    {
        // read my data here
        if (data != null) 
        {
            // A missing map or a missing email leaves the field as "", so the panel starts empty
            // rather than null.
            m_sEmailInput = (String)data.get("DataMapEmail");
        } 
        else 
        {
            data = new HashMap();
        }

        if(m_sEmailInput == null)
        {
            m_sEmailInput = "";
        }

        // grab a separate copy for differencing changes
        this.startData = new HashMap();
        startData.put(DATA_MAP_EMAIL,m_sEmailInput);
    }
    
    /**
     * A tasklet calls this to set its map of data
     */
    public void setData(Map mapData) 
    {
        this.data = mapData;
    }


    /** begin getters / setters */

    /**
     * Getter for email input
     * @return String
     */
    public String getEmailInput() 
    {
        return m_sEmailInput;
    }


    /**
     * Setter for email input
     */
    public void setEmailInput(String sEmail) throws IllegalUserDataException 
    {
        this.m_sEmailInput = sEmail;
    }
   
        
}
