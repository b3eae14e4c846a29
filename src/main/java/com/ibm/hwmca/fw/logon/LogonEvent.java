package com.ibm.hwmca.fw.logon;

import com.ibm.hwmca.fw.task.UserContext;

import java.util.EventObject;

/**
 * Object representing a logon event
 */
public class LogonEvent extends EventObject
{
    /**
     * Event type codes. LogonManager maps each one to a single LogonListener method.
     */
    public static final int LOGON = 1;
    public static final int LOGOFF = 2;
    public static final int DISCONNECT = 3;
    public static final int RECONNECT = 4;

    /**
     * The type is fixed at construction. User context and session id stay null until they are set.
     */
    private int type;
    private UserContext userContext;
    private String hmcSessionId;


    /**
     * Constructor
     *
     * @param obj the source of the event
     * @param type the type of logon event (use constants defined in this class)
     */
    public LogonEvent( Object obj, int type )
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super( obj );
        this.type = type;
    }

    /**
     * Get the event type
     *
     * @return type of logon event
     */
    public int getType()
    {
        return type;
    }

    /**
     * Get the UserContext for this event
     *
     * @return the UserContext
     */
    public UserContext getUserContext()
    {
        return userContext;
    }

    /**
     * Get the HMC session id associated with this logon
     *
     * @return the HMC session id
     */
    public String getSessionId()
    {
	return hmcSessionId;
    }
    
    /**
     * Set the UserContext for this event
     *
     * @param userContext the UserContext
     */
    public void setUserContext( UserContext userContext )
    {
        this.userContext =  userContext;
    }

    /**
     * Set the session id returned by HMC for this request.
     *
     * @param id the HMC session id
     */
    public void setSessionId( String id )
    {
	hmcSessionId = id;	
    }
}
