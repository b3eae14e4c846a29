/*
 * Opens the problems held in one analysis incident pool, then discards the pool. analyze finds the
 * pool from the event's pool id and walks its incidents. A problem marked as a duplicate is added
 * to the problem manager; any other problem is opened. Failures are traced per problem so the rest
 * of the pool is still handled, and both return paths remove the pool, including the one taken
 * when no problem manager is available.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ProblemOpeningException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemOpenAnalysisRoutine extends CommonServiceAnalysisRoutine
        implements ProblemAnalysisEventListener {

    private static final String TRACE_MASKT = "XPAPOART";
    private static final String TRACE_MASKF = "XPAPOARF";
    private static final String TRACE_MASKD = "XPAPOARD";

    public ProblemOpenAnalysisRoutine() {
        super();
        Trace.trace(TRACE_MASKD, "ProblemOpenAnalysisRoutine.<init> entry");
    }

    public void analyze(ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKF, "--> ProblemOpenAnalysisRoutine.analyze()");
        ProblemManager thePM = null;
        try {
            thePM = ProblemManager.getProblemManager();
        }
        catch (ProblemPersistenceException e) {
            Trace.trace(TRACE_MASKF, "got an exception getting the problem manager");
            Trace.trace(TRACE_MASKF, e);
        } catch (PersistenceNotInitializedException e) {
            Trace.trace(TRACE_MASKF, "got an exception getting the problem manager");
            Trace.trace(TRACE_MASKF, e);
        }

        // The cast requires a CommonServiceAREvent, whose pool id selects the pool to work on.
        IncidentPool thePool = getAnalyzingIncidentPool(((CommonServiceAREvent) event).getIncidentPoolId());
        List incidentList = new ArrayList();
        CommonServiceIncident anIncident = null;

        // Without a manager none of the pool's problems are opened, but the pool is still removed
        // so it is not left registered.
        if (thePM == null) {
            Trace.trace(TRACE_MASKF, "no problem manager, remove the pool");
            removeAnalyzingIncidentPool(thePool.getPoolId());
            Trace.trace(TRACE_MASKF, "<-- ProblemOpenAnalysisRoutine.analyze()");
            return;
        }

        Iterator poolIterator = thePool.iterator();
        List problemList = thePM.getAllProblems();
        Trace.trace(TRACE_MASKD, "loop through the problems we have in the pool");
        while (poolIterator.hasNext()) {
            anIncident = (CommonServiceIncident) poolIterator.next();
            CommonProblem poolProblem = anIncident.getProblem();
            // The try sits inside the loop, so an exception from one problem ends only that
            // problem's handling.
            try {
                StringBuffer debug = new StringBuffer();
                Trace.trace(TRACE_MASKF,
                        "working with problem uuid = " + poolProblem.getUniqueKey());
                // Duplicates are stored with addProblem instead of going through open.
                if (poolProblem.isDuplicateOf()) {
                    Trace.trace(TRACE_MASKF,
                            "Adding a duplicate problem the from the pool number = "
                                    + poolProblem.getProblemNumber());
                    thePM.addProblem(poolProblem);
                }
                else {
                    Trace.trace(TRACE_MASKF,
                            "open a problem the from the pool number = "
                                    + poolProblem.getProblemNumber());
                    thePM.open(poolProblem);
                }
            }
            catch (PropertyVetoException e) {
                // Trace the failure and continue with the next problem.
                Trace.trace(TRACE_MASKF, "got an exception");
                Trace.trace(TRACE_MASKF, e);
            }
            catch (ProblemOpeningException e) {
                Trace.trace(TRACE_MASKF, "got an exception");
                Trace.trace(TRACE_MASKF, e);
            }
            catch (ProblemPersistenceException e) {
                Trace.trace(TRACE_MASKF, "got an exception");
                Trace.trace(TRACE_MASKF, e);
            } catch (PersistenceNotInitializedException e) {
                Trace.trace(TRACE_MASKF, "got an exception");
                Trace.trace(TRACE_MASKF, e);
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "got an exception");
                Trace.trace(TRACE_MASKF, e);
            }
        }
        Trace.trace(TRACE_MASKF, "remove the pool");
        // Runs once every incident has been tried, whatever each one's outcome.
        removeAnalyzingIncidentPool(thePool.getPoolId());
        Trace.trace(TRACE_MASKF, "<-- ProblemOpenAnalysisRoutine.analyze()");
    }
}
