/*
 * Handles a request from the serviceable event selection panel. On OK it reads the filter values
 * from the panel bean and turns each value equal to the client's all label into null. It maps the
 * status label to the bean's open or closed constant and queries SelectServiceableEvent. It then
 * opens the overview panel in a modal child and pushes ServiceableEventOverviewPanelHandler onto
 * the multi-panel tasklet. A busy dialog covers the work on both the OK and non-OK paths, and a
 * disposed or canceled request ends the task.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.TaskActionEvent;

public class SelectServiceableEventsPanelHandler extends PanelHandler
{
	// Trace constants
	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";

  public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet mpTasklet)
      throws TaskletException
  {
    // Level 3 gates the entry and exit traces, and level 2 gates the flow traces.
    if (3 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "->SelectServiceableEventsPanelHandler.service()" );
    }
    // A disposed or canceled request skips the busy dialog and is answered with terminate.
    if ( !request.isDisposed() && !request.isCanceled() )
    {
      // The dialog is shown before any branching, so both branches below must destroy it.
      mpTasklet.showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SERVICE_FOCAL_POINT"),new LocalizableText("com.ibm.hwmca.base.res.text","eventmon.busy.text"));
      TaskActionEvent event = (TaskActionEvent) request.getData("event");
      SFPSelectServiceableEventsBean data = (SFPSelectServiceableEventsBean) request.getData("bean");

      if (2 <= Trace.LEVEL )
      {
        Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() about to handle " + event.getElementName());
      }
      if ( event.getElementName().equals("OK") )
      {
        try
        {
          PIProblem[] events = null;
          String selNumDays=data.getNumberOfDays();
          String selSystem=data.getSystemMTMS();
          String selLPAR=data.getEnclosureMTMS();
          String selProblemNumber=data.getProblemNumber();
          String selEventStatus=data.getEventStatus();
          String selPneL=data.getLocationCode();
          String selPN=data.getPartNumber();
          String selRefCode=data.getReferenceCode();
          String allLbl= data.getClientAllLabel();

          // Comparing against the all label first means a field left on all is passed to the query
          // and to the criteria bean as null rather than as label text.
          if (allLbl.equals(selNumDays)) selNumDays=null;
          if (allLbl.equals(selSystem)) selSystem=null;
          if (allLbl.equals(selLPAR)) selLPAR=null;
          if (allLbl.equals(selProblemNumber)) selProblemNumber=null;
          if (allLbl.equals(selEventStatus)) selEventStatus=null;
          if (allLbl.equals(selPneL)) selPneL=null;
          if (allLbl.equals(selPN)) selPN=null;
          if (allLbl.equals(selRefCode)) selRefCode=null;

          // The selected status is the translated label; map the OPEN label to OPEN_LABEL
          // and anything else to CLOSED_LABEL
          if (selEventStatus != null)
          {
            // This runs after the all check, so a status of all stays null instead of falling into
            // the closed branch.
            String openLbl = data.getClientOpenLabel();
            if (selEventStatus.equals(openLbl)) selEventStatus = SFPSelectServiceableEventsBean.OPEN_LABEL;
            else selEventStatus = SFPSelectServiceableEventsBean.CLOSED_LABEL;
          }

          if (2 <= Trace.LEVEL )
          {
            Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() selecting" + selNumDays + ";" + selSystem + ";" + selLPAR+ ";" + selProblemNumber + ";" + selEventStatus + ";" + selPneL + ";" + selPN + ";" + selRefCode);
          }

          // The parameter order here differs from the getter order above: status, problem number,
          // system, LPAR, reference code, days, part number, location code.
          events = SelectServiceableEvent.getMatchingServiceableEvents(selEventStatus, selProblemNumber, selSystem,
            selLPAR, selRefCode, selNumDays, selPN, selPneL);

          // The criteria bean takes yet another order, with the reference code last before the two
          // flags.
          SFPSelectServiceableEventsCriteriaBean selectCriteria = new SFPSelectServiceableEventsCriteriaBean(
              selEventStatus,  selProblemNumber,selSystem, selLPAR, selNumDays,selPN,selPneL,selRefCode,true,data.hasWriteAccess());
          SFPServiceableEventOverviewBean overview = new SFPServiceableEventOverviewBean(events,selectCriteria,true,data.hasWriteAccess());
          response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml", "SFPServiceableEventOverview", overview);
          // The handler is pushed only after the overview panel is opened, so an exception above
          // leaves the handler stack unchanged.
          mpTasklet.pushPanelHandler( new ServiceableEventOverviewPanelHandler() );

        }
        catch (SFPException sfpe)
        {
          if ( 2 <= Trace.LEVEL )
          {
            Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() caught SFPException " + sfpe);
          }
          // Failures that arrive as SFPException are shown with their own message. Any other
          // throwable is logged and shown as the generic message 0001.
          mpTasklet.showSFPErrorMessageBox(sfpe);
        }
        catch (Throwable t)
        {
          (new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)4, new HException(t))).log();
          mpTasklet.showSFPErrorMessageBox("0001");
        }
        finally
        {
          // Every failure path reaches here without a response, so noAction makes sure each OK
          // request still gets one.
          if ( !response.isResponseSet() )
          {
            response.noAction();
          }
          try
          {
            // A failure to close the busy dialog is swallowed so that it cannot replace the
            // outcome already set on the response.
            mpTasklet.destroyBusyDialog();
          }
          catch (TaskletException te)
          {
            // Cannot do anything about this
          }

        }
      }
      else
      {
        response.noAction();
        // Unlike on the OK path, a TaskletException here propagates to the caller.
        mpTasklet.destroyBusyDialog();
      }
    }
    else
    {
      response.terminate();
    }
    if (3 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<-SelectServiceableEventsPanelHandler.service()"
         );
    }
  }
}
