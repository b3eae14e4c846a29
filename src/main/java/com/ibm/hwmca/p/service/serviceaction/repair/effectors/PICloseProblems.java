/*
 * Closes the problem held under the PROBLEM user-data key at the end of a service action, after
 * asking for a repair description. It sets overall status to CONTINUE, shows the
 * repair-description panel and adds its text to the problem as a fix description. For
 * repair-problem and replace-FRU actions it also walks the open problems, runs a close pass and
 * shows the problem-close panel. It then closes the problem, runs end-of-call processing and
 * records a repair-ended history entry behind a busy dialog that is removed in every case.
 */
package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.serviceaction.repair.PIEndOfCall;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonEnterRepairDescription;
import com.ibm.hwmca.xfw.service.panel.PBCommonProblemClose;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Effector which records the repair description and causes the problem associated
 * with this service action to be closed.
 */

public class PICloseProblems implements Effector
{
	/**
	 * Trace constants
	 */
	private final static String TRACE_MASKT = "XRVDTMST";
	private final static String TRACE_MASKF = "XRVDTMSF";
	private final static String TRACE_MASKD = "XRVDTMSD";

	public void fire( Context context ) throws EffectorException
	{
		Trace.trace( TRACE_MASKT, "-> CloseProblems.fire" );
		Map ud = context.getUserData();
		GenericGui guiHandle = (GenericGui)ud.get("DISPLAY_HANDLE");
		try {
			context.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.CONTINUE );
			ProblemManager pm = ProblemManager.getProblemManager();
			CommonProblem cp = (CommonProblem)ud.get( "PROBLEM" );
			PBCommonEnterRepairDescription rdbean = new PBCommonEnterRepairDescription();
			// The bean returned by replace is the one read for the entered edit-box text, so the
			// reassignment matters.
			rdbean = (PBCommonEnterRepairDescription)guiHandle.replace(
				"com.ibm.hwmca.fw.service.panel.res.CommonPanels"
				, rdbean.getTemplateName(), rdbean, ud
			);
			String fixDesc = rdbean.getEditBoxText();
			// A null edit-box text is stored as an empty description, so addFixDescription never
			// receives null.
			cp.addFixDescription( (fixDesc == null) ? "" : fixDesc );
			// A missing rvType makes this equals call throw, and the outer catch then wraps that
			// in an EffectorException.
			String serviceActionType = (String)ud.get( "rvType" );
			if ( serviceActionType.equals( ServiceActionType.REPAIR_PROBLEM.getValue() )
				|| serviceActionType.equals( ServiceActionType.REPLACE_FRU.getValue() ) ) 
			{
				List problems = pm.getAllProblems();
				if ( problems != null ) {
					List listOfOne = new ArrayList(1);
					List duplicates = new ArrayList();
					duplicates.add( cp );
					Iterator it = problems.iterator();
					while ( it.hasNext() ) {
						Problem p = (Problem)it.next();
						// The check uses reference equality, so only this exact problem object is
						// skipped, not an equal copy of it.
						if ( (p==cp) 
							|| p.getProblemState() != Problem.PROBLEM_STATE_OPENED ) 
						{
							//Skip the current problem and problems that aren't open.
							 continue;
						}
						listOfOne.clear();
						listOfOne.add( p );
                    }

		            it = duplicates.iterator();
		            while ( it.hasNext() ) {
		                Problem p = (Problem)it.next();
		                try {
		                    // A failure closing one problem is only traced, and the loop goes on
		                    // to the next entry.
		                    pm.close( p );
		                } catch ( Exception e ) {
		                    Trace.trace(
		                        TRACE_MASKF
		                        , "CloseProblems.fire exception closing duplicate problem ignored, problem=["+p+"]"
		                    );
		                }
		            }
				}
				PBCommonProblemClose pcbean = new PBCommonProblemClose();
				pcbean = (PBCommonProblemClose)guiHandle.replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels"
					, pcbean.getTemplateName(), pcbean, ud
				);
			}
			// The finally below destroys the busy dialog even when closing, end-of-call processing
			// or history recording throws.
			try {
				try {
					//Put up a busy panel while end of service action processing runs
					guiHandle.showBusyDialog(
						new LocalizableText( "End of service action processing" )
						, new LocalizableText( "End of service action processing in progress.  Please wait." )
						, ud
					);
				} catch ( Exception toss ) {
					//ignored
				}
				//Try to close the problem; a failure is only traced.
				try {
					// A failure here is only traced, so end-of-call processing and the history
					// entry still follow.
					ProblemManager.getProblemManager().close( cp );
				} catch ( Exception toss ) {
					Trace.trace(
						TRACE_MASKF
						, "CloseProblems.fire exception closing problem ignored, problem=["+cp+"]"
					);
				}
				PIEndOfCall.endOfCallProcessing( ud );
				cp.serviceHistoryEvent( new HistoryEntry( ProblemDataConstants.XSH_REPAIR_ENDED ) );
			} finally {
				try {
					//Get rid of the busy dialog.
					guiHandle.destroyBusyDialog( ud  );
				} catch ( Exception ne ) {
					//ignored
				}
			}
			Trace.trace( TRACE_MASKT, "<- CloseProblems.fire" );
		} catch ( Exception e ) {
			Trace.trace( TRACE_MASKT, "<-! CloseProblems.fire, exception caught: "+e );
			Trace.trace( TRACE_MASKT, e );
			// Every failure, panel steps included, reaches the caller as an EffectorException, and
			// the exit trace is skipped.
			throw new EffectorException( e );
		}
	}
}
