package com.ibm.hwmca.fw.shutdown;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

/**
 * 
 *  Provides a representation of a description of a shutdown request
 *  
 */
public class ShutdownRequest
{

    /**
     * 
     * Restart an HMC application instance
     */
    public static final int TYPE_RESTART_APPLICATION = 1;

    /**
     * 
     * Restart the HMC user interface and applications
     */
    public static final int TYPE_RESTART_CONSOLE = 2;

    /**
     * 
     * Shutdown the HMC console
     */
    public static final int TYPE_SHUTDOWN_CONSOLE = 3;

    /**
     * 
     * Power off the HMC console
     */
    public static final int TYPE_POWEROFF_CONSOLE = 4;
    
    private LocalizableText applicationName = null;
    private LocalizableText applicationMessage = null;

    private int requestType = 0;

    private Date requestDate = null;

    /**
     * New requests are cancelable and immediate by default.
     */
    private boolean cancelable = true;

    private boolean deferred = false;
    
    private static final String TRACE_MASKT = "XSHTMGRT";
    private static final String TRACE_MASKF = "XSHTMGRF";
    private static final String TRACE_MASKD = "XSHTMGRD";

  /**
   * 
   * ShutdownRequest constructor
   * 
   * @param applicationName
   * The application name
   * 
   * @param requestType
   * The shutdown request type:
   * 1 Restart Application, 2 Restart Console, 3 Shutdown the Console, 4 Power Off Console
   * 
   * @param applicationMessage
   * An optional shutdown message to be displayed at the beginning of the shutdown operation
   * 
   * @param requestDate
   * The scheduled date/time of the shutdown request
   *
   * @throws IllegalArgumentException
   * Thrown if an invalid shutdown request type parameter or an invalid application name is specified.
   */
    public ShutdownRequest ( LocalizableText applicationName,
                              int requestType,
                              LocalizableText applicationMessage,
                              java.util.Date requestDate )
            throws IllegalArgumentException
    {
        Trace.trace( TRACE_MASKF,"-> ShutdownRequest" );
        // A null name is rejected first, so toString() can rely on applicationName being non-null.
        if ( applicationName != null )
        	this.applicationName = applicationName;
        else
            throw new IllegalArgumentException( "Invalid application name specified." );

        // Only types 1-4 are accepted; anything else throws IllegalArgumentException.
        switch ( requestType ) {
            case TYPE_RESTART_APPLICATION:
            case TYPE_RESTART_CONSOLE:
            case TYPE_SHUTDOWN_CONSOLE:
            case TYPE_POWEROFF_CONSOLE:
                this.requestType = requestType;
                this.applicationMessage = applicationMessage;
                if ( requestDate != null ) {
                    this.requestDate = requestDate;
                }
                else {
                    // A null date means now, so requestDate is never null after construction. A
                    // supplied Date is stored as the same object.
                    this.requestDate = new Date();
                }
                break;
            default:
                throw new IllegalArgumentException( "Invalid request type specified." );
        }
        Trace.trace( TRACE_MASKF,"<- ShutdownRequest" );
    }

  /**
   * ShutdownRequest constructor
   * 
   * @param applicationName
   * The application name.
   * 
   * @param requestType
   * The shutdown request type:
   * 1 Restart Application, 2 Restart Console, 3 Shutdown the Console, 4 Power Off Console
   * 
   * @param applicationMessage
   * An optional shutdown message to be displayed at the beginning of the shutdown operation
   * 
   * @throws IllegalArgumentException
   * Thrown if an invalid shutdown request type parameter or an invalid application name is specified.
   * 
   */
    public ShutdownRequest ( LocalizableText applicationName,
                              int requestType,
                              LocalizableText applicationMessage )
        throws IllegalArgumentException
    {
      
         this(applicationName, requestType, applicationMessage, null); 
         Trace.trace( TRACE_MASKF,"<> ShutdownRequest(Ltext, reqtype, Ltext" );

    }
    /**
     * 
     * Return the application name
     * 
     * @return <code>applicationName</code> The application name this request is for.
     */
   public LocalizableText getApplicationName()
   {
     return this.applicationName;
   }

