/*
 * Turns a problem description typed by the user into an opened console problem. The initial
 * request keeps the task parameters and shows ReportProblemPanel backed by a new
 * ReportProblemBean. Later requests name their action either through a TaskActionEvent under
 * "event" or through a string under "menuevent". For RequestServiceButton, it builds a
 * "ConsoleProblem" through the factory for the console system, sets its short description from
 * "desc", opens it and confirms with an information box. Any other non-initial request, and any
 * request after that handling, ends the panel with dispose.
 */
package com.ibm.hwmca.base.rptprob;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyVetoException;

/**
 * The purpose of the ReportProblemTasklet is to take the user 
 * defined problem description and open a Problem object
 * with that description.<p> 
 */

public class ReportProblemTasklet  extends TargetedTasklet {

	private static final String TRACE_MASKT = "HRPPTSKT";
	private static final String TRACE_MASKF = "HRPPTSKF"; 
	private static final String TRACE_MASKD = "HRPPTSKD"; 


	/**
	 * These three fields are set only on the initial request; later requests reuse them without
	 * reading the parameters again.
	 */
	private PresentationTaskParms myPTP;
	private ObjectId[] locTargets;
	private UserContext uContext;
	private boolean isVPD = false;


/**
 * @param throwable Throwable 
*/
	public void logException(java.lang.Throwable throwable) {
	}


		/** 
                 * @param request PanelTaskletRequest - data from bean 
                 * @param response PanelTaskletResponse 
                 * @throws TaskletException 
                 */

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace (TRACE_MASKT, ">> service: ");

		// Initialize the Panel Beans When Panel first starts up
		if (request.isInitialRequest())
		{
			myPTP = getPresentationTaskParms();
			uContext = myPTP.getUserContext();
			locTargets = myPTP.getTargetIds();

			ReportProblemBean databean = new ReportProblemBean();
			response.replace("com.ibm.hwmca.base.rptprob.res.ReportProblemRes", "ReportProblemPanel", databean);
		}
		else if (request.isDisposed())
		{
			response.terminate();
		}
		else
		{
			// This is the normal processing section 
			TaskActionEvent event = (TaskActionEvent) request.getData("event");
			String eventname;
			// Requests posted by the bean carry the event object; when it is null, the action name
			// comes from the "menuevent" string.
			if( event == null)
				eventname = (String) request.getData("menuevent");
			else
				eventname = event.getElementName();

			if (eventname.equals("RequestServiceButton")){
				Problem problem;
				try {
					String str = (String) request.getData("desc");
					
					// The console system comes from the console analysis domain held by
					// DomainManager, and that system is also the context passed to the factory
					// lookup and createProblem.
					ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain) DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
					ConsoleSystem consoleSystem = cad.getConsoleSystem();
					ProblemFactory pf = (ProblemFactory) ServiceInterfaces.getFactory(consoleSystem, "ProblemFactory");
					problem = pf.createProblem(consoleSystem, "ConsoleProblem");

					// Only a CommonProblem can be marked as manually initiated; other Problem
					// types are opened without that mark.
					if (problem instanceof CommonProblem)
					{
						((CommonProblem) problem).setManuallyInitiated(true);
					}

					// The description is the text the bean stored for its description field when
					// the request was posted.
					problem.setShortDescription(str);
					ProblemManager problemManager = ProblemManager.getProblemManager();
					// The confirmation box appears only after open returns; if open throws, no box
					// is shown.
					problemManager.open(problem);
					LocalizableText buttons[] = {CommonMsgInterface.OK_BUTTON};
					showMessageBox(true, 
							new LocalizableText(BaseTextBundle.getBundleName(), "reptprob.general.title"),
							new BaseMessageText("HRPP0002"), MsgType.INFORMATION_MESSAGE,buttons);
	
				} catch (com.ibm.hwmca.fw.HException hexc) {
					// Every failure while creating or opening the problem is only traced; the user
					// sees no error, and the panel is still disposed below.
					Trace.trace(TRACE_MASKT, hexc);
				} catch (java.beans.PropertyVetoException pvexc) {
					Trace.trace(TRACE_MASKT, pvexc);
				} catch (Exception exc){
					Trace.trace(TRACE_MASKT, exc);
				}
			}
			Trace.trace (TRACE_MASKT, "<< service: ");
			// Disposal follows every non-initial, non-disposed request, whether or not the action
			// was RequestServiceButton or the problem was opened.
			response.dispose();
		}
	}
}
