package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Static helpers that read task identifiers through a PanelModelTaskPortal's PresentationTask and
 * its parms. When either link in that chain is missing they return null or skip the task rather
 * than throw.
 */
public class Utils {

    private static final String TRACE_MASKT = "HUIUTILT";

    private static final String TRACE_MASKF = "HUIUTILF";

    private static final String TRACE_MASKD = "HUIUTILD";

    /**
     * Returns the <i>ObjectId</i> corresponding to the UI task ID used to run this
     * associated task.
     *
     * @param associatedTask         the <i>PanelModelTaskPortal</i> associated to the
     *                               current MVC task
     *
     * @return the <i>ObjectId</i> corresponding to the UI task ID used to run this
     *         associated task
     */
    public static ObjectId getTaskObjectIdFromPortal(PanelModelTaskPortal associatedTask) {

        Trace.trace(TRACE_MASKT, "-> Utils.getTaskObjectIdFromPortal()");
        ObjectId taskObjectId = null;
        // A null here covers both a missing PresentationTask and missing parms, so the method
        // returns null in either case.
        PresentationTaskParms parms = Utils.getPresentationTaskParms(associatedTask);
        if (parms != null) {
            taskObjectId = parms.getTaskId();
            if (taskObjectId == null) {
                Trace.trace(TRACE_MASKF, "   There is no task ObjectId in PresentationTaskParms");
            } else {
                Trace.trace(TRACE_MASKF, "   returning ObjectId " + taskObjectId);
            }
        }
        Trace.trace(TRACE_MASKT, "<- Utils.getTaskObjectIdFromPortal()");
        return taskObjectId;
    }

    /**
     * Returns the UI short identifier of the task corresponding to the specified
     * <i>PanelModelTaskPortal</i>.
     *
     * @param associatedTask         the <i>PanelModelTaskPortal</i> associated to the
     *                               current MVC task
     *
     * @return the UI short identifier of the task corresponding to the specified
     *         <i>PanelModelTaskPortal</i>
     */
    public static String getTaskShortIdFromPortal(PanelModelTaskPortal associatedTask) {

        Trace.trace(TRACE_MASKT, "-> Utils.getTaskShortIdFromPortal()");
        String shortId = null;
        PresentationTaskParms parms = Utils.getPresentationTaskParms(associatedTask);
        if (parms != null) {
            shortId = parms.getUIShortId();
            if (shortId == null) {
                Trace.trace(TRACE_MASKF, "   There is no task short identifier in PresentationTaskParms");
            } else {
                Trace.trace(TRACE_MASKF, "   returning short identifier " + shortId);
            }
        }
        Trace.trace(TRACE_MASKT, "<- Utils.getTaskShortIdFromPortal()");
        return shortId;
    }

    /**
     * Returns the collection of UI short identifiers of the tasks which are currently
     * running in the specified <i>hmcSession</i>.
     *
     * @param hmcSession         the session containing a collection of running tasks
     *
     * @return the collection of UI short identifiers of the tasks which are currently
     *         running in the specified <i>hmcSession</i>
     */
    public static Collection getRunningTaskShortIds(HMCSession hmcSession) {

        Trace.trace(TRACE_MASKT, "-> Utils.getRunningTaskShortIds()");

        // A set, so two running tasks with the same short ID give one entry, and no order is kept.
        Collection shortIdsList = new HashSet();

        // hmcSession must not be null. With no running tasks an empty set is returned.
        Collection tasks = hmcSession.getRunningTasks();
        Iterator it = tasks.iterator();

        while (it.hasNext()) {
            // Every element of getRunningTasks is cast to PanelModelTaskPortal; any other type
            // throws ClassCastException.
            PanelModelTaskPortal portal = (PanelModelTaskPortal)it.next();

            //----------------------------------------------
            // get the short identifier of this task
            //----------------------------------------------
            String shortId = Utils.getTaskShortIdFromPortal(portal);

            //------------------------------------------------------
            // if the short identifier has been retrieved, save it
            //------------------------------------------------------
            if (shortId != null) {
                shortIdsList.add(shortId);
            }
        }

        Trace.trace(TRACE_MASKT, "<- Utils.getRunningTaskShortIds(), number returned is " + shortIdsList.size());
        return shortIdsList;
    }

    /**
     * Determines whether a task with the specified UI short identifier is currently
     * running in the specified session or not.
     *
     * @param taskShortId                 UI short identifier of the task to look for
     * @param hmcSession                  session with which to search for running
     *                                    tasks
     * @return true if a task with the specified short identifier is running;
     *         false otherwise
     */
    public static boolean checkForActiveTask(String taskShortId, HMCSession hmcSession) {
        boolean isTaskRunning = false;

        Collection tasks = hmcSession.getRunningTasks();
        Iterator it = tasks.iterator();

        // The loop ends at the first match, so later tasks are not examined.
        while (it.hasNext() && !isTaskRunning) {
            PanelModelTaskPortal portal = (PanelModelTaskPortal)it.next();

            //----------------------------------------------
            // get the short identifier of this task
            //----------------------------------------------
            String shortId = Utils.getTaskShortIdFromPortal(portal);

            //------------------------------------------------------
            // if the short identifier has been retrieved, check it
            //------------------------------------------------------
            if (shortId != null) {
                // equals is called on the found ID, so a null taskShortId never matches and the
                // result is false.
                if (shortId.equals(taskShortId))
                    isTaskRunning = true;
            }
        }

        return isTaskRunning;
    }

    /**
     * Only the PresentationTask and its parms are checked for null. A null associatedTask throws
     * NullPointerException.
     */
    private static PresentationTaskParms getPresentationTaskParms(PanelModelTaskPortal associatedTask) {
        PresentationTaskParms parms = null;
        PresentationTask pt = associatedTask.getPresentationTask();
        if (pt == null) {
            Trace.trace(TRACE_MASKF, "   There is no PresentationTask in PanelModelPortalTask");
        } else {
            parms = pt.getParms();
            if (parms == null) {
                Trace.trace(TRACE_MASKF, "   There is no PresentationTaskParms in PresentationTask");
            }
        }
        return parms;
    }

}
