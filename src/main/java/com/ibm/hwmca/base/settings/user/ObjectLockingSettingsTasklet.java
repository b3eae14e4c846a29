package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.settings.user.ObjectLockingSettings;
import com.ibm.hwmca.fw.settings.user.UserSettingsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * Panel tasklet for the object locking settings. The first request shows the current lock and
 * relock values. Later requests carry a "request" value of "update" or "defaults"; any other
 * value, or none, ends the tasklet.
 */
public class ObjectLockingSettingsTasklet extends PanelTasklet implements UserSettingsErrorIds
{
    //  trace info
    private static final String TRACE_MASKT = "HUSRETMT";
    private static final String TRACE_MASKF = "HUSRETMF";
    private static final String TRACE_MASKD = "HUSRETMD";

    //  resource info
    private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.settings.user.res.ObjectLockingSettingsRes";
    private static final String PANEL_NAME = "ObjectLockingPanel";
    
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
  
    //  logging info
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)0x55,"ObjectLocking");
    
    /**
     * Fetched once per tasklet instance. Updates write through this object and store it.
     */
    ObjectLockingSettings settings = ObjectLockingSettings.getObjectLockingSettings();

    public ObjectLockingSettingsTasklet()
    {
        Trace.trace(TRACE_MASKT,"<> ObjectLockingSettingsTasklet.ObjectLockingSettingsTasklet()");
    }
    
/**
 * @param request
 * @param response
 * @throws TaskletException
 */
public void service(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
{
    Trace.trace(TRACE_MASKT, "-> ObjectLockingSettingsTasklet.service()");
    try 
    {
        if (request.isInitialRequest()) 
        {
            serviceInitialRequest(request, response);
        } 
        else if (request.isDisposed() || request.isCanceled()) 
        {
            Trace.trace(TRACE_MASKF, "   terminating the tasklet");
            response.terminate();
        } else {
            // A missing or unknown request type ends the tasklet quietly instead of raising an
            // error.
            String requestType = (String)request.getData("request");
            if (requestType == null) {
                Trace.trace(TRACE_MASKF, "   request is null, terminating the tasklet");
                response.terminate();
            } else if (requestType.equals("update")) {
                serviceUpdateSettings(request, response);
            } else if (requestType.equals("defaults")) {
                serviceGetDefaultSettings(request, response);
            } else {
                Trace.trace(TRACE_MASKF, "   unknown requestType, terminating the tasklet");
                response.terminate();
            }
        }
    }
    catch (Exception exc) {
        // we have caught an unexpected Exception
        Trace.trace(TRACE_MASKF,"   exception during service: " + exc);
        // A TaskletException is rethrown as is so it is not wrapped twice. Any other exception is
        // wrapped. The exit trace below runs only on a normal return.
        if (exc instanceof TaskletException) {
            throw (TaskletException)exc;
        } else {
            throw new TaskletException(exc);
        }
    }
    Trace.trace(TRACE_MASKT, "<- ObjectLockingSettingsTasklet.service()");
}

/**
 * this method is called when the tasklet receives an initial request.
 * it creates the tasklet presentation object and returns it to the tasklet.
 *
 * @param request the request object
 * @param response the response object
 * @exception TaskletException thrown if an exception arises
 */
private void serviceInitialRequest(PanelTaskletRequest request,
    PanelTaskletResponse response) throws TaskletException
{
    Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingsTasklet.serviceInitialRequest()");

    // build a bean from the current settings
    ObjectLockingSettingsBean objLockSettingsBean = new ObjectLockingSettingsBean(settings.getLock(),
        settings.getRelock());
    
    // return that as a bean
    response.replace(AUIML_FILE_NAME, PANEL_NAME, objLockSettingsBean);
    
    Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingsTasklet.serviceInitialRequest()");
}
    
    /**
     * 
     * Update the object lock settings
     * 
     * @param request - incoming request
     * @param response - outgoing response
     * @throws TaskletException - if an error occurs
     */
    private void serviceUpdateSettings(
        PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingsTasklet.serviceUpdateSettings()");

        Boolean lock = (Boolean)request.getData("lock");
        Boolean relock = (Boolean)request.getData("relock");
        
        // This must be read before setLock. Otherwise the change from off to on cannot be
        // detected, and lockAll below would never run.
        boolean oldLock = settings.getLock();
        settings.setLock(lock);
        settings.setRelock(relock);
        settings.store();
        
        // When data replication is enabled, the custom data level for this settings key is updated
        // only after store, and then the warning is shown.
        if ( dataRepApp.isDataRepEnabled() )
        {
            String sourceDataKey = (new ObjectLockingSettings.SaveRestore()).getCustomDataKey();
            dataRepApp.updateCustomDataLevel(sourceDataKey);
            dataRepApp.displayCustDataWarning(sourceDataKey, this);
        }

        // The panel is left as it is. lockAll runs only when locking goes from off to on, not when
        // it was already on or is being turned off.
        response.noAction();
        
        // If we are now locking and we weren't before, then we just turned locking on.
        // Therefore, we need to lock all managed objects.
        if (settings.getLock() && !oldLock)
            ObjectLockingSettings.lockAll();
        
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingsTasklet.serviceUpdateSettings()");
    }// serviceUpdateSettings()
    
    
    /**
     * 
     * Retrieve default settings and send them to UI
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    private void serviceGetDefaultSettings(
        PanelTaskletRequest request, 
        PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> ObjectLockingSettingsTasklet.serviceGetDefaultSettings()");

        ObjectLockingSettings defaultSettings = 
            ObjectLockingSettings.getDefault();
        // The keys "lock" and "relock" match the request data names read in serviceUpdateSettings.
        HashMap<String, Boolean> settingsMap = new HashMap<String, Boolean>();
        settingsMap.put("lock",defaultSettings.getLock());
        settingsMap.put("relock",defaultSettings.getRelock());
        
        // This only refreshes the bean values on the panel. Nothing is stored, so the defaults
        // take effect only if the user then sends an update.
        response.update("com.ibm.hwmca.base.settings.user.ObjectLockingSettingsBean",settingsMap);
        Trace.trace(TRACE_MASKF, "<- ObjectLockingSettingsTasklet.serviceGetDefaultSettings()");
    }//serviceGetDefaultSettings()
    
    /**
     * used for logging a caught exception.
     *
     * @param thr the thrown exception
     */
    public void logException(Throwable thr) {
        Trace.trace(TRACE_MASKF," Error, caught exception " + thr);
        new FrameworkLog(classLogInfo,
            (short)0x07c2, thr).log();
    }

} // end class ObjectLockingSettingsTasklet
