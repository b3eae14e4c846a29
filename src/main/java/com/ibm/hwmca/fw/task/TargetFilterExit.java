package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is an implementation of TaskletClientExitInterface used to 
 * display a panel with the targets and their completion reports, and to
 * return the indices of the targets selected by the user.
 * 
 */
public class TargetFilterExit implements TaskletClientExitInterface, TaskErrorIds {

    /* Tracing constants */
    private static final String TRACE_MASKT = "XFRMTFET";
    private static final String TRACE_MASKF = "XFRMTFEF";
    private static final String TRACE_MASKD = "XFRMTFED";

    /**
     * Used by the FrameworkLog entry written when showing the panel fails.
     */
    private static final FrameworkClassLogInfo classLogInfo = 
        new FrameworkClassLogInfo((byte) 85, 
                                  "FilterExit");

    // ************************************************************
    /*
     *    Names for the targets.
     */
    private LocalizableText names[];
    /*
     *    The completion reports for the targets of the task.
     */
    private CompletionReport[] reports;

    // ************************************************************

    /* Constructors. */

    /**
     * TargetFilterExit constructor.
     *
     */
    public TargetFilterExit (LocalizableText [] nam,
                             CompletionReport[] rep) {
        Trace.trace(TRACE_MASKD, "->TargetFilterExit()");

        // Both arrays are stored as passed. They must be parallel, with names[i] labelling
        // reports[i].
        names   =   nam;
        reports =   rep;

        Trace.trace(TRACE_MASKD, "<-TargetFilterExit()");
    }

    /**
     * Displays the message box and removes user-disallowed tasks from the 
     * set of objects. This is done in the view so that the box is
     * truly modal.
     * @return Object Returns an int array of selected indices
     */

    public Object exit() {
        Trace.trace(TRACE_MASKD, "->exit()");

        int[] selection = null;

        try {
            // This blocks until the user closes the panel. The returned ints are positions in
            // names and reports.
            selection = 
                TargetFilteringApp.showPanel(names, reports);

            if (selection != null) {
	        Trace.trace(TRACE_MASKF,"TargetFiltering got selection from table: "
		   + "#" + selection.length );
	    } else {
	        Trace.trace(TRACE_MASKF, "TargetFiltering empty selection ");
            }

	    Trace.trace(TRACE_MASKD, "<-exit()");

            // Callers cannot tell a cancel, an empty selection or a failure apart: all three give
            // null.
            return (Object)selection; // This will be null if no objects selected
                                            // or if the user canceled

        } catch (HException e) {
	    Trace.trace(TRACE_MASKF, "(TargetFiltering) Exception showing message box "+e);
       	    // The failure is logged and then reported as null, the same as no selection.
       	    new FrameworkLog(classLogInfo, 
                             TASK_BEAN_FILTER_ERROR, 
                             e).log();
            return null;
        }

    }

}
