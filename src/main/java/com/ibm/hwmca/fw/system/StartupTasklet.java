package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.impl.response.AddPanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.DisposeResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.NoActionResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenModalChildResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RedirectResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RemovePanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ReplaceResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.ManagePersistedObjects;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives startup behind the logo panel. Each call to service advances one step. Pre-initialization
 * hooks run first, then post-initialization hooks, then auto logon, and finally the logo bean is
 * told that startup is complete before the tasklet terminates.
 */
public class StartupTasklet extends PanelTasklet
    implements TaskErrorIds
{
    //* Constants *
    private static final String        TRACE_MASKT                   = "XFRMLCTT";
    private static final String        TRACE_MASKF                   = "XFRMLCTF";
    private static final String        TRACE_MASKD                   = "XFRMLCTD";

    private static final String        AUIML_FILE_NAME               = "com.ibm.hwmca.fw.system.res.LogoRes";

    private static final String        LOGO_PANEL                    = "LogoPanel";

    private static final String        AUTOLOGON_CLASSNAME           =
                                              "com.ibm.hwmca.fw.system.AutoLogon";

    private static final FrameworkClassLogInfo classLogInfo                  =
                                              new FrameworkClassLogInfo( (byte)0x55,
                                                                         "StrtupTklet" );

    //* Private members *
    private List                       preInit                        = null;

    private List                       postInit                       = null;

    /**
     * Starts at -1 so the first getNextHook call moves to index 0.
     */
    private int                        hookIndex                      = -1;

    private StartupHook                currentHook                    = null;

    /**
     * When true, the next call must first clear leftover panels and then load the next hook.
     */
    private boolean                    needNextHook                   = true;

    private boolean                    autoLogonDone                  = false;

    /**
     * Counts the logo panel plus any child panels that hooks have opened. A value of 1 means only
     * the logo panel is showing.
     */
    private int                        panelCount                     = 0;

    private boolean                    logoDestroyed                  = false;
    
    /**
     * Completion value of the last finished hook. A value of 2 asks for an application restart and
     * 3 for a console restart; either one stops further hooks from running. It starts at 1 so no
     * restart happens by default.
     */
    private int                        lastCompletionValue            = 1;

    public StartupTasklet()
    {
        Trace.trace( TRACE_MASKT,
                    "<> StartupTasklet ctor" );
    }

    //-------------------------------------------------------------------------
    // Method: service
    // Remarks:
    // The underlying framework calls this method to allow this tasklet
    // to perform any tasks required for startup processing.
    //-------------------------------------------------------------------------
    public void service( PanelTaskletRequest taskletRequest,
                         PanelTaskletResponse taskletResponse )
        throws TaskletException
    {
        Trace.trace( TRACE_MASKT,
                    "-> StartupTasklet.service()" );

        // Wrap the whole method in a try-catch so every failure reaches the
        // caller as a TaskletException.
        try
        {
            if ( taskletRequest.isInitialRequest() )
            {
                Trace.trace( TRACE_MASKF,
                            "it is the initial request" );
                // Set the explicit terminate flag, to indicate that this tasklet
                // will want to do the terminate processing.
                setExplicitTerminate( true );

                // Check to see if we should perform the startup hook
                // processing.
                String performInit = System.getProperty( "PERFORM_INIT",
                        "YES" );
                // Hooks run only when the value equals YES, ignoring case; an unset property
                // defaults to YES.
                if ( performInit.equalsIgnoreCase( "YES" ) )
                {
                    // Find out the pre- and post- initialization hooks.
                    preInit = Manager.getManager().getTowerPreInitializationClassNames();

                    postInit = Manager.getManager().getTowerPostInitializationClassNames();

                    if ( preInit == null )
                    {
                        // Null lists are replaced with empty ones because getNextHook calls size()
                        // on both.
                        preInit = new ArrayList();
                    }
                    if ( postInit == null )
                    {
                        postInit = new ArrayList();
                    }
                    needNextHook = true;
                }
                else
                {
                    Trace.trace( TRACE_MASKF,
                            "skipping pre/post initialization hooks" );
                    // With hooks skipped, currentHook stays null and needNextHook false, so later
                    // calls go straight to auto logon and termination.
                    needNextHook = false;
                    currentHook = null;
                }
                // Arrange to use the LogoBean, so push a replace request onto
                // the response queue.
                LogoBean bean = new LogoBean();
                bean.setBeanName(
                        "LOGO_BEAN" );

                taskletResponse.replace(
                        AUIML_FILE_NAME,
                        LOGO_PANEL,
                        bean );

                // The logo panel is panel 1.
                panelCount++;
            }
            else
            {
                if ( needNextHook )
                {
                    Trace.trace( TRACE_MASKF,
                            "we need the next hook" );
             
                    // First, if the last hook somehow left a panel 
                    // hanging out, dispose of it.
                    if ( panelCount > 1 )
                    {
                        Trace.trace( TRACE_MASKF,
                                "the last hook has panels hanging out, so dispose of them" );

                        // Only one leftover panel is disposed per call. needNextHook stays true,
                        // so the posted request brings service back here until panelCount is back
                        // to 1. For example, a count of 3 takes two rounds before the next hook is
                        // loaded.
                        taskletResponse.dispose();
                        panelCount--;
                        
                        PanelTaskletRequest request = new PanelTaskletRequest();
                        request.setData(
                                "START_HOOK_PROCESSING",
                                "START_HOOK_PROCESSING" );
                        postRequest( 
                                "LOGO_BEAN",
                                request );
                        needNextHook = true;
                    }
                    else
                    {
                        getNextHook();
                        // Marks the request as initial so the newly loaded hook handles it as its
                        // first request.
                        taskletRequest.setInitialRequest( true );
                        needNextHook = false;
                    }
                }
                boolean gotResponse = false;
                // The loop runs until a response has been produced, no hook remains, or a restart
                // has been requested. A hook that produces no response is followed by the next
                // hook within the same call.
                while ( !gotResponse &&
                        currentHook != null &&
                        lastCompletionValue != 2 &&
                        lastCompletionValue != 3 )
                {
                    // The hook writes into a scratch response so this tasklet can vet the result
                    // before copying it into the real one.
                    PanelTaskletResponse tempResponse = new PanelTaskletResponse();
                    boolean exceptionOccurred = false;
                    try
                    {
                        currentHook.service( taskletRequest,
                                tempResponse );
                    }
                    catch ( Exception e )
                    {
                        Trace.trace( TRACE_MASKF,
                                "An exception occurred in a startup hook:" );
                        Trace.trace( TRACE_MASKF,
                                e );
                        exceptionOccurred = true;
                    }

                    if ( !exceptionOccurred &&
                            tempResponse.isResponseSet() )
                    {
                        Trace.trace( TRACE_MASKF,
                                "the hook filled in a response" );
                        // The hook filled in a response, but we need to be sure everything
                        // is ok.
                        boolean ok = true;
                        // A hook's response is checked before it reaches the real response. A
                        // modal child is always allowed and counted. Terminate and redirect are
                        // never allowed. While only the logo panel is open, the replace, dispose,
                        // no-action and panel descriptor responses would act on the logo panel, so
                        // they are rejected. Once a child is open, a dispose is assumed to close
                        // that child.
                        ResponseData data = tempResponse.getResponseData();

                        // First check to see if the hook tried to do something with one of
                        // the panels or to terminate before we are ready.
                        if ( data instanceof OpenModalChildResponseData )
                        {
                            // Increment the panel count.
                            panelCount++;
                            Trace.trace( TRACE_MASKF,
                                    "the hook is opening a child window; incrementing the panel count" );
                        }
                        else if ( data instanceof TerminateResponseData ||
                                  data instanceof RedirectResponseData )
                        {
                            ok = false;
                            Trace.trace( TRACE_MASKF,
                                    "the hook returned a terminate or redirect response" );
                        }
                        else if ( panelCount == 1 )
                        {
                            if ( data instanceof ReplaceResponseData ||
                                 data instanceof DisposeResponseData ||
                                 data instanceof NoActionResponseData ||
                                 data instanceof RemovePanelDescriptorResponseData ||
                                 data instanceof AddPanelDescriptorResponseData )
                            {
                                ok = false;
                                Trace.trace( TRACE_MASKF,
                                        "the hook returned a response direcred for the logo panel" );
                            }
                        }
                        else
                        {
                            // Panel count is > 1.
                            // Need to check if this is a dispose.
                            if ( data instanceof DisposeResponseData )
                            {
                                // Decrement the panel count.
                                panelCount--;
                                Trace.trace( TRACE_MASKF,
                                        "the hook is disposing a window; decrementing the panel count" );
                            }
                        }

                        if ( ok )
                        {
                            Trace.trace( TRACE_MASKF,
                                    "the hook response was ok, so allow the response" );
                            // setResponseData is reached by reflection: getMethod searches up the
                            // class hierarchy, and the method is made accessible only for the
                            // invoke. Afterwards the previous accessibility flag is restored. The
                            // ResponseData class is looked up once and then cached.
                            Class[] parms =
                            { (responseDataClass == null ?
                              (responseDataClass = classForName("com.ibm.hwmca.fw.tasklet.impl.response.ResponseData")
                              ) : responseDataClass)
                            };
                            Method method =
                                    getMethod( taskletResponse.getClass(),
                                            "setResponseData", parms );
                            boolean save = method.isAccessible();
                            method.setAccessible( true );
                            Object[] args =
                            { tempResponse.getResponseData()
                            };
                            method.invoke( taskletResponse, args );
                            method.setAccessible( save );

                            // Indicate that we have a response.
                            gotResponse = true;

                            // If the hook reports a non-zero completion value, it is
                            // done, so arrange to move on.
                            if ( currentHook.getCompletionValue() != 0 )
                            {                         
                       
                                // Now to get to the next hook, we need to redirect the 
                                // logo panel to this same internal tasklet, so we can 
                                // get the next hook.
                                PanelTaskletRequest request = new PanelTaskletRequest();
                                // A non-zero completion value means the hook is finished. The logo
                                // bean is asked to call back with START_HOOK_PROCESSING so the
                                // next hook starts on a fresh request. The saved value lets a 2 or
                                // 3 trigger the restart on that next call.
                                request.setData(
                                        "START_HOOK_PROCESSING",
                                        "START_HOOK_PROCESSING" );
                                postRequest( 
                                        "LOGO_BEAN",
                                        request );
                                needNextHook = true;
                                // Save off completion value.
                                lastCompletionValue = currentHook.getCompletionValue();
                                // Indicate that we do not have a hook to work with 
                                // right now.
                                currentHook = null;                          
                                
                            }
                        }
                        else
                        {
                            Trace.trace( TRACE_MASKF,
                                    "the hook response was NOT ok, so DO NOT allow the response" );
                            // Reset the completion value so that no restart is triggered.
                            lastCompletionValue = 1;
                            // First, if the last hook somehow left a panel 
                            // hanging out, dispose of it.
                            if ( panelCount > 1 )
                            {

                                Trace.trace( TRACE_MASKF,
                                        "the hook has panels hanging out, so dispose of them" );

                                // The rejected hook still has a child panel open. Dispose one
                                // panel as this call's response, then come back through the logo
                                // bean. The hook is dropped either way.
                                taskletResponse.dispose();
                                panelCount--;
                                
                                // indicate that we do have a response
                                gotResponse = true;
                                
                                // Now to get to the next hook, we need to redirect the 
                                // logo panel to this same internal tasklet, so we can 
                                // get the next hook.
                                PanelTaskletRequest request = new PanelTaskletRequest();
                                request.setData(
                                        "START_HOOK_PROCESSING",
                                        "START_HOOK_PROCESSING" );
                                postRequest( 
                                        "LOGO_BEAN",
                                        request );
                                needNextHook = true;
                                // Indicate that we do not have a hook to work with 
                                // right now.
                                currentHook = null; 
                                
                           }
                            else
                            {
                                Trace.trace( TRACE_MASKF,
                                        "the hook does not have panels hanging out, so no need to dispose of them" );
                                // The hook has not created any additional panels.  Hence,
                                // it should be safe just to use setInitialRequest() to get 
                                // the next hook and let the loop run once more.
                                getNextHook();
                                taskletRequest.setInitialRequest( true );
                            }
                        }
                    }
                    else
                    {
                        // Save off the completion value and then use it to determine if
                        // we want to terminate immediately.
                        lastCompletionValue = currentHook.getCompletionValue();
                    
                        // The exception must have occurred or no response was set in the
                        // tasklet response.
                        // At this point, no panel should be hanging out, since the exception
                        // logic prevents that or the response was not set.  So, we want
                        // to get the next hook, but make sure the loop runs one more.  And
                        // if there are no more hooks, we will drop through the loop.
                        getNextHook();

                        // The hook threw or set no response, so no panel was added. Its completion
                        // value was saved above. If that value is 2 or 3, getNextHook loads
                        // nothing and the loop ends, which leads to the restart below.
                        taskletRequest.setInitialRequest( true );
                    }

                }
                // A restart is started only when this call has not already produced a response.
                // Otherwise lastCompletionValue is still 2 or 3 on the next call, the loop is
                // skipped, and this block runs again.
                if ( lastCompletionValue == 2 ||
                     lastCompletionValue == 3 )
                {
                    Trace.trace( TRACE_MASKF,
                            "need to perform a hook restart" );
   
                    if ( !taskletResponse.isResponseSet() )
                    {
                        try
                        {
                            // 3 restarts the console; 2 restarts the application.
                            if ( lastCompletionValue == 3 )
                            {
                                ShutdownManager.restartConsole(
                                        new LocalizableText(
                                                "Startup" ),
                                        null,
                                        null );
                            }
                            else
                            {
                                ShutdownManager.restartApplication(
                                        new LocalizableText(
                                                "Startup" ),
                                        null,
                                        null );
                            }
                        }
                        catch ( ShutdownInProcessException e )
                        {
                            Trace.trace( TRACE_MASKF,
                                    "shutdown is already in process" );
                        }
                        finally
                        {
                            Trace.trace( TRACE_MASKF,
                                    "StartupTasklet: terminating" );
                            // Terminate runs even when a shutdown is already in progress.
                            taskletResponse.terminate();
                        }
                    }
                }
                else if ( currentHook == null && !needNextHook )
                {
                    // The currentHook is null and there is no expectation that we would
                    // be getting a new one to work with.
                    // Hence, this may be a good time to terminate.
                    // However, we need to be sure the auto logon, if required, has
                    // been done before we terminate.
                    if ( autoLogonDone )
                    {
                        // Ending takes three calls, and each sends one response: first the auto
                        // logon request, then STARTUP_COMPLETE to the logo bean, then terminate.
                        if ( logoDestroyed )
                        {
                            // The logo bean has already been told that startup is
                            // complete, so just terminate.
                            Trace.trace( TRACE_MASKF,
                                    "autologon done and logo destroyed.. terminating" );
                            taskletResponse.terminate();                            
                        }
                        else
                        {
                            Trace.trace( TRACE_MASKF,
                                    "telling the logo bean that startup is complete" );    
                            // Need to indicate to the logo bean that we are done and
                            // it can go ahead and terminate itself.
                            HashMap map = new HashMap();
                            map.put(
                                   "REQUEST_TYPE",
                                   "STARTUP_COMPLETE" );
                            taskletResponse.update(
                               "LOGO_BEAN",
                               map );
                            
                            // The logoDestroyed boolean will be used later to indicate
                            // that we have already told the logo bean and when we get here
                            // again, we will skip here.
                            logoDestroyed = true;
                            
                            // When hook processing was skipped, pause briefly before
                            // the logo bean goes away.
                            if ( preInit == null && postInit == null )
                            {
                                // The lists are null only when PERFORM_INIT turned hook processing
                                // off, because the hook path always sets both. In that case the
                                // logo stays up for 3000 ms.
                                Thread.currentThread();
                                Thread.sleep( 3000 );
                            }
                        }
                    }
                    else
                    {
                        Trace.trace( TRACE_MASKF,
                                "Checking auto logon settings" );
                        // check to see if auto-logon is enabled.
                        BaseTower baseTower = BaseTower.getBaseTower();
                        // Wait for the persisted objects to be restored, since
                        // we are most likely to access the User during auto_logon.
                        ManagePersistedObjects.waitForRestore();
                        Object[] data = null;
                        if ( baseTower.isAutoLogonEnabled() )
                        {
                            Trace.trace( TRACE_MASKF,
                                    "Auto logon is enabled" );
                            String loginName = baseTower.getAutoLogonUserid();
                            if ( loginName != null )
                            {
                                Trace.trace( TRACE_MASKF,
                                        new StringBuffer( "Auto logon userid is: " ).append(
                                                loginName ).append( "." ).toString() );
                                User user = User.getUser( loginName );
                                if ( user != null )
                                {
                                    // data stays null when auto logon is disabled, no userid is
                                    // set, or the user is unknown. The AutoLogon class is still
                                    // sent to the client, with null data.
                                    data = new Object[2];
                                    data[0] = loginName;
                                    data[1] = user.getPassword();
                                }
                            }
                        }

                        // Now we can send the request to the client to run the AutoLogon.
                        HashMap map = new HashMap();
                        map.put(
                               "REQUEST_TYPE",
                               "RUN_ON_CLIENT" );
                        Object[] objects = new Object[2];
                        objects[0] = AUTOLOGON_CLASSNAME;
                        objects[1] = data;
                        map.put(
                               "REQUEST_DATA",
                               objects );
                        taskletResponse.update(
                               "LOGO_BEAN",
                               map );
                        Trace.trace( TRACE_MASKF,
                                "Send auto logon request" );
                        autoLogonDone = true;
                    }
                }
            }
        }
        catch ( Exception e )
        {
            Trace.trace( TRACE_MASKF,
                    new StringBuffer( "Exception during service: " ).append( e ).toString() );
            // A TaskletException is passed on unchanged, and anything else is wrapped, so callers
            // only ever see TaskletException.
            if ( e instanceof TaskletException )
            {
                throw (TaskletException)e;
            }
            else
            {
                throw new TaskletException( e );
            }
        }
        Trace.trace( TRACE_MASKT,
                    "<- StartupTasklet.service()" );
    }

    /**
     * Loads the hook at the next index into currentHook and returns it, or null when none remains
     * or a restart is pending. Requires preInit and postInit to be non-null, which holds only when
     * hook processing is on. Indexes below the preInit size take names from preInit. The index
     * equal to that size first asks RestartManager for its pre-init hook. If there is none,
     * pre-initialization is marked done and the call blocks until the towers are ready. After
     * that, names come from postInit, and then from RestartManager's post-init hook.
     */
    private StartupHook getNextHook()
    {
        Trace.trace( TRACE_MASKF,
                "-> StartupTasklet.getNextHook()" );
        
        if ( lastCompletionValue != 2 &&
             lastCompletionValue != 3 )
        {
            RestartManager manager = RestartManager.getRestartManager();
            boolean retrying;
            do
            {
                retrying = false;
                currentHook = null;
                hookIndex++;
                String nextHookName = null;
                Trace.trace( TRACE_MASKF,
                        new StringBuffer( "hook index is: " ).append(
                                hookIndex ).toString() );
                if ( hookIndex < preInit.size() )
                {
                    nextHookName = (String)preInit.get( hookIndex );
                }
                else
                {
                	if ( hookIndex == preInit.size() )
                    {
                        nextHookName = manager.getPreInitStartupHook();
                        if ( null == nextHookName )
                        {
                            Manager.getManager().setPreInitDone( true );
                            Manager.getManager().waitForTowers();
                        }
                        else
                        {
                            hookIndex--;
                        }
                    }
                    if ( null == nextHookName && hookIndex < preInit.size() + postInit.size() )
                    {
                        nextHookName = (String)postInit.get( hookIndex - preInit.size() );
                    }
                    if ( null == nextHookName )
                    {
                        nextHookName = manager.getPostInitStartupHook();
                    }
                }
                if ( nextHookName != null )
                {
                    try
                    {
                        Trace.trace( TRACE_MASKF,
                                new StringBuffer( "working on class[" ).append(
                                        nextHookName ).append( "]" ).toString() );
                        // Startup hooks are constructed with a PanelTasklet parameter.
                        Class[] parms =
                        { (panelTaskletClass == null ?
                           (panelTaskletClass = classForName("com.ibm.hwmca.fw.tasklet.PanelTasklet")
                          ) : panelTaskletClass )
                        };
                        // The hook class must have a public constructor taking a PanelTasklet;
                        // this tasklet is passed in.
                        Class clazz = Class.forName( nextHookName );
                        Constructor ctor = clazz.getConstructor( parms );
                        Object[] args =
                        { this
                        };
                        currentHook = (StartupHook)ctor.newInstance( args );
                    }
                    catch ( Exception e )
                    {
                        // A hook that cannot be loaded or built is logged with id 62 and skipped,
                        // and the loop tries the next index. It stops when a hook is built or no
                        // name is left.
                        Trace.trace( TRACE_MASKF,
                                "exception occurred working on hook class" );
                        FrameworkLog log = new FrameworkLog(
                                classLogInfo,
                                STARTUP_HOOK_ERROR,
                                e );
                        log.log();
                        retrying = true;
                    }
                }
            }
            while ( retrying );
        }
        else
        {
            Trace.trace( TRACE_MASKF,
                    "Need to restart, skip getting the next hook" );
            // Indicate that there still is no current hook set.
            currentHook = null;
        }
        Trace.trace( TRACE_MASKF,
                "<- StartupTasklet.getNextHook()" );
        return currentHook;

    }

    //-------------------------------------------------------------------------
    // Method: logException
    // Remarks:
    // During startup, the underlying framework cannot handle any exceptions
    // which occur during the early stages of the startup processing.  All the
    // tasklet can do is to log the problem.
    // Since we are wrapping the entire service method in its own try-catch,
    // we should not ever get here.
    //-------------------------------------------------------------------------
    public void logException( Throwable throwable )
    {
        Trace.trace( TRACE_MASKT,
                    "-> StartupTasklet.logException()" );

        // Log the message
        Trace.trace( TRACE_MASKT,
                new StringBuffer( "processing exception: " ).append(
                        throwable ).toString() );

        FrameworkLog log = new FrameworkLog(
                classLogInfo,
                STARTUP_TASKLET_ERROR,
                throwable );
        log.log();

        Trace.trace( TRACE_MASKT,
                    "<- StartupTasklet.logException()" );
    };

    private static Class responseDataClass;
    private static Class panelTaskletClass;

    // Reflection routines
    private static Method getMethod( Class c,
                                     String methodName,
                                     Class[] parmTypes )
        throws NoSuchMethodException
    {
        Method method = null;
        Class searchClass = c;
        while ( searchClass != null )
        {
            try
            {
                // If no exception yet, Found it, exit loop.
                method = searchClass.getDeclaredMethod(
                        methodName, parmTypes );
                break;
            }
            catch ( NoSuchMethodException e )
            {
                // Didn't find it, go up a class

            }
            // Try again on our super-class, if any.
            searchClass = searchClass.getSuperclass();
        }
        // If we did not find the method, then fail.
        if ( method == null )
        {
            throw new NoSuchMethodException( methodName );
        }
        return method;
    }

    /**
     * Turns a missing class into an unchecked error, because the names passed here are fixed
     * constants that should always load.
     */
    static Class classForName( String nm )
    {
        try
        {
            return Class.forName( nm );

        }
        catch ( ClassNotFoundException cnfe )
        {
            throw new NoClassDefFoundError( cnfe.getMessage() );
        }
    }

}
