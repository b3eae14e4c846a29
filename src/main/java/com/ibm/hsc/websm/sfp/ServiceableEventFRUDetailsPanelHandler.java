package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <code>ServiceableEventFRUDetailsPanelHandler</code> is responsible for
 * responding to user actions initiated on the FRU Details Panel.
 */
public class ServiceableEventFRUDetailsPanelHandler extends PanelHandler 
{
    // tracing info
    private static final String TRACE_MASKT = "JSEVENTT";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";

    // menu command names
    public static final String DOUBLE_CLICK_CMD = "Menu1.MenuDetails";
    public static final String FRU_DESCRIPTION_CMD = "Actions.FRUDescription";


    
    /**
     * @see PanelHandler#service
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response,
                        MultiPanelTasklet tasklet) throws TaskletException 
    {
        // Entry and exit traces appear only when the trace level is 1 or higher. They bracket the
        // whole method, including the superclass handling.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->ServiceableEventFRUDetailsPanelHandler.service()");
        
        // handle the superclass functions
        super.service(request,response, tasklet);
    	    	           
        // Runs only when the superclass did not already answer the request, so the bean and event
        // are read only for this panel's own commands.
        if (!response.isResponseSet()) {
	        // if here a new one not handled by superclass
	        
	        // tasklet data
            SFPServiceableEventFRUDetailsBean bean = (SFPServiceableEventFRUDetailsBean) 
    	    	request.getData("bean");

            // event that triggered this request
    	    TaskActionEvent event = (TaskActionEvent) 
    			request.getData("event");
    	
    		String cmd = "";
    		final String method = "ServiceableEventFRUDetailsPanelHandler.actionPerformed() ";
    	
    		try {
    			// what button was pressed?
                cmd = event.getElementName();
                
                if (Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD,method + "cmd is " + cmd);
         
                // Only two commands are recognised. Any other command leaves the response unset,
                // and the finally block turns that into noAction.
                if (cmd.equals(DOUBLE_CLICK_CMD)) {
                    // double click handled on client by a view update panel
                    response.update(bean.getBeanName(), "SHOW_NAME_VALUE");
                }
                else if (cmd.equals(FRU_DESCRIPTION_CMD)){
                    // The child panel gets a new description bean built from this bean's FRU,
                    // problem key, manage flag and write access.
                    response.openModalChild(
                            "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionAuiml",
                            "FRUDescriptionPanel",
                            new SFPServiceableEventFRUDescriptionBean(bean.getFRU(), 
                                                    bean.getProblemKey(),
                                                    bean.isManage(),
                                                    bean.hasWriteAccess()));
                    
                    // push the terminal handler so we handle the result of
                    // cancel or ok from FRU description panel
                    tasklet.pushPanelHandler(new TerminalPanelHandler());
                }
    		} catch (SFPException e) {
    			// some error running the tasklet
    			tasklet.showSFPErrorMessageBox(e);
    		} catch (Throwable t) {
    			// must not let our exceptions go back to client
	            new AusMicrocodeLog(
	                    SelectServiceableEvent._logInfo,
	                    (short) 8,
		                new HException(t)).log();
	            // Any other Throwable, including a missing event or bean, is logged with code 8
	            // and shown as message "0002" instead of reaching the client.
	            tasklet.showSFPErrorMessageBox("0002");
		    }
			  finally {
	            // Every request ends with a response: noAction is the fallback when no branch set
	            // one.
	            if (!response.isResponseSet()) {
	                // no other valid response identified
	                response.noAction();
	            }
	        }
        }
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-ServiceableEventFRUDetailsPanelHandler.service()");
    }
        

}
