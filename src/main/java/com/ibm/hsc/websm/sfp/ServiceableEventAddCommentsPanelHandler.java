/*
 * Handles requests from the serviceable event add-comments panel inside a MultiPanelTasklet. When
 * the OK element is pressed, it opens the confirm-close panel as a modal child with a
 * SFPServiceableEventConfirmCloseBean built from the current add-comments bean. It then pushes a
 * ServiceableEventConfirmClosePanelHandler so that handler serves the new panel. Any request still
 * left without a response is answered with noAction.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventAddCommentsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventConfirmCloseBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

public class ServiceableEventAddCommentsPanelHandler extends PanelHandler
{
  public static final String OK_CMD = "OK";
  public static final String NEW_COMMENTS_COMPONENT = "NewComments";
  public static final String NAME_COMPONENT = "Name";
  
  
  private static final String TRACE_MASKD = "JSEVENTD";
  private static final String TRACE_MASKF = "JSEVENTF";
  private static final String TRACE_MASKT = "JSEVENTT";

  public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet parentTasklet) throws TaskletException 
  {
	  if(1 <= Trace.LEVEL)
	  {
	      Trace.trace(TRACE_MASKT, "->ServiceableEventAddCommentsPanelHandler.service()");
	  }
	  
      // The base PanelHandler runs first; only when it has set no response does this handler read
      // the bean and event.
      super.service(request, response, parentTasklet);
      
      if(!response.isResponseSet())
      {
          SFPServiceableEventAddCommentsBean bean = 
              (SFPServiceableEventAddCommentsBean)request.getData("bean");
          TaskActionEvent actionEvent = 
	          (TaskActionEvent)request.getData("event");
	      
          try
          {
              // Only the OK element does anything; every other element falls through to noAction
              // in the finally block.
              if(actionEvent.getElementName().equals(OK_CMD))
              {
	              if(2 <= Trace.LEVEL)
	              {
	                  Trace.trace(TRACE_MASKF, "ServiceableEventAddCommentsPanelHandler.service(): attempting to " +
	                         "save comments");
	              }
	              
	              response.openModalChild(
                      "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventConfirmCloseAuiml", 
                      "SFPServiceableEventConfirmClose", 
                      new SFPServiceableEventConfirmCloseBean(bean));
                  
                  // ServiceableEventConfirmClosePanelHandler pops this pushed handler again after
                  // the problems close.
                  parentTasklet.pushPanelHandler(new ServiceableEventConfirmClosePanelHandler());
              }
          }
          catch (Throwable t)
          {
              // Any Throwable, including a NullPointerException from a missing event, is logged
              // through AusMicrocodeLog with the value 3 and shown as SFP error 0002.
              AusMicrocodeLog ml = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)3, new HException(t));
              ml.log();
              
              parentTasklet.showSFPErrorMessageBox("0002");
          }
          finally
          {
              // noAction is sent only if nothing above, including the error box call, has already
              // set a response.
              if(!response.isResponseSet())
              {
                  response.noAction();
              }
          }
      }
      
	  if(1 <= Trace.LEVEL)
	  {
	      Trace.trace(TRACE_MASKT, "<-ServiceableEventAddCommentsPanelHandler.service()");
	  }
  }
}
