/*
 * Serves the confirm-close panel that ServiceableEventAddCommentsPanelHandler opens. For each
 * problem key in the bean, it adds the user name and comments and closes the problem through
 * SelectServiceableEvent. When every key succeeds, it disposes both the confirm bean and the
 * add-comments bean and pops both panel handlers. A failure on any key leaves both panels open and
 * shows an error box.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventConfirmCloseBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

public class ServiceableEventConfirmClosePanelHandler extends PanelHandler {
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";

    public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet parentTasklet) throws TaskletException
    {
        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "->ServiceableEventConfirmClosePanelHandler.service()");
        }
      
        super.service(request, response, parentTasklet);
        
        // As in the add-comments handler, the base PanelHandler may answer first, and this handler
        // acts only when it has not.
        if(!response.isResponseSet())
        {
            SFPServiceableEventConfirmCloseBean bean = 
                (SFPServiceableEventConfirmCloseBean)request.getData("bean");
            TaskActionEvent actionEvent = 
                (TaskActionEvent)request.getData("event");
        
            try
            {
                String actionCommand = actionEvent.getElementName();
                String comments = bean.getComments();
                String user = bean.getName();
                String problems[] = bean.getProblemKeys();
                
                Throwable e = null;
                
                // Close every problem; the last failure is rethrown afterwards.
                if(problems != null)
                {
                    for(int i = 0; problems != null && i < problems.length; i++)
                    {
                        String thisProblem = problems[i];
                        
                        // Each key gets its own try, so keys {A, B, C} with B failing still close
                        // A and C; if both B and C fail, only C's exception survives to be
                        // rethrown.
                        try
                        {
                            SelectServiceableEvent.commentAndCloseProblem(thisProblem, bean.getName(), bean.getComments());
                        }
                        catch (Throwable t)
                        {
                            e = t;
                        }
                    }
                }
                
                // A null key array skips the loop, so e stays null and the panels close without
                // touching any problem.
                if(e != null)
                {
                    throw e;
                }
                else
                {
                    // Switched on first so this single request can answer with both dispose calls.
                    response.setMultipleResponseMode();
                    
                    // The confirm panel and its handler go first, then the parent add-comments
                    // panel and the handler beneath it, undoing the order in which they were
                    // stacked.
                    response.dispose(bean.getBeanName());
                    parentTasklet.popPanelHandler();
                    
                    response.dispose(bean.getParentBean().getBeanName());
                    parentTasklet.popPanelHandler();
                }
            }
            catch (SFPException sfe)
            {
                // An SFPException is handed to the error box as it stands; any other Throwable is
                // logged with the value 5 and shown as SFP error 0047.
                parentTasklet.showSFPErrorMessageBox(sfe);
            }
            catch (Throwable t)
            {
                AusMicrocodeLog ml = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)5, new HException(t));
                ml.log();
              
                parentTasklet.showSFPErrorMessageBox("0047");
            }
            finally
            {
                // noAction is sent only if neither the disposals nor an error box have set a
                // response.
                if(!response.isResponseSet())
                {
                    response.noAction();
                }
            }
        }
        
        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<-ServiceableEventConfirmClosePanelHandler.service()");
        }
    }
}
