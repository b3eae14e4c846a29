/*
 * Verifies elements at element level. fire first runs VerifyUtils.defaultVerifyWithWait on the
 * shared user data, then asks each element in SELECTED_FRUS to verify itself, then runs
 * VerifyUtils.defaultVerify. A VerifyException from any of these steps is stored as the overall
 * status rather than thrown, while other failures reach the caller as EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FruLevelVerify implements Effector {
	private static final String TRACE_MASKT = "XRVXSLVT";
	private static final String TRACE_MASKF = "XRVXSLVF";
	private static final String TRACE_MASKD = "XRVXSLVD";

	public static int DEFAULT_WAIT_TIME = 180;

	public void fire(Context context) throws EffectorException {
		Trace.trace(TRACE_MASKT, "-> FruLevelVerify.fire");
		try {
			Map userData = context.getUserData();
			List fruList = (List) userData.get("SELECTED_FRUS");
			Iterator it = fruList.iterator();

			try {
				// The waited check runs before any element is verified, so a VerifyException here
				// skips the per-element checks and the final default check.
				VerifyUtils.defaultVerifyWithWait(userData, 180);
				while (it.hasNext()) {
					ServiceableElement se = (ServiceableElement) it.next();
					se.elementLevelVerify(userData);
				}

				VerifyUtils.defaultVerify(userData);
			} catch (VerifyException e) {
				// The status value comes from VerifyUtils.evaluateException, and fire then returns
				// normally.
				context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(VerifyUtils.evaluateException(userData, e));
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! FruLevelVerify.fire exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			// The exception is rethrown unchanged when it is already an EffectorException and
			// wrapped otherwise.
			if (!(e instanceof EffectorException))
				throw new EffectorException(e);
			else
				throw (EffectorException) e;
		}

		Trace.trace(TRACE_MASKT, "<- FruLevelVerify.fire");
	}
}
