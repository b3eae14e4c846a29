package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class represents the startup application as a PanelTask that
 * launches the StartupTasklet.
 */
public class StartupApp extends PanelTask implements TaskErrorIds
{
    private static final String TRACE_MASKT = "XFRMLCTT";      // Framework Launcher Trace
    private static final String TRACE_MASKF = "XFRMLCTF";      // Framework Launcher Flow Detail
    private static final String TRACE_MASKD = "XFRMLCTD";      // Framework Launcher Data Detail

    // class resource manager and log info
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "StartupApp");

    /**
     * The full class name of the class implementing the tasklet. It is passed up to the
     * superclass constructor.
     */
    private static final String STARTUP_TASKLET = "com.ibm.hwmca.fw.system.StartupTasklet";

    /**
     * Static, so all StartupApp instances share this single pending logon.
     */
    private static String autoLogonUserid = null;
    private static byte[] autoLogonPassword = null;

    /**
     * Stores the given references as they are; the password array is not copied here.
     */
    static void setAutoLogonData(String userid, byte[] password)
    {
        Trace.trace(TRACE_MASKF, "<> StartupApp.setAutoLogonData()");
        autoLogonUserid = userid;
        autoLogonPassword = password;
    }

    /**
     * Returns the auto logon data.  This method should only be called once.  After retrieving
     * the information, these objects are cleared.
     * 
     * @return an array holding the userid and the password
     */
    public static Object[] getAutoLogonData()
    {
        // Reading clears both fields, so any later call returns {null, null} until
        // setAutoLogonData is called again. Index 0 holds the userid and index 1 the password.
        Object[] data = new Object[2];
        data[0] = autoLogonUserid;
        data[1] = autoLogonPassword;
        autoLogonUserid = null;
        autoLogonPassword = null;
        return data;
    }

    /**
     * Construct an instance of the <code>StartupApp</code> class
     * for the <code>StartupTasklet</code> class specified by the
     * <code>STARTUP_TASKLET</code> field.
     * 
     * @throws TaskletException
     */
    public StartupApp() throws TaskletException {
        // With no parameters, an empty PresentationTaskParms built from null is passed up.
        super(new PresentationTaskParms(null), STARTUP_TASKLET); 
    }
   
    /**
     * Construct an instance of the <code>StartupApp</code> class
     * with the given parameters for the <code>StartupTasklet</code> class
     * specified by the <code>STARTUP_TASKLET</code> field.
     * 
     * @throws TaskletException
     */
    public StartupApp(PresentationTaskParms parms) throws TaskletException {
        super(parms, STARTUP_TASKLET); 
    }
 

    /**
     * Start running this task by launching and then waiting for the 
     * StartupTasklet bean.
     */
    public Object runTask() throws Exception
    {
        //  This method starts the processing for a HWMCA Apps StartupApp Framework task
        //  operating on the console.

        PanelModelTaskPortal portal = getPanelModelTaskPortal();
        // Window settings are applied before super.runTask() so they are already in place when the
        // tasklet starts. The redirect is set only when the parms supply a redirectURL.
        if( null != portal ) // if this is a panel model task
        {
            Trace.trace(TRACE_MASKD, "StartupApp: running in html mode.. setting needed parameters");
            portal.setWindowName("hmcPreLogonPage");
            portal.setWindowOpen(true);
            portal.setRefreshEnabled(false);
            portal.setEmbedded(true);
            String redirectURL= (String)getParms().getData("redirectURL");
            if (redirectURL != null) {
                portal.setRedirectURL(redirectURL);
            }
        }
      
        super.runTask();
        
        if( null != portal ) // if this is a panel model task
        {
          // we need to prevent run till local startup panel has been rendered;
          PanelModel pmod;
          try
          {
            pmod = portal.getCurrentPanelModel();
            if( null != pmod )
            {
              // wait until the local startup panel has been rendered
              Trace.trace(TRACE_MASKD, "StartupApp: waiting for panel to be rendered");
              // Blocks until serialization of the panel starts, so runTask does not return before
              // the startup panel is being rendered.
              pmod.getImplAccess().waitForSerializationStart();
              Trace.trace(TRACE_MASKD, "StartupApp: panel has been rendered");
            }
            else
            {
              Trace.trace(TRACE_MASKF, "StartupApp: PanelModel was null");
            }
          } 
          catch (TaskEndedException e)
          {
            // A task that ended while waiting is only traced, and runTask still returns null
            // normally.
            Trace.trace(TRACE_MASKF, e);
          }
        }
        
        Trace.trace(TRACE_MASKT, "<- StartupApp.runTask()");        
        return null;
    }


    /**
     * Overide the superclass method to log an exception that occurred
     * in this <code>StartupApp</code> task.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> StartupApp.logException()");

        //  Process the exception as specified for StartupApp
        Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
        // Logs under message id 63 for this class's log info.
        new FrameworkLog(classLogInfo, STARTUP_APP_ERROR, throwable).log();

        Trace.trace(TRACE_MASKT, "<- StartupApp.logException()");
    }

}
