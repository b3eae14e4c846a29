package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * This class is an implementation of TaskletClientExitInterface used to 
 * collect the completion reports and potentially display a message box 
 * containing information about unsuccessful completion reports for the 
 * task.
 * 
 */
public class ResultsProcessor implements TaskletClientExitInterface {

    /* Tracing constants */

    private static final String TRACE_MASKT = "XFRMRPRT";
    private static final String TRACE_MASKF = "XFRMRPRF";
    private static final String TRACE_MASKD = "XFRMRPRD";

    /*
     *    The completion reports for the targets of the task.
     */
    private CompletionReport[] reportsToExamine;
    /*
     *    True if the message box containing information about  
     *    unsuccessful targets is cancellable.
     */
    private boolean allowCancel;
    /*
     *    Names for the targets.
     */
    private LocalizableText names[];
    /*
     *    Unsuccessful target reports, used in the message box.
     */
    ArrayList badReports;
    /*
     *    Names for the bad reports, used in the msgbox
     */
    ArrayList badNames;
    /*
     *    Those reports which completed successfully.
     */
    ArrayList goodReports;

    /*
     *    ResultsProcessor resource bundle name.
     */
    public static final String RESULTS_RES 
        = "com.ibm.hwmca.fw.task.res.ProcessResultsRes";
    
    /*
     *    Key for the default object name in the ResultsProcessor resource 
     *    bundle.
     */
    public static final String KEY_UNNAMED_REPORT = "ResultsPanel.unnamedreport";
    /*
     *    Key for the default error message in the ResultsProcessor resource 
     *    bundle.
     */
    public static final String KEY_UNKNOWN_ERROR = "ResultsPanel.unknownerror";

    /**
     * The version of CompletionReport that should be used to pass back
     * the good reports.  Defaults to CompletionReport.
     *
     * This is meant to be assigned to a high level CompletionReport.
     * If the object has additional
     * information available that it should pass back to the client,
     * then the resultClass should be assigned.
     */
    private Class resultClass;

    // ************************************************************

    /* Constructors. */

    /**
     * ResultsProcessor constructor.
     *
     * @param reportsToExamine The array of completion reports which were received
     * @param allowCancel When true, the message box gives the user
     *                       the option of cancelling the entire task
     */
    public ResultsProcessor(CompletionReport[] reportsToExamine, boolean allowCancel) {
        Trace.trace(TRACE_MASKT, "-> ResultsProcessor()");

        // If reportsToExamine is null, just set our fields and return -
        // this prevents a null pointer exception.
        //
        this.reportsToExamine = reportsToExamine;
        this.allowCancel = allowCancel;

        // names stays null when reportsToExamine is null; the second loop has the same guard, so
        // names is only read when it was built.
        if (reportsToExamine != null)
        {

            // names is parallel to reportsToExamine: names[i] labels report i and is copied into
            // badNames next to that report.
            names = new LocalizableText [reportsToExamine.length];
            ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

            for (int i=0; i<reportsToExamine.length; i++) {
                 // Get the objectId from the report
                ObjectId objId = (reportsToExamine[i] == null) ? null : reportsToExamine[i].getObjectId();
                // If the id is null, go with the default name
	        if (objId == null) {
                    // A null report, or one with no ObjectId, gets the unnamed-report text with
                    // its index as the argument. For example, report 3 gets that text filled with
                    // "3".
                    names[i] =
                      new LocalizableText(RESULTS_RES,
                                          KEY_UNNAMED_REPORT,
                                          new String[] {
                                          (new Integer(i)).toString()
                                          });
                    continue;
                }
                // See if the ObjectID can be resolved to an object
                
                HwmcaObject hObj = mom.get(reportsToExamine[i].getObjectId());
                // An id the manager cannot resolve gets the same indexed default name as a missing
                // id.
                if (hObj == null) {
                    // Hmm, no object found, use the default name
                    names[i] =
                      new LocalizableText(RESULTS_RES,
                                          KEY_UNNAMED_REPORT,
                                          new String[] {
                                              (new Integer(i)).toString()
                                          });
                } else {
                    // Got an object, try to get its name, fall back
                    // on the array index if we can't.
                    if (hObj.getUIInfo() == null
                        || hObj.getUIInfo().getUnlocalizedName() == null)
                        names[i] = new LocalizableText("" + i);
                    else
                        names[i] = hObj.getUIInfo().getUnlocalizedName();
                }
	    }  
	}

        // ***************************************************************
        // Set up the lists of good and bad reports
        // ***************************************************************
        badReports = new ArrayList();
        // The lists are created even for null input, so exit() and the count getters never see a
        // null list.
        badNames = new ArrayList();
        goodReports = new ArrayList();

        if (reportsToExamine != null) {
            // go through the reports and set up the bad list and the good
            // list separately
            for (int i = 0; i < reportsToExamine.length; i++) {
                // A report is bad if it is null, has a null code, or has any code other than
                // SUCCESS. Each report lands in exactly one list, so good + bad = total.
                if ((reportsToExamine[i] == null)
                    || (reportsToExamine[i].getCompletionCode() == null)
                    || (!reportsToExamine[i].getCompletionCode().equals(
                        CompletionReportCode.SUCCESS)))  {
                       // It's bad if it's null or if the completion 
                       // code is null or not success 
                       badReports.add(reportsToExamine[i]);
                       // badNames is kept index-for-index with badReports, because the panel pairs
                       // them by position.
                       badNames.add(names[i]);
                   } else 
                       // well, it's good if the completioncode is success
                       goodReports.add(reportsToExamine[i]);
            }

            Trace.trace(TRACE_MASKF, "Total number of reports to examine: " +
                        reportsToExamine.length);
            Trace.trace(TRACE_MASKF, "Number of good reports: " +
                        goodReports.size());
            Trace.trace(TRACE_MASKF, "Number of bad reports: " +
                        badReports.size());
        } // if reportsToExamine != null

        // ****************************************************
        // Done creating the internal stuff
        // ***************************************************

	Trace.trace(TRACE_MASKT, "<- ResultsProcessor()");
	return;
    }

