package com.ibm.hwmca.fw.pa.incident;

import com.ibm.hwmca.fw.pa.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * An Incident is a base class for problem-occurrences to which you want to apply correlation rules
 * in order to determine if some aggregated occurrence form a bigger picture.
 */
public abstract class Incident implements IncidentTimerInterface {

  private Map                keys          = new HashMap();
  /**
   * Key updates lock this separate object instead of the Incident, so put never waits on schedule,
   * clear or cancel.
   */
  private Object             keysLock      = new Object();
  private IncidentTimer      timer         = null;
  private IncidentPool       incidentPool  = null;
  private MetaData           metaData      = new MetaData();

  public Incident() {
    super();
  }

  public IncidentPool getContainer() {
    return incidentPool;
  }
  public MetaData getMetaData() {
    return metaData;
  }
  
  void setContainer(IncidentPool incidentPool) {
    this.incidentPool = incidentPool;
  }
  
  /*********************************************************************
   * Timer methods
   ********************************************************************/
  
  public final synchronized void schedule(long delay) {
    // A TimerTask can be scheduled only once, so calling schedule again before clear or cancel
    // makes java.util.Timer throw IllegalStateException.
    if (timer == null) {
      timer = new IncidentTimer(this);
      // The incident listens to its own timer, so its timerPopped and timerCanceled overrides
      // receive the events.
      timer.addListener(this);
    }
    
    timer.schedule(delay);
  }
  /**
   * Stops the pending task without calling timerCanceled, whereas cancel notifies every listener.
   */
  public final synchronized void clear() {
    if (timer != null) {
      timer.clear();
      // Dropping the task lets the next schedule build a fresh one, because a cancelled TimerTask
      // cannot be reused.
      timer = null;
    }
  }
  public final synchronized void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }
  public void timerPopped(IncidentTimer timer) {}
  public void timerCanceled(IncidentTimer timer) {}

  /*********************************************************************
   * Correlation methods
   ********************************************************************/

  /**
   * Override this method to do custom correlation out of the box.
   * This default implementation of this method always returns false;
   */
  public boolean correlate(IncidentCorrelationFilter filter) {
    return false;
  }

  /*********************************************************************
   * Key methods
   ********************************************************************/

  Map getKeys() {
    return keys;
  }
  public final Object put(Object key, Object value) {
    Object rc = null;
    synchronized (keysLock) {
      rc = keys.put(key, value);
    }
    return rc;
  }

}
