package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;

public class CommonDataAnalysisRoutine extends CommonServiceAnalysisRoutine {

	private static final String TRACE_MASKT = "XPACDART";
	private static final String TRACE_MASKF = "XPACDARF";
	private static final String TRACE_MASKD = "XPACDARD";

	private static final boolean UNIT_TEST = true;

	/**
	 * Instantiates a new problem object.
	 */
	protected CommonProblem instantiateProblem(CommonDataEvent theEvent)
			throws HException {

		// The factory is looked up per system, so each system can supply its own problem class. If
		// it returns something that is not a CommonProblem, the cast throws ClassCastException,
		// which the catch below wraps in an HException.
		PASystem system = theEvent.getSystem();
		CommonProblem problem = null;
		// Make sure we have a CommonProblem object.
		try {
			ProblemFactory pf = (ProblemFactory) ServiceInterfaces.getFactory(
					system, "ProblemFactory");
			problem = (CommonProblem) pf.createProblem(system);
			problem.setPrimaryDataEvent(theEvent); // the event that started this problem
		} catch (Exception e) {
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKT,
						"<-> instantiateProblem: Exception encountered: ");
				Trace.trace(TRACE_MASKT, e);
			}

			// Rethrow identified rolled exceptions, transform un-rolled.
			if (e instanceof HException) {
				throw (HException) e;
			} else {
				// Any non-HException, including a failed cast or a null from the factory, is
				// wrapped here, so callers only ever see an HException.
				throw new HException(e);
			}
		}

		return problem;
	}

	/*
	 * Sets the specified messages into the problem object with the XPA prefix.
	 * 
	 * The first message is used as the problem message, the second as the
	 * impact message, and the third as the action.
	 * 
	 * Any message index above 3 is added to the problem message.
	 * 
	 * If the list is null or empty, nothing is set.
	 */
	protected static void setMessages(CommonProblem problem, ArrayList messages) {

		// Each entry is turned into a string by "XPA" + entry, so a null entry gives "XPAnull".
		// For example, ["A","B","C","D"] gives problem statements XPAA and XPAD, impact XPAB and
		// action XPAC.
		if ( messages!= null && messages.size()>=1) {
			problem.addProblemStatement((LocalizableText) new BaseMessageText(
				"XPA" + messages.get(0)));
		}

		if ( messages!= null && messages.size()>=2) {
			problem.addRepairImpactStatement((LocalizableText) new BaseMessageText(
				"XPA" + messages.get(1)));
		}
		if ( messages!= null && messages.size()>=3) {
			problem.addCorrectiveActionStatement((LocalizableText) new BaseMessageText(
			    "XPA" + messages.get(2)));
		}

		// Entries from index 3 onward are appended after the first problem statement, in list
		// order.
		if ( messages!= null && messages.size()>3) {
			for (int i=3; i<messages.size(); i++)  {
				problem.addProblemStatement((LocalizableText) new BaseMessageText(
					"XPA" + messages.get(i)));
			}
		}

	}



	/**
	 * Add the specified incident to the pending pool for the owing system and
	 * give it (the incident) specified event as its timer event and schedule
	 * it with a timeout of the given number of seconds.
	 * 
	 */
	protected void reportIncident(CommonDataEvent event,
			CommonServiceIncident anIncident, CommonServiceAREvent timeoutEvent,
			int timeoutValue) {

		Trace.trace(TRACE_MASKD, "reportIncident()-->");

		// The timeout event takes the data event's system and pool id, so both events refer to the
		// same pending pool.
		timeoutEvent.setSystem(event.getSystem());
		timeoutEvent.setIncidentPoolId(event.getIncidentPoolId());
		anIncident.setTimerEvent(timeoutEvent);

		 // Carry the delayed logging flag from the event metadata over to the problem.
		 Boolean delayed = (Boolean)event.getMetaData().getMeta("pdc_DELAYED_LOG");
		 // When the metadata key is absent, the problem keeps its own delayed setting.
		 // getMetaData() is expected to return non-null here.
		 if(delayed != null)
		 {
		     anIncident.getProblem().setDelayed(delayed);
		 }

		if (eventManager == null)
			Trace.trace(TRACE_MASKD, ">>>>>>> event manager is NULL!!!!!!!!");

		// A null event manager is only traced and is still handed to the incident.
		anIncident.setEventManager(eventManager);

		// timeoutValue is in seconds and is converted to milliseconds, so 30 becomes 30000. Values
		// above 2147483 seconds overflow int.
		anIncident.schedule(timeoutValue * 1000);
		getPendingIncidentPool(event.getIncidentPoolId())
				.add(anIncident);

		Trace.trace(TRACE_MASKD, "<--reportIncident()");
	}

}
