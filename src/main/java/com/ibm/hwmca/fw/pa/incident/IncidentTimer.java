package com.ibm.hwmca.fw.pa.incident;

import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A TimerTask which notifies all registered listeners of its status or run state.
 * Used to manage all timer based work for Incidents.
 */
public final class IncidentTimer extends TimerTask {

  //
  // The timer is shared by all instances so that all timers can be turned off at once.
  //
  private static Timer   timer        = new Timer(true);
  private List           listeners    = new ArrayList();
  private Incident       incident     = null;

 
  /**
   * Cancels every task on the shared daemon timer at once. Afterwards all scheduling is a no-op,
   * cancel returns false, and the timer is never recreated.
   */
  static void terminate() {
    timer.cancel();
    timer = null;
  }
  IncidentTimer(Incident incident) {
    this.incident = incident;
  }

  public Incident getIncident() {
    return incident;
  }

  // manage listeners
  synchronized void addListener(IncidentTimerInterface listener) {
    listeners.add(listener);
  }
  synchronized void removeListener(IncidentTimerInterface listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  /**
   * Notifies all listeners that the timer popped.
   */
  public synchronized void run() {
    // Runs on the shared timer thread while holding this task's monitor.
    Iterator it = new ArrayList(listeners).iterator();
    while (it.hasNext()) {
      IncidentTimerInterface listener = (IncidentTimerInterface)it.next();
      try {
        listener.timerPopped(this);
      }
      catch (Exception error) {
        // A failing listener is logged, and the remaining listeners are still notified.
        error.printStackTrace();
        CommonPaLogger.logIt(CommonPaLogger.ERRID_1012, 0, error, false);
      }
    }
  }
  public synchronized boolean cancel() {
    // Once terminated, listeners are not told of the cancel.
    if (timer == null) {
      return false;
    }
    boolean rc = super.cancel();
    // Listeners are notified even when super.cancel returns false because the task had already run
    // or been cancelled. Their exceptions propagate to the caller.
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      IncidentTimerInterface listener = (IncidentTimerInterface)it.next();
      listener.timerCanceled(this);
    }
    return rc;
  }
  /**
   * Cancels without notifying listeners.
   */
  void clear() {
    if (timer == null) {
      return;
    }
    super.cancel();
  }
  /* Returns 0 once the shared timer has been terminated. */
  public long scheduledExecutionTime() {
    if (timer == null) {
      return 0;
    }
    return super.scheduledExecutionTime();
  }

  /*********************************************************************
   *
   * These methods delegate to the shared timer and do nothing once
   * it has been terminated.
   *********************************************************************/

  void schedule(Date firstTime, long period) {
    if (timer != null) {
      timer.schedule(this, firstTime, period);
    }
  }
  void schedule(long delay) {
    if (timer != null) {
      timer.schedule(this, delay);
    }
  }
  void schedule(Date time) {
    if (timer != null) {
      timer.schedule(this, time);
    }
  }
  void schedule(long delay, long period) {
    if (timer != null) {
      timer.schedule(this, delay, period);
    }
  }
  void scheduleAtFixedRate(long delay, long period) {
    if (timer != null) {
      timer.scheduleAtFixedRate(this, delay, period);
    }
  }

  
}
