package com.ibm.hwmca.fw.shutdown;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.system.KeepAliveTasklet;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * Shutdown manager for orderly shutdown of applications and HMC
 * 
 * The shutdown manager is used to perform an orderly shutdown of an application
 * or the entire HMC framework.
 * 
 * 
 */
public final class ShutdownManager
    implements TaskErrorIds
{

    private static final String TRACE_MASKT = "XSHTMGRT";
    private static final String TRACE_MASKF = "XSHTMGRF";
    private static final String TRACE_MASKD = "XSHTMGRD";

    static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
            (byte) 85, "ShutdownMgr");
    /**
     * Used three ways: 10*1000 ms wait after the local client shutdown, 10*400 = 4000 ms wait
     * before exit, and the raw value 10 as the listeners' timeLeft.
     */
    private static final long SHUTDOWN_DELAY = 10L; // Number of seconds to wait after each step of shutdown

    /**
     * Created lazily under the class lock in getShutdownManager(), so every caller shares one
     * instance.
     */
    private static ShutdownManager shutdownManager = null;
    /**
     * Set when an immediate request starts and never cleared in this class. After the first one
     * starts, every later shutdownRequest call throws ShutdownInProcessException, deferred
     * requests included.
     */
    private ShutdownRequest currentRequest = null;
    /**
     * Only ever appended to. Starting a deferred request does not remove it from this list.
     */
    private ArrayList deferredRequests = new ArrayList();
    /**
     * A set, so adding the same listener twice keeps one entry and notifies it once.
     */
    private HashSet listeners = new HashSet();

    private List shutdownScripts = new ArrayList(); // List of scripts to execute at shutdown time
    private List startupScripts = new ArrayList(); // List of scripts to execute at startup time
   
    public static final int EXECUTE_AT_SHUTDOWN = 1;
    public static final int EXECUTE_AT_STARTUP = 2;
              
    private static final String SHUTDOWN_SCRIPTS  = "shutdownscripts";
    private static final String SHUTDOWN_SCRIPTNAME  = "atShutdown";
    private static final String STARTUP_SCRIPTNAME  = "atStartup";


    /**
     * 
     * Get an instance of the shutdown manager.
     * 
     * @return shutdownManager The shutdown manager.
     */
    public synchronized static ShutdownManager getShutdownManager ()
    {
        Trace.trace( TRACE_MASKT,"-> getShutdownManager" );
        if ( shutdownManager == null ) {
            shutdownManager = new ShutdownManager();
        }

        Trace.trace( TRACE_MASKT,"<- getShutdownManager" );
        return shutdownManager;

    }

    /**
     * 
     * Private constructor for the shutdown manager. The shutdown manager is a
     * singleton class and should only be instantiated by the
     * <code>getShutdownManager</code> method.
     */
    private ShutdownManager()
    {
        Trace.trace( TRACE_MASKF,"<> ShutdownManager.ctor()" );
    }

    /**
     * 
     * Performs the orderly shutdown based on the shutdown request.
     * 
     * This is a package private method used by the native code
     * 
     * @param text
     * The localized text using the framework's Localized text method.
     * This is res bundle text that is used.
     * 
     * @param messageText
     * The application message to be displayed at start of shutdown or null if not
     * present.
     * This is res bundle text that is used.
     * @param operationType
     * Type of operation (1, 2, 3, 4 - see @link ShutdownRequest#getRequestType())
     * 
     * @throws IllegalArgumentException
     * Thrown if an illegal/unsupported operationType parameter is specified.
     * 
     * @return <code>int</code> 0 shutdown succeeded 1 shutdown denied 2
     * shutdown in process
     */
    private static int nativeRestart ( String text, String messageText, 
                                       int operationType ) 
      throws IllegalArgumentException 
    {
        Trace.trace( TRACE_MASKF,"-> nativeRestart()" );
        ShutdownManager manager;
        int rc;

        try {
            ShutdownRequest request = new ShutdownRequest( new LocalizableText(
                    text ), operationType,
                    messageText == null ? null : new LocalizableText(messageText) );
            manager = ShutdownManager.getShutdownManager();
            boolean result = manager.shutdownRequest( request );
            if ( result ) {
                rc = 0;
            }
            else {
                rc = 1;
            }
        }
        catch ( ShutdownInProcessException e ) {
            rc = 2;
        }
        Trace.trace( TRACE_MASKF,"<- nativeRestart()" );
        return rc;
    }

    /**
     * 
     * Performs an orderly shutdown and restart of an HMC based application
     * only. The framework core, tasks, and applications should be shutdown
     * orderly. The Swing based console is not restarted.
     * 
     * @param applicationName
     * The application name, displayed to the user when the shutdown request
     * begins, in a fully externalized message with variables
     * 
     * @param applicationMessage
     * An optional message to be displayed to the user when the shutdown request
     * begins.
     * This is a non res bundle text (a pre-localized string) and is used as is.
     * @param requestDate
     * The date of the request, or null for now
     * 
     * @throws ShutdownInProcessException
     * Thrown if a shutdown operation is already in process
     * @throws IllegalArgumentException
     * Thrown if the applicationName parameter is null
     * 
     * @return <code>boolean</code> The shutdown operation status (true if ok
     * to proceed, false if request denied)
     */
    public static boolean restartApplication ( LocalizableText applicationName,
                                               LocalizableText applicationMessage,
                                               java.util.Date requestDate )
            throws ShutdownInProcessException, IllegalArgumentException
    {
        Trace.trace( TRACE_MASKF,"-> restartApplication" );
        ShutdownManager manager = getShutdownManager();
        ShutdownRequest request = new ShutdownRequest( applicationName, ShutdownRequest.TYPE_RESTART_APPLICATION,
                    applicationMessage, requestDate );

        Trace.trace( TRACE_MASKF,"<- restartApplication" );
        return manager.shutdownRequest( request );
    }

    /**
     * 
     * Performs an orderly shutdown and restart of the entire HMC framework
     * 
     * @param applicationName
     * The application name, displayed to the user when the shutdown request
     * begins, in a fully externalized message with variables
     * @param applicationMessage
     * An optional message to be displayed to the user when the shutdown request
     * begins.
     * This is a non res bundle text (a pre-localized string) and is used as is.
     * @param requestDate
     * The date of the request, or null for now
     * @throws ShutdownInProcessException
     * Thrown if a shutdown operation is already in process
     * @throws IllegalArgumentException
     * Thrown if the applicationName parameter is null
     * @return <code>boolean</code> The shutdown operation status (true if ok
     * to proceed, false if request denied)
     */
    public static boolean restartConsole ( LocalizableText applicationName,
                                           LocalizableText applicationMessage,
                                           java.util.Date requestDate )
            throws ShutdownInProcessException, IllegalArgumentException
    {
        Trace.trace( TRACE_MASKF,"-> restartConsole" );
        ShutdownManager manager = getShutdownManager();
        ShutdownRequest request = new ShutdownRequest( applicationName,
                ShutdownRequest.TYPE_RESTART_CONSOLE, applicationMessage,
                requestDate );
        boolean result = manager.shutdownRequest( request );
        Trace.trace( TRACE_MASKF,"<- restartConsole" );
        return result;
    }

    /**
     * 
     * Performs an orderly shutdown of the entire HMC framework
     * 
     * @param applicationName
     * The application name, displayed to the user when the shutdown request
     * begins, in a fully externalized message with variables
     * @param applicationMessage
     * An optional message to be displayed to the user when the shutdown request
     * begins.
     * This is a non res bundle text (a pre-localized string) and is used as is.
     * @param requestDate
     * The date of the request, or null for now
     * 
     * @throws ShutdownInProcessException
     * Thrown if a shutdown operation is already in process
     * @throws IllegalArgumentException
     * Thrown if the applicationName parameter is null.
     * 
     * @return <code>boolean</code> The shutdown operation status (true if ok
     * to proceed, false if request denied)
     */
    public static boolean shutdownConsole ( LocalizableText applicationName,
                                            LocalizableText applicationMessage,
                                            java.util.Date requestDate )
        throws ShutdownInProcessException, IllegalArgumentException
    {
        Trace.trace( TRACE_MASKF,"-> shutdownConsole" );
        ShutdownManager manager = getShutdownManager();
        ShutdownRequest request = new ShutdownRequest( applicationName,
                ShutdownRequest.TYPE_SHUTDOWN_CONSOLE, applicationMessage, requestDate );
        boolean result = manager.shutdownRequest( request );
        Trace.trace( TRACE_MASKF,"<- shutdownConsole" );
        return result;
    }

    /**
     * 
     * Performs an orderly power off of the entire HMC framework
     * 
     * @param applicationName
     * The application name, displayed to the user when the shutdown request
     * begins, in a fully externalized message with variables
     * @param applicationMessage
     * An optional message to be displayed to the user when the shutdown request
     * begins.
     * This is a non res bundle text (a pre-localized string) and is used as is.
     * @param requestDate
     * The date of the request, or null for now
     * 
     * @throws ShutdownInProcessException
     * Thrown if a shutdown operation is already in process
     * @throws IllegalArgumentException
     * Thrown if the applicationName parameter is null
     * 
     * @return <code>boolean</code> The shutdown operation status (true if ok
     * to proceed, false if request denied)
     */
    public static boolean poweroffConsole ( LocalizableText applicationName,
                                            LocalizableText applicationMessage,
                                            java.util.Date requestDate )
            throws ShutdownInProcessException, IllegalArgumentException
    {
        Trace.trace( TRACE_MASKF,"-> poweroffConsole" );
        ShutdownManager manager = getShutdownManager();
        ShutdownRequest request = new ShutdownRequest( applicationName,
                ShutdownRequest.TYPE_POWEROFF_CONSOLE, applicationMessage, requestDate );
        boolean result = manager.shutdownRequest( request );
        Trace.trace( TRACE_MASKF,"<- poweroffConsole" );
        return result;
    }

    /**
     * 
     * shutdownRequest
     * 
     * Processes the specified shutdown request.
     * 
     * @synchronized
     * 
     * @param request
     * The shutdown request to be processed.
     * 
     * @return true if successful
     * 
     * @exception ShutdownInProcessException
     * Thrown if a shutdown operation currently is in process
     */
    public synchronized boolean shutdownRequest ( ShutdownRequest request )
            throws ShutdownInProcessException
    {
        Trace.trace( TRACE_MASKF,"-> shutdownRequest" );
        // Checked before the deferred test, so even queuing a deferred request fails while a
        // shutdown is running.
        if ( currentRequest != null ) {
            throw new ShutdownInProcessException( currentRequest );
        }

        boolean canceled = false;
        if ( request.isDeferred() ) {
            // Queued only; nothing starts, and true is returned. startDeferredRequest() begins it
            // later.
            deferredRequests.add( request );
        }
        else {
            if ( request.isCancelable() ) {
                // cancellation is not checked; the request always proceeds
            }

            if ( !canceled ) {
                // Set under this lock before the worker starts, so a concurrent caller already
                // sees a shutdown in process.
                currentRequest = request;
                Thread reqThread = new Thread( new RequestThread( request ) );
                reqThread.start();
            }
        }
        Trace.trace( TRACE_MASKF,"<- shutdownRequest" );
        return (!canceled);
    }

    /**
     * 
     * queryDeferredRequests
     * 
     * Returns a List containing deferred shutdown requests currently
     * queued. If no deferred requests are queued, null is returned.
     * 
     * @synchronized
     * 
     * @return <code>java.util.List</code> Queued deferred requests
     */
    public synchronized List queryDeferredRequests ()
    {
        // Hands back the manager's own list, not a copy. An empty queue yields null, not an empty
        // list.
        if ( deferredRequests.size() > 0 ) {
            return deferredRequests;
        }

        return null;
    }

    /**
     * 
     * startDeferredRequest
     * 
     * Begins a deferred shutdown request. This is useful for starting shutdown
     * requests that were not able to occur because of user cancellations or
     * failures other than the framework being busy.
     * 
     * @synchronized
     * 
     * @return true if the deferred request was acceptable
     * 
     * @exception ShutdownInProcessException
     * Thrown if a denial of the deferred shutdown request should occur due to a
     * shutdown request occurring
     * 
     * @throws IllegalStateException
     * Thrown if no deferred shutdown requests exist to be started.
     */
    public synchronized boolean startDeferredRequest ()
            throws ShutdownInProcessException, IllegalStateException
    {
        Trace.trace( TRACE_MASKF,"-> startDeferredRequest" );
        // Picks the highest request type, leaving it queued.
        ShutdownRequest req = getMostSevereDeferredRequest();

        if ( req == null ) {
            throw new IllegalStateException(
                    "No deferred shutdown requests to start" );
        }

        ShutdownRequest defer;
        // Cleared so shutdownRequest() runs it now instead of queuing it again. If a shutdown is
        // already running, the exception propagates with this flag already false.
        req.setDeferred( false );
        Iterator i = deferredRequests.iterator();
        while ( i.hasNext() ) {
            defer = (ShutdownRequest)i.next();
            Trace.trace( TRACE_MASKF,"Deferred request is: [" + defer.toString() + "]" );
        }

        // True means the request was started.
        boolean canceled = shutdownRequest( req );
        Trace.trace( TRACE_MASKF,"<- startDeferredRequest" );
        return canceled;
    }

    /**
     * 
     * queryPendingRequest
     * 
     * Returns the current pending request or null if no such request is in
     * progress
     * 
     * @synchronized
     * 
     * @return ShutdownRequest The pending request or null if no request is
     * pending
     */
    public synchronized ShutdownRequest queryPendingRequest ()
    {
        return currentRequest;
    }

    /**
     * addScript
     * 
     * Adds script to the list of scripts to execute during shutdown execution
     * processing or startup processing
     * 
     * @param script
     * Name of the script to execute
     * @param type
     * Type of script execution (at shutdown time or startup time)
     * 
     * @return true if the script is added false if the script was already in the
     * list of scripts that will be executed.
     * 
     * @error IllegalArgumentException if the script is specified as null
     * 
     * @error IllegalArgumentException if an invalid type of script execution is specified
     */
    public boolean addScript(String script, int type)
    {
       Trace.trace( TRACE_MASKF,"-> addScript" );
       // Arguments are checked before taking the lock, so bad input never touches the lists or
       // files.
       if (script == null) throw new IllegalArgumentException("Script specified as null");
       if (type != EXECUTE_AT_SHUTDOWN && type != EXECUTE_AT_STARTUP) throw new IllegalArgumentException("Invalid execution type specified");
       
       List list;
       boolean added = true;
       
       // Add the script to the specified list of scripts
       synchronized (this) {
          if (type == EXECUTE_AT_SHUTDOWN) {
             list = shutdownScripts;
             Trace.trace( TRACE_MASKF,"adding " + script + " to shutdown execution list" );
          }
          else {
             list = startupScripts;
             Trace.trace( TRACE_MASKF,"adding " + script + " to startup execution list" );
          }
          
          // Keeps each script at most once per list. A duplicate returns false and leaves the file
          // untouched.
          if (list.contains(script)) added = false;        
          else {
             added = true;
             list.add(script);            
          }
          
          // Rewrite the script if it was updated
          if (added) writeScripts(type); 
       }
                     
       
       Trace.trace( TRACE_MASKF,"<- addScript" );
       return added;
    }
    
    /**
     * removeScript
     * 
     * Removes script from the list of scripts to execute during shutdown execution
     * processing/startup processing
     * 
     * @param script
     * Name of the script to be removed from shutdownexecution processing
     * 
     * @param type
     * Type of script execution (at shutdown time or startup time)
     * 
     * @return true if the script is removed, false if the script isn't in the list
     * of scripts that will be executed.
     * 
     * @error IllegalArgumentException if the script is specified as null
     * 
     * @error IllegalArgumentException if an invalid type of script execution is specified
     */
     public boolean removeScript(String script, int type)
     {
        Trace.trace( TRACE_MASKF,"-> removeScript" );
        if (script == null) throw new IllegalArgumentException("Script specified as null");
        if (type != EXECUTE_AT_SHUTDOWN && type != EXECUTE_AT_STARTUP) throw new IllegalArgumentException("Invalid execution type specified");
        List list;
        boolean removed = true;
      
        // Remove the script from the specified list of scripts
        synchronized (this) {
           if (type == EXECUTE_AT_SHUTDOWN) {
              list = shutdownScripts;
              Trace.trace( TRACE_MASKF,"removing " + script + " from the shutdown execution list");
           }
           else {
              list = startupScripts;
              Trace.trace( TRACE_MASKF,"removing " + script + " from the startup execution list");
           }
           
           // Removes a single occurrence. A script not in the list returns false and leaves the
           // file untouched.
           removed = list.remove(script);
           
           // Rewrite the script if it was updated
           if (removed) writeScripts(type); 
           
        }           
        
        Trace.trace( TRACE_MASKF,"<- removeScript" );
        return removed;
     }
     
     
     /*
      * writeScripts
      * 
      * Writes the scripts to execute at shutdown time or startup time into the shutdown script
      * directory as a shell script that runs each of them.
      * 
      * @param type
      * The type of script being updated (shutdown or startup)
      */
     private void writeScripts(int type)
     {
        Trace.trace( TRACE_MASKF,"-> writeScripts" );
       
        // Write all of the scripts into the script that is executed at shutdown...
        try {
           BaseFileControl.makeFilePath(SHUTDOWN_SCRIPTS);           
           String filename = BaseFileControl.getFilePath(SHUTDOWN_SCRIPTS);
           List list;
           if (type == EXECUTE_AT_SHUTDOWN) {
             list = shutdownScripts;
             filename += SHUTDOWN_SCRIPTNAME;
             Trace.trace( TRACE_MASKF,"writing the shutdown execution script: " + filename);
           }
           else {
             list = startupScripts;
             filename += STARTUP_SCRIPTNAME;
             Trace.trace( TRACE_MASKF,"writing the startup execution script: " + filename);
           }
           String outputname = filename + ".out";
           File file = new File(filename);
           // The old file is always deleted first, so an empty list leaves no script file at all.
           file.delete();
                                     
           if (!list.isEmpty()) {   
              PrintStream fp = new PrintStream(new FileOutputStream(file));
              fp.println("#!/bin/sh");
              // Each run starts a fresh output log, which every script then appends to.
              fp.println("rm -f " + outputname);
              Iterator i = list.iterator();
              while (i.hasNext()) {
                 String script = (String) i.next();
                 fp.println("echo \"Executing script: " + script + "\" >> " + outputname + " 2>&1");
                 // For a script "/x/a.sh" the generated lines log "Executing script: /x/a.sh",
                 // make it executable if needed, then run it. All output goes to the .out file.
                 fp.println("if [ ! -x \""+script+"\" ]; then chmod +x \""+script+"\"; fi" + " >> " + outputname + " 2>&1");
                 fp.println("\"" + script + "\" >> " + outputname + " 2>&1");
              }
              fp.close();      
           }
           
        }
        catch (Exception e) {
           Trace.trace( TRACE_MASKF,"Exception writing shutdown script");
           FrameworkLog log = new FrameworkLog(classLogInfo, SHUTDOWN_WRITE_SCRIPT_ERROR);
           log.log();
        }
      
        Trace.trace( TRACE_MASKF,"<- writeScripts" );
     }

    /**
     * 
     * Returns the most severe deferred request from the list of queued deferred
     * requests. The request is not dequeued.
     * 
     * @return <code>ShutdownRequest</code> The most severe queued deferred
     * request or null if none are queued
     */
    private ShutdownRequest getMostSevereDeferredRequest ()
    {
        ShutdownRequest req = null;

        Iterator i = deferredRequests.iterator();
        while ( i.hasNext() ) {
            if ( req == null ) {
                req = (ShutdownRequest)i.next();
            }
            else {
                ShutdownRequest defer = (ShutdownRequest)i.next();
                // Higher type means more severe (4 power off down to 1 restart application).
                // Strict > keeps the earliest queued among equal types. Example: queued 2, 4, 4
                // picks the first 4.
                if ( defer.getRequestType() > req.getRequestType() ) {
                    req = defer;
                }
            }
        }
        return req;
    }

    /**
     * 
     * Logs the specified shutdown request to the log manager
     * 
     * @param request
     * The request to be written to the log manager
     */
    private void logShutdownRequest ( ShutdownRequest request )
    {
        Trace.trace( TRACE_MASKF,"-> logShutdownRequest" );
        // Written at INFO level with the request's toString().
        FrameworkLog log = new FrameworkLog( classLogInfo, SHUTDOWN_REQUEST_INFO );
        log.add( request.toString() );
        log.log( FrameworkLogAttributes.INFO_LOG );
        Trace.trace( TRACE_MASKF,"<- logShutdownRequest" );
        return;
    }

    /**
     * 
     * Adds a shutdown listener to the set of listeners who are informed at the
     * start of the shutdown process
     * 
     * @param listener
     * The listener to add
     */
    public void addShutdownListener ( ShutdownListener listener )
    {
        Trace.trace( TRACE_MASKF,"-> addShutdownListener" );
        // Null is rejected here because the notification loop would call a method on it.
        if ( listener == null )
            throw new NullPointerException( "Cannot add null listener" );
        synchronized ( listeners ) { listeners.add( listener ); }
        Trace.trace( TRACE_MASKF,"<- addShutdownListener" );
        return;
    }

    /**
     * 
     * Removes the shutdown listener from the shutdown listener list
     * 
     * @param listener
     * The listener to initiate shutdown removal
     * @return if successful
     */
    public boolean removeShutdownListener ( ShutdownListener listener )
    {
        Trace.trace( TRACE_MASKF,"-> removeShutdownListener" );
        boolean result;
        synchronized ( listeners ) { result = listeners.remove( listener ); }
        Trace.trace( TRACE_MASKF,"<- removeShutdownListener" );
        return result;
    }

    /**
     * 
     * Returns the shutdown listener set
     * 
     * @return Set Set of ShutdownListeners
     */
    private Set getShutdownListeners ()
    {
        Trace.trace( TRACE_MASKF,"-> getShutdownListeners" );
        // A shallow copy, so the request thread iterates a snapshot. Listeners added or removed
        // later do not affect a notification already under way.
        Set results;
        synchronized ( listeners ) { results = ( (Set)listeners.clone() ); }
        Trace.trace( TRACE_MASKF,"<- getShutdownListeners" );
        return results;
    }

    /*
     * **************************************************************** *
     * *******************RequestThread Implementation****************** *
     * ****************************************************************
     */
    class RequestThread
        implements Runnable
    {

        private ShutdownRequest request = null;

        /**
         * 
         * RequestThread constructor
         * 
         * @param request
         * The request that is going to be processed by the shutdown thread
         */
        private RequestThread ( ShutdownRequest request )
        {
            Trace.trace( TRACE_MASKF,"-> RequestThread" );
            this.request = request;
            Trace.trace( TRACE_MASKF,"<- RequestThread" );
        }

        /**
         * 
         * Delays for the specified shutdown period in milliseconds.
         * 
         * @param delayTime
         * The time to wait for shutting down in milliseconds
         */
        private void delay ( long delayTime )
        {
          Trace.trace( TRACE_MASKF,"-> delay" );
          long waitStart = System.currentTimeMillis();
          long tempTime = delayTime;

          // Remaining time is recomputed from the fixed start, so an interrupt cannot shorten the
          // total wait. Example: 10000 ms interrupted after 3000 ms sleeps again for about 7000
          // ms.
          while (tempTime > 0) {

             try {
              
               Trace.trace( TRACE_MASKF,"About to sleep for " + tempTime + " milliseconds" );
   
               Thread.currentThread().sleep( tempTime );
             }
             catch ( InterruptedException exc ) {
                // This just means that a signal woke us up early...
             }
             tempTime = waitStart + delayTime - System.currentTimeMillis();
          }          
          Trace.trace( TRACE_MASKF,"<- delay" );
          return;
        }

        /**
         * 
         * Notifies the individual shutdown listeners about the shutdown in
         * another thread.
         * 
         * @param listener
         * The listener to be invoked
         * @param request
         * The request that is moving the system towards shutdown
         */
        private void notifyListener ( ShutdownListener listener,
                                      ShutdownRequest request )
        {
          Trace.trace( TRACE_MASKF,"-> notifyListener" );
            final ShutdownListener theListener = listener;
            final ShutdownRequest theRequest = request;
            final long theDelay = SHUTDOWN_DELAY;
      
            // One unjoined thread per listener, so a slow listener cannot hold up the shutdown
            // sequence. Only Exception is caught; an Error ends just that notification thread.
            new Thread( "Shutdown Notification Thread" ) {
      
              public void run ()
              {
                try {
                    theListener.shutdownStarting( theRequest, theDelay );
                }
                catch ( Exception ex ) {
                  FrameworkLog log = new FrameworkLog( classLogInfo, NOTIFY_1_ERROR, ex );
                  log.log( FrameworkLogAttributes.INFO_LOG );
                }
              }
            }.start();
            Trace.trace( TRACE_MASKF,"<- notifyListener" );
        }

      /**
       * 
       * Runs the HW Management Console shutdown thread
       * 
       */
        public void run ()
        {
            Trace.trace( TRACE_MASKF,"-> RequestThread.run" );
            try {
                // Notification failures are logged here and never stop the shutdown steps that
                // follow.
                try {
                  
                  Set notifyList = getShutdownListeners();
                  Iterator iterator = notifyList.iterator();
                  while ( iterator.hasNext() ) {
                    try {
                        notifyListener( (ShutdownListener)iterator
                                .next(), request );
                    }
                    catch ( Exception ex ) {
                      FrameworkLog log = new FrameworkLog( classLogInfo,
                          NOTIFY_2_ERROR, ex );
                      log.log( FrameworkLogAttributes.INFO_LOG );
                    }
                  }
                }
                catch ( Exception ex ) {
                  FrameworkLog log = new FrameworkLog( classLogInfo, NOTIFY_3_ERROR, ex );
                  log.log();
                }
                // Exit status 100-103 by request type, used both for the local client shutdown and
                // for System.exit.
                int rc = request.getExitStatus();
                
                Trace.trace( TRACE_MASKF,"   RequestThread.run: shutting down local client..." );
                KeepAliveTasklet.shutdownLocalClient(request.getRequestType(), rc);                                      
                
                // Gives the local client 10 seconds before the framework managers are shut down.
                delay(SHUTDOWN_DELAY*1000);             
                Trace.trace( TRACE_MASKF,"   RequestThread.run: About to perform shutdown processing..." );

                Trace.trace( TRACE_MASKF,"   RequestThread.run: About to shutdown the Towers..." );
                Manager mgr = Manager.getManager();
                mgr.shutdown();
                
                logShutdownRequest( request );
                // 4 seconds between logging the request and exiting.
                delay(SHUTDOWN_DELAY*400);

                Trace.trace( TRACE_MASKF,"   RequestThread.run: About to System.exit()" );
                // Does not return on success, so the trace after the catch is reached only when a
                // step threw.
                System.exit( rc );
            }
            catch ( Exception ex ) {
                // Any exception after notification ends in an OS-level halt, poweroff or reboot
                // chosen by request type. A failure to run that command is ignored.
                FrameworkLog log = new FrameworkLog( classLogInfo, SHUTDOWN_REQUEST_ERROR, ex );
                log.add( request.toString() );
                log.log();
                // Execute a framework based fallback command.
                try {
                   Runtime.getRuntime().exec(request.getFallbackCommand());
                }
                catch (Exception e) {
                   // Oh well, we tried...
                }
            }
            Trace.trace( TRACE_MASKF,"<- RequestThread.run" );
        };
    };
}