    /**
     * 
     * Return the application message
     * 
     * @return <code>applicationMessage</code>
     * The application message this request is to be displayed at the beginning of a shutdown operation.
     */
    public LocalizableText getApplicationMessage ()
    {
        return this.applicationMessage;
    }

    /**
     * 
     * Return the request type
     * 
     * @return <code>int</code>
     * The shutdown request type.
     */
    public int getRequestType ()
    {
        return this.requestType;
    }

    /**
     * 
     * Return the request date
     * 
     * @return <code>java.util.Date</code>
     * The request date.
     */
    public Date getRequestDate ()
    {
        return this.requestDate;
    }

    /**
     * 
     * setCancelable
     * 
     * Sets whether the console owner may cancel this operation
     * 
     * @param cancelable
     * True to allow user (or framework owner of console) to cancel this shutdown
     */
    public void setCancelable ( boolean cancelable )
    {
        this.cancelable = cancelable;
    }

    /**
     * 
     * Indicates whether the console's owner may cancel this operation
     * 
     * @return true This request may be canceled
     */
    public boolean isCancelable ()
    {
        return this.cancelable;
    }

    /**
     * 
     * Indicates whether this operation is to be deferred until the task
     * computation work completes.
     * 
     * @param deferred
     * True to indicate that the request shouldn't be performed immediately
     */
    public void setDeferred ( boolean deferred )
    {
        this.deferred = deferred;
    }

    /**
     * 
     * Indicates whether the operation is to be performed after the task
     * computation work completes, otherwise it should happen immediately.
     * 
     * @return true The request should be performed later
     */
    public boolean isDeferred ()
    {
        return this.deferred;
    }
    
    /**
     * 
     * Returns the exit status for the HMC console to use when exiting in response to a shutdown request
     * 
     * @return <code>int</code>
     * The exit status:
     * 100: Restart Application, 101: Restart Console, 102: Shutdown the Console, 103: Power Off Console
     */
    public int getExitStatus()
    {
      Trace.trace( TRACE_MASKF,"-> getExitStatus" );
      int rc;
      switch(this.getRequestType()) {
         case TYPE_RESTART_APPLICATION:
            rc = 100;
            break;
         case TYPE_RESTART_CONSOLE:
            rc = 101;
            break;
         case TYPE_SHUTDOWN_CONSOLE:
            rc = 102;
            break;
         case TYPE_POWEROFF_CONSOLE:
            rc = 103;
            break;
         default:
            rc = 101;
            break;
      }
      Trace.trace( TRACE_MASKF,"<- getExitStatus" );
      return rc;
    }
    
    /**
     * 
     * Returns a framework based commmand that may be issued to shutdown reboot/halt/poweroff the
     * console if the framework can't handle the shutdown.
     * 
     * @return <code>java.lang.String</code>
     * The framework based command
     * 
     */
    public String getFallbackCommand()
    {
       String cmd;
       switch (this.getRequestType()) {
          case TYPE_SHUTDOWN_CONSOLE:
             cmd = "halt";
             break;
          case TYPE_POWEROFF_CONSOLE:
             cmd = "poweroff";
             break;
          default:
             cmd = "reboot";
              break;
       }
       return cmd;
    }

  /**
   * 
   * Returns the string representation of the request
   * 
   * @return <code>java.lang.String</code>
   * The string description of the request
   */
    public String toString()
    {
        // The hash is Object's identity hash, since this class does not override hashCode(). Only
        // the message needs a null check; name and date are always set.
        StringBuffer result = new StringBuffer(this.getClass().getName())
          .append("@").append(this.hashCode()).append("[Type=")
          .append(this.requestType).append(", Application name=")
          .append(this.applicationName.toString()).append(", Application message=")
          .append((this.applicationMessage == null) ? "null" : this.applicationMessage.toString()).append(", date=")
          .append(this.requestDate.toString()).append(", cancelable=")
          .append(this.isCancelable() ? "true" : "false").append(", deferred=")
          .append(this.isDeferred() ? "true]" : "false]");
        return result.toString();
    }

}
