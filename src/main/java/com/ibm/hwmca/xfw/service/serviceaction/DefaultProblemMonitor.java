package com.ibm.hwmca.xfw.service.serviceaction;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The default implementation for the Problem Monitoring phase of the verification process.
 * This class listens for new problems in the problem manager and collects them.
 * Once this monitor object has been started, it will continue to collect new
 * problems until it is stopped; the collected problems are kept until clear()
 * is called. In order to veto related problems, it must have access to the
 * source problem (under the "PROBLEM" key of the user data Map). The source
 * problem's failing system is used to determine if a given candidate problem
 * is related.
 */
public class DefaultProblemMonitor implements ProblemMonitor, VetoableChangeListener, PropertyChangeListener {
  
  //
  // TRACE STRINGS --------------------------------------------------------
  //
  private static final String TRACE_MASKT = "XRVXDPMT"; 
  private static final String TRACE_MASKF = "XRVXDPMF"; 
  private static final String TRACE_MASKD = "XRVXDPMD";      	  

  //
  // INSTANCE VARIABLES --------------------------------------------------------
  //
  private boolean running = false;
  /**
   * Created by the first collected problem and set back to null by clear(). Null means nothing has
   * been collected since the last clear.
   */
  private List problems = null;
  private Map userData = null;
  /**
   * Set from the "PROBLEM" entry on each start() that has non-null user data. While this is null,
   * vetoableChange never vetoes or collects.
   */
  private CommonProblem problemBeingVerified = null;
  
  //
  // LIFECYCLE --------------------------------------------------------
  //

  /**
   * Constructor; only traces its creation
   */
  public DefaultProblemMonitor() {
    Trace.trace (TRACE_MASKT, "<>DefaultProblemMonitor ctor");
    return;
  }

  /**
   * Remove all of the previous problems in this container.
   * If you need to clear the collected problems, you can
   * call clear() after stop() to start a new cycle.
   */
  public synchronized void clear() {
    // After this, getDetectedProblems() returns null until another problem is collected. stop()
    // leaves the collected problems in place.
    problems = null;
  }
  
  /**
   * Initialize monitor with user supplied data.
   * <p>
   * Note: The Map is expected to contain the source problem
   *       (to monitor). The source problem is needed to do the
   *       comparisons to see if a candidate problem should be
   *       vetoed or not.
   * </p>
   * @param userData the data set to be used by the monitor
   */
  public void init(Map userData) {
    this.userData = userData;
    return;
  }
  
  //
  // CONTRACT --------------------------------------------------------
  //

  /**
   * Starts (or re-started) monitoring for problems
   */
  public synchronized void start() {
    Trace.trace (TRACE_MASKT, "->DefaultProblemMonitor.start()");
    
    try { 

      // obtain a pointer to the actual problem being tested
      if (userData != null) {
        // The entry must be a CommonProblem, or the cast fails and is logged below, leaving the
        // monitor not running. With null user data the source problem from an earlier start is
        // kept.
        problemBeingVerified = (CommonProblem) userData.get("PROBLEM"); 
      }

      // Add ourselves directly to the problem manager as a vetoablechange listener.
      ProblemManager pm = ProblemManager.getProblemManager();
      pm.addVetoableChangeListener("ProblemOpenProperty", this);
        
      // Add ourselves to the problem manager as a propertychange listener.
      pm.addPropertyChangeListener("ProblemInventoryProperty", this);
        
      // Only reached when both listeners were registered. Any exception above leaves the flag
      // unchanged.
      this.running = true;
      } catch (Exception e) {
        Trace.trace(TRACE_MASKD, "<-! DefaultProblemMonitor.start - exception caught and ignored: "+e);
        Trace.trace(TRACE_MASKD, e);
      }
  }
  
  /**
   * Returns true if start has been called
   */
  public synchronized boolean isStarted() {
    return this.running;
  }
  
  /**
   * Retrieves the currently detected problems for this monitor. 
   * The collection will grow until stop() is called.
   * @return the List of {@link Problem} objects detected via this 
   *         monitor, or null if none
   */
  public synchronized List getDetectedProblems() {
    // The unmodifiable view is backed by the live list, so problems collected after this call
    // still show up in it.
    return (problems == null ? 
            problems :
            Collections.unmodifiableList(problems));
  }
  
