package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.UserObject;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * UserConfigSubTasklet
 * 
 * Represents a subpanel of the AdvancedUserPanel tasklet.  Each section of 
 * preferences: ManagedResources, Notifications, Filters should extend this 
 * class.
 */

public abstract class UserConfigSubTasklet extends NotificationAbstractTasklet 
{    
    public static final String USER_NAME = "UserName";

    // trace values
    private static final String TRACE_MASKT = "XNTYCSTT";
    private static final String TRACE_MASKF = "XNTYCSTF";
    private static final String TRACE_MASKD = "XNTYCSTD";

    private String userName;
    private Serializable userData;
    /**
     * While cancel is false, destroy() writes userData back to the user.
     */
    boolean cancel = false;
    
    /** 
     * Standard  constructor
     */
    public UserConfigSubTasklet() 
    {
    }

    /**
     * This key names the UserObject attribute that holds the subclass's data.
     */
    abstract String getSinkKeyName();
    public String getUserName()
    {
        return userName;
    }
    
    public Serializable getUserData()
    {
        return userData;
    }
    
    public void setUserData(Serializable data)
    {
        userData = data;
    }

    /**
     * This method is called by the framework destroy tasklet instance
     */
    public void destroy() 
    {
        // Subclasses only update userData, because it is stored on the user under getSinkKeyName()
        // at destroy. The user is looked up again by userName.
        if ( !cancel )
        {
            UserObject user = 
                (UserObject)NotificationService.getManager().getUsers().get(userName);        
            if ( user != null ) user.setAttribute(getSinkKeyName(),userData);
        }
    }
    
    /**
     * This method is called by the framework to have me process a request
     * @param PanelTaskletRequest request -- the TaskletRequest from the build
     * @param PanelTaskletResponse response  -- the response from the tasklet
     */          
    public void service(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException 
    {
        Trace.trace(TRACE_MASKT,"<> UserConfigSubTasklet.service()");
        // get the command name from the request
        String sCommandName = (String)request.getData("CommandName");
    
        if(sCommandName == null) 
        {
            sCommandName = "";
        }
        
        // if this is initial request
        if (request.isInitialRequest()) 
        {
            serviceInitial(request,response);
        } 
        else if (((request.isCanceled()) || (request.isDisposed())) || (sCommandName.equals("") || sCommandName.equals("CANCEL"))) 
        { 
            // if this is disposal request 
            serviceDisposed(request, response);
        } 
        else
        {
            // Other requests only replace userName when they carry DataMapUserName; this class
            // does nothing else with them.
            if(request.getData("DataMapUserName") != null)
            {
                userName = (String)request.getData("DataMapUserName");
            }
        }
    }
    
    /**
     * Called to load the user's data for the initial request
     * @param PanelTaskletRequest req
     */
    private final void serviceInitial(PanelTaskletRequest req,PanelTaskletResponse resp) throws TaskletException
    {
        Trace.trace(TRACE_MASKD,"<> serviceInitial()");

        // USER_NAME picks the user. When no such user exists, userData keeps its current value.
        userName = (String)req.getData(USER_NAME);
        UserObject user = (UserObject)NotificationService.getManager().getUsers().get(userName);   
        if(user != null)   
        {
            userData = user.getAttribute(getSinkKeyName());
        }

        // subclass will create and launch its panels
    }
    
}
