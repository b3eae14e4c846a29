package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonVerifyFailNewProblem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b> <br>
 * An effector that displays the panel reporting new problems found during verification.
 * <p>
 */
public class NewProblemDetected implements Effector {
	// Trace masks

	private final static String TRACE_MASKT = "XRVXVFST";

	private final static String TRACE_MASKF = "XRVXVFSF";

	private final static String TRACE_MASKD = "XRVXVFSD";

	/*
	 * (non-Javadoc)
	 * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(com.ibm.hwmca.fw.service.statetransition.Context)
	 */
	public void fire(Context context) throws EffectorException {
		Trace.trace(TRACE_MASKT, "-> NewProblemDetected.fire");
		// Get the user data - this is a Map of parms to the service action
		Map userData = context.getUserData();
		// This is read outside the try, so a failed cast here is not wrapped in an
		// EffectorException.
		GenericGui guiHandle = (GenericGui) userData
				.get("DISPLAY_HANDLE");

		try {
			// Create a bean and set up the display.
			PBCommonVerifyFailNewProblem bean = new PBCommonVerifyFailNewProblem();
			Map displayMap = new HashMap();
			// the VerifyException is stashed in the userData as an object
			// under VERIFY_FAILURE_EXCEPTION
			VerifyException ve = (VerifyException) userData
					.get("VERIFY_FAILURE_EXCEPTION");
			// This stays "unknown" when no VerifyException was stored or it carries no related
			// problems. Several problems give a comma-separated list; for example, refcodes A and
			// B become "A, B".
			String src = "unknown";
			if (ve != null) {
				// there can be more than one new problem
				List newProblems = ve.getRelatedProblems();
				if (newProblems != null) {
					Iterator it = newProblems.iterator();
					boolean firstTime = true;
					while (it.hasNext()) {
						CommonProblem cp = (CommonProblem) it.next();
						String tsrc = cp.getRefcode();
						if (firstTime) {
							firstTime = false;
							src = tsrc;
						} else {
							src = src + ", " + tsrc;
						}
					}
				}
			}
			displayMap.put("src", src);
			bean.setDataMap(displayMap);

			// The panel returned by replace is used in place of the one built here.
			bean = (PBCommonVerifyFailNewProblem) guiHandle
					.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
							bean.getTemplateName(), bean, userData);
			// DELAY is set only after the panel call returns. If that call fails, the overall
			// status keeps its previous value.
			context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(
					SD.DELAY);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,
					"<-! NewProblemDetected.fire exception caught " + e);
			Trace.trace(TRACE_MASKT, e);
			throw new EffectorException(e);
		}
		Trace.trace(TRACE_MASKT, "<- NewProblemDetected.fire");

	}
}
