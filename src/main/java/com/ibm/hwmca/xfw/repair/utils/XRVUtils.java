/*
 * Closes the repair's problem at the end of a repair action, using the values the panel handlers
 * left in userData. For a CommonProblem it first records a repair-ended history event, the
 * exchanged parts and the fix description. Then the problem is closed, reported as changed and
 * passed to RVRetainRequestProcessor. A ProblemNotRegisteredException ends the work quietly, while
 * a PropertyVetoException is rethrown as an HException.
 */
package com.ibm.hwmca.xfw.repair.utils;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.repair.panel.XFConstants;

import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class
XRVUtils
{
    private static final String TRACE_MASKT = "XRVX065T";
	private static final String TRACE_MASKF = "XRVX065F";
	private static final String TRACE_MASKD = "XRVX065D";


	public static void closeProblemAndServiceAction(Map userData)
         throws HException
    {
        Problem problem = (Problem)userData.get("PROBLEM");
        String descrip = (String)userData.get(XFConstants.FIX_DESCRIPTION);



		Integer toolModeObj = (Integer)userData.get(XFConstants.TOOL_MODE);
		// With no TOOL_MODE entry the mode stays 0, meaning detected and managed.
		int toolMode = XFConstants.TOOL_MODE_DETECTED;
		if ( toolModeObj != null ) {
			toolMode =toolModeObj.intValue();
		}

		Trace.trace(TRACE_MASKT, "-> XRVUtils.closeProblemAndServiceAction" +
							", Problem[" +  problem +
							"], ServiceAction[" + (problem == null ? null : problem.getServiceAction()) +
							"], Description[" + descrip +
							"], ToolMode[" + toolMode + "]");

       try {
            // A null problem skips all work, and only the entry and exit traces are written.
            if(problem != null)
            {			
				if ( problem instanceof CommonProblem ) {
					CommonProblem commonProblem = (CommonProblem)problem;
					boolean detected = (toolMode & XFConstants.TOOL_MODE_DETECTED_MASK) == XFConstants.TOOL_MODE_DETECTED;
					boolean managed  = ( toolMode & XFConstants.TOOL_MODE_MANAGED_MASK) == XFConstants.TOOL_MODE_MANAGED;

					Trace.trace(TRACE_MASKD, "XRVUtils.closeProblemAndServiceAction - handling XSH_REPAIR_ENDED for managed problems");

							commonProblem.serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_REPAIR_ENDED)); 

							List exchangedFrus = (List)userData.get(XFConstants.EXCHANGED_FRUS);

							if ( exchangedFrus != null ) {
								Iterator partIt = exchangedFrus.iterator();
								while ( partIt.hasNext()) {
									// Each list entry must be a
									// ServiceableElement.PersistentDataImpl. Its properties map
									// supplies the location, part number, serial number and EC
									// level, and a missing key passes null to that setter.
									ServiceableElement.PersistentDataImpl fruPDI = (ServiceableElement.PersistentDataImpl)partIt.next();
									Map fruProps = fruPDI.properties;
									// the platform's part (the "Fru" factory), as the event's other parts are
									CommonPaFru fru = (CommonPaFru)ServiceInterfaces.getFactory("com.ibm.hwmca.fw.pa.system.PASystem", "Fru");
									fru.setLocation((String)fruProps.get("LOCATION"));
									fru.setPartNumber((String)fruProps.get("PART_NUM"));
									fru.setSerialNumber((String)fruProps.get("SERIAL_NUM"));
									fru.setECLevel((String)fruProps.get("EC_LEVEL"));
									commonProblem.addReplacedPart(fru);
								}
							}
					// A missing fix description is stored as an empty string.
					commonProblem.addFixDescription((descrip == null ? "" : descrip));
				}
				// If close or changed throws ProblemNotRegisteredException, every step after it in
				// this block is skipped.
				try {
                ProblemManager.getProblemManager().close(problem);

                ProblemManager.getProblemManager().changed(problem);
				// Runs only after both close and changed have returned.
				RVRetainRequestProcessor.initiateRVRequest(userData);}
				catch (ProblemNotRegisteredException pnre)
				{
					// problem is not registered; nothing more to do
				}

			}} catch (PropertyVetoException e) {
                Trace.trace(TRACE_MASKT, "<-! XRVUtils.closeProblemAndServiceAction;" +
                                          " PropertyVetoException closing Problem[" +
										e + "]");
                // The veto is wrapped so that callers only have to handle HException.
                throw new HException(e);
            }
            Trace.trace(TRACE_MASKT, "<- XRVUtils.closeProblemAndServiceAction");

     }
}