  /**
   * Stops the monitoring of problems. Once stopped, the getDetectedProblems()
   * method may be called to access the detected problems.
   */
  public synchronized void stop() {
	Trace.trace(TRACE_MASKT, "<>DefaultProblemMonitor.stop");
    try { 
      // Remove ourselves directly from the problem manager as a vetoablechange listener.
      ProblemManager pm = ProblemManager.getProblemManager();
      pm.removeVetoableChangeListener("ProblemOpenProperty", this);
      
      // Remove ourselves from the problem manager as a propertychange listener.
      pm.removePropertyChangeListener("ProblemInventoryProperty", this);
      // As in start(), a failure while deregistering leaves the flag as it was.
      this.running = false;
    } catch (Exception e) {
      Trace.trace(TRACE_MASKD, "<-! DefaultProblemMonitor.stop - exception caught and ignored: "+e);
      Trace.trace(TRACE_MASKD, e);
    }
  }


  //
  // FACILITATOR --------------------------------------------------------
  //

  /**
   * VetoableChangeListener - veto is determined by matching the failing system
   * 
   * used to keep the problem from opening. By throwing a
   * PropertyVetoException, a problem is Vetoed (that is stopped
   * and no open is performed).
   * 
   * <p>Viewing the VetoableChangeEvent, there is one method of interest.<ul>
   *     <li>evt.getOldValue - Old Problem Value</li>
   *</ul></p>
   * 
   *@param evt vetoable change event
   * @throws PropertyVetoException when the veto must be used
   */
  public synchronized void vetoableChange (PropertyChangeEvent evt)
    throws PropertyVetoException {
    // access the problem which is the source of the change event
    Problem p = (Problem) evt.getOldValue();
    if (p instanceof CommonProblem) {
      if (problemBeingVerified != null) {
        // Compared with ==, so only the identical failing-system object matches. An equal but
        // distinct object counts as a mismatch, and the open proceeds.
        if (((CommonProblem)p).getFailingSystem() == problemBeingVerified.getFailingSystem()) {
          //
	  // We have determined that the candidate problem
          // is related to the source problem being verified:
          // 1. collect this problem into the candidate list
          // 2. throw the veto exception to stop open of this problem
	  //
	  Trace.trace(TRACE_MASKF, "DefaultProblemMonitor.vetoableChange() vetoing open for problem with key="+(p.getUniqueKey()));
          if (problems == null) {
            problems = new LinkedList();
          }
          // contains() uses equals(), so a problem offered more than once is stored once.
          if (!problems.contains(p)) {
            problems.add(p);
          }
          // Thrown only after collecting, so the vetoed problem is still reported through
          // getDetectedProblems().
          throw new PropertyVetoException ("veto by DefaultProblemMonitor for problem with key="+(p.getUniqueKey()), evt);
        } else {
	  Trace.trace(TRACE_MASKT, "<- DefaultProblemMonitor.vetoableChange() NO-OP - system mismatch between source and detected problem ("+
                      problemBeingVerified.getFailingSystem()+"/"+
                      ((CommonProblem)p).getFailingSystem()+")");
        }
      } else {
	Trace.trace(TRACE_MASKT, "<- DefaultProblemMonitor.vetoableChange() NO-OP - there is no source problem set in the userdata Map to compare against");
      }
    } else {
      Trace.trace(TRACE_MASKT, "<- DefaultProblemMonitor.vetoableChange() NO-OP - The detected problem was not a CommonProblem("+p+")");
    }
  }

  /**
   * PropertyChangeListener - collection of the candidate problems
   *@param evt the problem change event
   */  
  public synchronized void propertyChange(PropertyChangeEvent evt) {
    // Unlike the veto path, this collects every CommonProblem, whatever its failing system and
    // even when no source problem is set.
    Problem p = (Problem) evt.getNewValue();
    if (p instanceof CommonProblem){
      // Here we just collect ALL other problems
      if (problems == null) {
        problems = new LinkedList();
      }
      if (!problems.contains(p)) {
        problems.add(p);
      }
    }
  }

}
