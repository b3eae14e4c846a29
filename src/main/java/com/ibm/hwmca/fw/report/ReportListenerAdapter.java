/*
 * Gathers completion reports for a fixed list of target ids and wakes a thread that waits on the
 * master object. The constructor keeps a copy of the targets and an equal-length ids array of
 * nulls; a null slot means that target has not yet completed. completeReport fills the slot
 * matching the report's object id and notifies the master once every slot is filled. finished
 * fills all remaining slots with clones of one report, and errorReport stores a throwable. The
 * waiting side calls isFinished, which rethrows any stored error and otherwise reports whether all
 * slots are filled. With no targets, any completion counts.
 */
package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

public class ReportListenerAdapter implements ReportListener {
    
    // Trace masks
    private static final String TRACE_MASKT =
           "XFRMRLAT"; // tracing
    private static final String TRACE_MASKF =
           "XFRMRLAF"; // flow param logging
    private static final String TRACE_MASKD =
           "XFRMRLAD"; // debug logs/asserts
    
    /**
     * Parallel to targets: slot i stays null until target i completes.
     */
    private ObjectId [] ids;
    private Object master;
    /**
     * Caller-supplied array filled with one report per target index; may be null, and is assumed
     * to be at least as long as the target list.
     */
    private CompletionReport [] data;
    private ObjectId [] targets;
    /**
     * Set by errorReport and rethrown by isFinished.
     */
    private Throwable thrown = null;
    private boolean gotCompletion = false;
    /**
     * Guards ids, data and gotCompletion while reports are being recorded.
     */
    private Object reportLock = new Object();
    private Object[] oldData;
    
    public ReportListenerAdapter(Object master,
    CompletionReport [] data, ObjectId [] ids) {
        
        this.master = master;
        this.data = data;
        
        if (ids != null) {
            // Created empty on purpose, so every target starts as pending.
            this.ids = new ObjectId[ids.length];
            targets = new ObjectId[ids.length];
            for (int i=0; i<targets.length; i++) {
                targets[i] = ids[i];
            }
        }
        else {
            // With no targets, the first completion report alone finishes the adapter.
            this.ids = new ObjectId[0];
            targets = new ObjectId[0];
        }
        
        Trace.trace(TRACE_MASKT,"<> ReportListenerAdapter()");
    }// ReportListenerAdapter()
    
    /**
     * Sets the &quot;report completed&quot; status to true for every target
     * still waiting, and notifies the master object.
     *
     * @param o the report object being dumped out.
     */
    public void finished(CompletionReport o) throws IllegalArgumentException {
        if (o == null) {
            throw new IllegalArgumentException("report specified as null");
        }
        synchronized (reportLock) {
            if (ids.length > 0) {
                for (int i=0; i<ids.length; i++) {
                    // Only slots still pending are filled; targets that already reported keep
                    // their own reports.
                    if (ids[i]==null) {
                        ids[i] = targets[i];
                        //we have a completion report, for this target
                        gotCompletion = true;
                        if (data != null) {
                            // Each pending target gets its own clone, relabelled with that
                            // target's id, so the slots share no report object.
                            data[i] = (CompletionReport) o.clone();
                            data[i].setObjectId(ids[i]);
                        }
                    }
                }
            }
            else {
                gotCompletion = true;
                if (data != null && data.length > 0) {
                    data[0] = (CompletionReport) o.clone();
                    // There is no target list here, so the stored report carries no object id.
                    data[0].setObjectId(null);
                }
            }
        }
        
        if (master != null) {
            // notify needs the master's monitor held, and it wakes one thread waiting on master.
            synchronized (master) {
                master.notify();
            }//synchronized
        }
    }// finished()
    
    public boolean isFinished() throws Throwable {
    
        Trace.trace(TRACE_MASKT,
            "-> ReportListenerAdapter.isFinished()");
        
        if (thrown != null) {
            throw thrown;
        }

        // Begins false until some completion has arrived, so an empty target list still waits for
        // one report.
        boolean finished = gotCompletion;
        
        // Stops at the first null slot. For example, with targets A and B where only A has
        // reported, ids is [A, null] and the result is false.
        for (int i=0; i<ids.length && finished; i++) {
            if (ids[i] == null) {
                finished = false;
            }
        }
        
        Trace.trace(TRACE_MASKT,
            "<- ReportListenerAdapter.isFinished(); "+finished);
        
        return finished;
    }// isFinished()
    
    public void completeReport(CompletionReport o) {
        Trace.trace(TRACE_MASKT,
            "-> ReportListenerAdapter.completeReport()");
        
        int full = 0;
        
        synchronized (reportLock) {
            if (ids.length > 0) {
                for (int i=0; i<ids.length; i++) {
                    //is this report for this target?
                    if (o.getObjectId().equals(targets[i])) {
                        if (ids[i]==null) {
                            //confirm this id
                            ids[i] = o.getObjectId();
                            //we have a completion report, for this target
                            gotCompletion = true;
                            if (data != null) {
                                data[i] = o;
                            }
                            if (oldData != null) {
                                oldData[i] = o.getData();
                            }
                        }
                        else {
                            // A second report for the same target is logged and dropped; the first
                            // one is kept.
                            Trace.trace(TRACE_MASKF,
                                "we already have a completion report" +
                                " for target: "+o.getObjectId());
                        }
                    }
                    // Counts filled slots in the same pass, so the master is notified only after
                    // the last target reports.
                    if (ids[i] != null) {
                        full++;
                    }
                }
            }
            else {
                gotCompletion = true;
                if (data != null && data.length > 0) {
                    //there is just one
                    data[0] = o;
                }
            }
        }
        
        // For targets A and B: a report for A leaves full at 1 and sends no notify; a later report
        // for B makes full 2, equal to ids.length, and notifies. With no targets, full and
        // ids.length are both 0, so every call notifies.
        if (master != null && full == ids.length) {
            synchronized (master) {
                master.notify();
            }//synchronized
        }
        
        Trace.trace(TRACE_MASKT,
            "<- ReportListenerAdapter.completeReport()");
    }// completeReport()
    
    /**
     * Progress reports have no effect on completion state.
     */
    public void intermediateReport(IntermediateReport o) {
        //intermediate reports are ignored
    }// intermediateReport()
    
    public void errorReport(Throwable thrown) {
        Trace.trace(TRACE_MASKT,
            "-> ReportListenerAdapter.errorReport()");
        
        // Stored even if completions have arrived; isFinished then throws it rather than
        // returning.
        this.thrown = thrown;
        
        if (master != null) {
            synchronized (master) {
                master.notify();
            }//synchronized
        }
        
        Trace.trace(TRACE_MASKT,
            "<- ReportListenerAdapter.errorReport()");
    }// errorReport()
    
}// ReportListenerAdapter