    /**
     * ResultsProcessor constructor.  This allows a CompletionReport subclass
     * to be passed in that is what the client wants to actually get back
     * back as the result of running the task.  The task must specify a
     * CompletionReport subclass if it wants full results back.
     *
     * @param reportsToExamine The array of completion reports which were received
     * @param allowCancel When true, the message box gives the user
     *                       the option of cancelling the entire task
     * @param resultClass The CompletionReport subclass used for the returned array
     */
    public ResultsProcessor(CompletionReport[] reportsToExamine, boolean allowCancel,
                              Class resultClass) {

        // This delegates first, so the lists are built before resultClass is checked.
        this(reportsToExamine, allowCancel);

        // resultClass stays null for a null class or one not derived from CompletionReport. exit()
        // then returns plain CompletionReport arrays.
        if (resultClass == null) {
            Trace.trace(TRACE_MASKF, "resultClass was null, defaulting to CompletionReport");
        } else if (!CompletionReport.class.isAssignableFrom(resultClass)) {
            Trace.trace(TRACE_MASKF,
                        "resultClass doesn't derive from CompletionReport, defaulting back to CompletionReport");
        } else {
            this.resultClass = resultClass;
        }
    }

    // ************************************************************

    /* Public Methods */

    /**
     * Displays the message box and removes bad tasks from the set
     * of objects. This is done in the view so that the box is
     * truly modal.
     * @return Object Returns an array of reports without errors
     */

    public Object exit() {
        // If reportsToExamine is null or empty, do not show message box.
        // Just return an empty array.
        //
        Trace.trace(TRACE_MASKT, "<> exit()");

        // Both early returns ignore resultClass. When nothing is bad, the caller's own array comes
        // back rather than a filtered one.
        if (reportsToExamine == null || reportsToExamine.length == 0)
            return new CompletionReport[0];

        // There were no bad reports, so return the original reports
        if (badReports.size() == 0)
            return reportsToExamine;

        // There were bad reports, show the message box
        String answer = null;

        try {
            // This is reached only with at least one bad report. It blocks until the user closes
            // the panel.
            answer =
                ProcessResultsApp.showPanel(
                    (CompletionReport[]) badReports.toArray(new CompletionReport[0]),
                    (LocalizableText[]) badNames.toArray(new LocalizableText[0]),
                    allowCancel);
            
	    Trace.trace(TRACE_MASKF, "ProcessResults: got answer from msg box: "
		        + answer);

        } catch (HException e) {
            // A failure to show the panel is treated like a cancel: no reports are returned, not
            // even the good ones.
            Trace.trace(TRACE_MASKF, "ProcessResults.exit(): Exception showing message box");
	    Trace.trace(TRACE_MASKF, e);


            // when we aren't pretty, return an empty set
            //
            if (resultClass != null) {
                // Array.newInstance gives an array whose runtime component type is resultClass, so
                // the caller can cast the result to that subclass array type.
                return (CompletionReport[]) 
                    Array.newInstance(resultClass, 0);
            } else {
                return new CompletionReport[0];
            }
          
        }
        // If we got an answer, check it.  If we managed to not get
        // an exception from the panel, lets cross our fingers
        // that OK was the answer and carry on
	    
        if ((answer == null) || answer.equals("OKButton")) { // Good return
            // Allocate the result array, using the client's request
            // if they specified one.
            if (resultClass != null) {
                // Every good report must be an instance of resultClass. Storing one that is not
                // throws ArrayStoreException.
                CompletionReport[] result = (CompletionReport[]) 
                    Array.newInstance(resultClass, goodReports.size());
                for (int i = 0; i < goodReports.size(); i++) {
                    result[i] = (CompletionReport) goodReports.get(i);
                }
                return result;
            } else {
                // toArray with a zero-length template returns a new CompletionReport[] exactly
                // goodReports.size() long.
                return (CompletionReport[])
                    goodReports.toArray(new CompletionReport[0]);
            }
        } else { // cancel or error
            // Allocate the result array, using the client's request
            // if they specified one.
            if (resultClass != null) {
                // Any answer other than null or "OKButton" discards every report, good ones
                // included.
                return (CompletionReport[]) 
                    Array.newInstance(resultClass, 0);
            }
            return new CompletionReport[0];
        }
    } // exit()

    /* 
     * Return the number of CompletionReports we received
     */ 
    public int getNumberTotalReports() {
        // This is null-safe. The good and bad counts need no guard because the constructor always
        // creates both lists.
        return (reportsToExamine == null) ? 0 : reportsToExamine.length;
    }

    /* 
     * Return the number of CompletionReports which actually indicate
     * success.
     */ 
    public int getNumberGoodReports() {
        return goodReports.size();
    }

    /* 
     * Return the number of CompletionReports which don't 
     * indicate success.
     */ 
    public int getNumberBadReports() {
        return badReports.size();
    }

}
