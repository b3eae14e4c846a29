/*
 * Drives the remote service configuration panel: init fills a RemoteServiceBean from the console
 * remote support facility and the shared RemoteServiceData, and service answers each request the
 * panel framework sends. The first request shows the panel with that bean. A commit request, which
 * the bean posts when OK is pressed with itself under the BEAN key, copies the values back to the
 * facility and RemoteServiceData. A dispose or cancel request ends without saving. Either ending
 * tells any parent tasklet that this tasklet is disposed and then terminates it. init must run
 * before service, which uses the data field that init sets.
 */
package com.ibm.hwmca.base.remsrv;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This tasklet displays the remote service configuration panel
 * and stores the settings when the panel is committed.
 *
 */
public class RemoteServiceTasklet extends PanelTasklet 
            implements RemoteServiceErrorIds {
    
    private static final String TRACE_MASKT = "HREMTLTT";
    private static final String TRACE_MASKF = "HREMTLTF";
    private static final String TRACE_MASKD = "HREMTLTD";
    
    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo((byte) -110,"RemServTsklt");
    
    private static final String AUIML = "com.ibm.hwmca.base.remsrv.res.RemoteServiceRes";
    private static final String PANEL = "RemoteServiceConfigurationPanel";
    
    /**
     * Key under which disposal notices are posted to the parent tasklet when this one runs as a
     * subtasklet.
     */
    private static final String PARENT_BEAN = "BASETOWERSETTINGSBEAN";
    
    private RemoteServiceBean bean;
    private RemoteServiceData data;
    
    
    public RemoteServiceTasklet() {
        
        Trace.trace(TRACE_MASKT, "<> RemoteServiceTasklet()");
    }
    
   
    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#init()
     */
    public void init() throws TaskletException {
        
        Trace.trace(TRACE_MASKT, "-> init()");
        
        try {
            bean = new RemoteServiceBean();
            bean.setBeanName("RemoteServiceBean");
            
            
            data = RemoteServiceData.getRemoteServiceData();
            
            RemoteSupportFacility rsf =
                RsfManager.getRsfManager().getConsoleRsf();
            // The enable toggle comes from the console facility's call home state, not from
            // RemoteServiceData, and shows off when no console facility exists.
            bean.setEnableRemoteServiceToggle((rsf == null) ? 
                    false : rsf.isCallHomeEnabled());
            bean.setAuthorAutoSCRToggle(data.isAutoServiceCall());
            bean.setCSCPhoneNumEdit(data.getServiceNumber());
            
        } catch (Exception e) {
            // Any failure while building the bean is wrapped, logged as TASKLET_INIT_ERROR and
            // rethrown, so the panel is never shown with a partly filled bean.
            TaskletException texc = new TaskletException(e);
            new FrameworkLog(logInfo,
                    RemoteServiceErrorIds.TASKLET_INIT_ERROR,texc).log();
            throw texc;
        }
        Trace.trace(TRACE_MASKT, "<- init()");
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest, com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
            throws TaskletException {
        
        Trace.trace(TRACE_MASKT, "-> service("+request+", "+response+")");
        
        try {
            if (request.isInitialRequest()) {
                // Shows the panel bound to the bean that init prepared.
                response.replace(AUIML, PANEL, bean);
            } else if (request.isDisposed() || request.isCanceled()) {
                
                // A cancelled or disposed panel saves nothing; it only sends the disposal notice
                // and ends.
                PanelTaskletRequest newRequest = new PanelTaskletRequest();
                newRequest.setDisposed();
                
                if (isSubtasklet() == true) {
                    // this code executes when tasklet is running as subtasklet ... 
                    
                    getParent().postRequest(PARENT_BEAN, newRequest);                        
                }
                
                // now, terminate the tasklet ...
                response.terminate();
                
            } else { 
                // A missing ACTION entry gives null here and then a NullPointerException at the
                // comparison below, which the catch turns into a TaskletException.
                String action = (String) request.getData(RemoteServiceBean.ACTION);
                
                Trace.trace(TRACE_MASKF, "action = " + action);
                
                // Every request that is neither initial, disposed nor cancelled is expected to
                // carry COMMIT; any other action gets noAction and leaves the tasklet running.
                if (action.equals(RemoteServiceBean.COMMIT)) {
                    
                    // OK button was pressed ...
                    
                    // get new bean ...
                    bean = (RemoteServiceBean) request.getData(RemoteServiceBean.BEAN);
                    
                    // now, apply the new settings ...
                    RemoteSupportFacility rsf =
                        RsfManager.getRsfManager().getConsoleRsf();
                    // Without a console facility the enable toggle is not applied, while the other
                    // two settings below still are.
                    if (rsf != null) {
                        rsf.setCallHomeEnabled(bean.isEnableRemoteServiceToggle());
                    } 
                    
                    
                    // Each setter writes the record on its own, so a commit causes two separate
                    // persistence writes, one per setting.
                    data.setAutoServiceCall(bean.isAuthorAutoSCRToggle());
                    data.setServiceNumber(bean.getCSCPhoneNumEdit());
                    
                    // have root/parent destroy this tasklet ...
                    PanelTaskletRequest newRequest = new PanelTaskletRequest();
                    newRequest.setDisposed();
                    
                    if (isSubtasklet() == true) {
                        // this code executes when tasklet is running as subtasklet ... 
                        
                        getParent().postRequest(PARENT_BEAN, newRequest);                        
                    }
                    
                    // now, terminate the tasklet ...
                    response.terminate();
                       
                } else {
                    // an unexpected request was posted
                    response.noAction();
                }
            } 
        } catch (Exception e) {
            // Every failure while handling a request is wrapped, logged as TASKLET_SERVICE_ERROR
            // and rethrown to the framework.
            TaskletException texc = new TaskletException(e);
            new FrameworkLog(logInfo,
                       RemoteServiceErrorIds.TASKLET_SERVICE_ERROR, texc).log();
            throw texc;
        }
        
        Trace.trace(TRACE_MASKT, "<- service()");
    }
    
    public void logException(Throwable throwable) {
        
        Trace.trace(TRACE_MASKT, "-> logException("+throwable+")");
        
        new FrameworkLog(logInfo,
                RemoteServiceErrorIds.TASKLET_GENERAL_ERROR, throwable).log();
        
        Trace.trace(TRACE_MASKT, "<- logException()");
    }
      
}
