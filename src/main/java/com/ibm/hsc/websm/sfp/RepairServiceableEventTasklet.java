/*
 * Drives the repair flow: the user picks one failing system, then sees that system's open
 * serviceable events. service handles three kinds of request. The initial one shows a busy dialog
 * and the system selection panel. One carrying RedisplayTargeting shows that panel again from the
 * cached target list. Any other request goes to the panel handler on top of the stack. When that
 * handler leaves the stack empty, the tasklet posts itself a RedisplayTargeting request, so the
 * user goes back to system selection until a selection other than exactly one system ends the
 * task.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.target.CommonTargeting;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;

public class RepairServiceableEventTasklet extends MultiPanelTasklet {
	private final static String TRACE_MASKT = "JSEVENTT";
	private final static String TRACE_MASKD = "JSEVENTD";
	private final static String TRACE_MASKF = "JSEVENTF";

	/**
	 * One retriever serves the task for its whole life, so targets found on the first request stay
	 * cached for later redisplays.
	 */
	private RepairServiceableEventTargetRetriever targetRetriever = new RepairServiceableEventTargetRetriever();
	/**
	 * Used as both the data key and its value; service only checks that the key is present.
	 */
	private final static String REDISPLAY = "RedisplayTargeting";

	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->RepairServiceableEventTasklet.service()");
		}
		
		if (request.isInitialRequest()) {
			if (Trace.LEVEL >= 2) {
				Trace
						.trace(
								TRACE_MASKF,
								"RepairServiceableEventTasklet.service() handling initial request");
			}
			showBusyDialog(new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"SERVICE_FOCAL_POINT"), new LocalizableText(
					"com.ibm.hwmca.base.res.text", "eventmon.busy.text"));

			super.setExplicitTerminate(true);

			showInitialPanel(request, response);

		} else if (request.getData(REDISPLAY) != null) {
			if (Trace.LEVEL >= 2) {
				Trace
						.trace(
								TRACE_MASKF,
								"RepairServiceableEventTasklet.service() about to redisplay initial targeting panel");
			}
			// Clearing the flag makes the redisplayed panel reuse the earlier target list instead
			// of reading every event again.
			targetRetriever.setRediscover(false);
			showInitialPanel(request, response);

		} else {

			peekPanelHandler().service(request, response, this);

			// An empty stack means the handler just finished, for example when the overview panel
			// closed.
			if (peekPanelHandler() == null) {
				showBusyDialog(new LocalizableText(
						"com.ibm.hsc.common.bundles.SFPResourceBundle",
						"SERVICE_FOCAL_POINT"), new LocalizableText(
						"com.ibm.hwmca.base.res.text", "eventmon.busy.text"));

				if (Trace.LEVEL >= 2) {
					Trace
							.trace(
									TRACE_MASKF,
									"RepairServiceableEventTasklet.service() no more "
											+ "panel handlers.  Request redisplay "
											+ "of targeting");
				}

				PanelTaskletRequest trq = new PanelTaskletRequest();
				trq.setData(REDISPLAY, REDISPLAY);
				// Posts the redisplay request back to this tasklet rather than showing the panel
				// here, so the next service call takes the RedisplayTargeting branch.
				postRequest(null, trq);
			}
				
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<-RepairServiceableEventTasklet.service()");
		}
	}

	public void logException(Throwable e) {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTasklet.logException(): " + e);
		}

		// Wraps the throwable in an HException and writes it to the shared SelectServiceableEvent
		// log.
		AusMicrocodeLog l = new AusMicrocodeLog(SelectServiceableEvent._logInfo,
				(short) 2, new HException(e));

		l.log();

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTasklet.logException()");
		}
	}

	private void showInitialPanel(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTasklet.showInitialPanel()");
		}

		try {
			try {
				// The busy dialog from service must go before the selection panel opens; a failure
				// to remove it is ignored.
				destroyBusyDialog();
			} catch (TaskletException te) {
				/* ignore */
			}

			CommonTargeting cto = CommonTargeting.showTargetSelectionPanel(
					targetRetriever, "", false, this);

			if (Trace.LEVEL >= 2) {
				Trace
						.trace(TRACE_MASKF,
								"RepairServiceableEventTasklet.showInitialPanel() about to check selected targets");
			}

			Target[] targets = cto.getSelectedTargets();

			// A null array, more than one selection or a null entry all end the task without
			// opening the overview.
			if (targets == null || targets.length != 1 || targets[0] == null) {
				if (Trace.LEVEL >= 2) {
					Trace
							.trace(TRACE_MASKF,
									"RepairServiceableEventTasklet.showInitialPanel() "
											+ "no targets -- terminate");
				}
				response.terminate();
			} else {

				showBusyDialog(new LocalizableText(
						"com.ibm.hsc.common.bundles.SFPResourceBundle",
						"SERVICE_FOCAL_POINT"), new LocalizableText(
						"com.ibm.hwmca.base.res.text", "eventmon.busy.text"));

				Target target = targets[0];

				if (Trace.LEVEL >= 2) {
					Trace
							.trace(TRACE_MASKF,
									"RepairServiceableEventTasklet.showInitialPanel() "
											+ "has 1 target: " + target);
				}

				// The target name holds the system MTMS that RepairServiceableEventTargetRetriever
				// stored, and it filters both the event query and the criteria bean.
				String strFailingSystemMTMS = target.getName().toString();

				// Get all the open serviceable events for the specified system from SRC.
				PIProblem[] serviceableEventsArray = SelectServiceableEvent
						.getMatchingServiceableEvents(
								SFPSelectServiceableEventsBean.OPEN_LABEL,
								null, strFailingSystemMTMS, null, null, null,
								null, null);
				
				SFPSelectServiceableEventsCriteriaBean requestingBean = 
					new SFPSelectServiceableEventsCriteriaBean(
							SFPSelectServiceableEventsBean.OPEN_LABEL, null,
							strFailingSystemMTMS,
							null,
							null, null, null,
							null, false, true);
				
                response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml",
                		"SFPServiceableEventOverview", 
                		new SFPServiceableEventOverviewBean(serviceableEventsArray,
                				                            requestingBean, false, true));
                
                // Pushed after the overview opens, so later requests from that panel reach this
                // handler through service.
                pushPanelHandler(new ServiceableEventOverviewPanelHandler());
			}
		} catch (SFPException e) {
			showSFPErrorMessageBox(e);
		} catch (HException e) {
			throw new TaskletException(e);
		} finally {
			try {
				destroyBusyDialog();
			} catch (TaskletException te) {
				/* ignore */
			}
			// Any path that set no response, including the SFPException path, ends the task here
			// so the request is never left unanswered.
			if (!response.isResponseSet()) {
				response.terminate();
			}
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTasklet.showInitialPanel()");
		}

		return;
	}
}
