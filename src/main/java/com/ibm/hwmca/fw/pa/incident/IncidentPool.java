package com.ibm.hwmca.fw.pa.incident;

import com.ibm.hwmca.fw.pa.PAFilter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A IncidentPool is a container of Incidents and also acts as the held for the correlation methods.
 *
 */
public final class IncidentPool {
  
  private HashSet   incidents = new HashSet();
  private String    poolId = "";

  
  
  /**
   * Default constructor - the poolId will be defaulted to the empty string "".
   */
  public IncidentPool() {
  }
  /**
   * Constructor.
   */
  public IncidentPool(String poolId) {
    setPoolId(poolId);
  }
  /**
   * The identifier of this pool.
   */
  public String getPoolId() {
    return poolId;
  }
  /**
   * Sets the identifier of this pool.
   * 
   * @param poolId the poolId to set
   */
  public void setPoolId(String poolId) {
    this.poolId = poolId;
  }

  // from set
  public synchronized boolean add(Incident incident) {
    // The container is set even when add returns false for an incident already present. An
    // incident held by another pool is re-pointed here without being removed there.
    incident.setContainer(this);
    
    return incidents.add(incident);
  }
  public synchronized boolean remove(Incident incident) {
    boolean rc =  incidents.remove(incident);
    if (rc) {
      // The back-reference is cleared only when the incident was actually in this pool.
      incident.setContainer(null);
    }
    return rc;
  }
  public synchronized void remove(Set incidentSet) {
    Iterator it = incidentSet.iterator();
    while (it.hasNext()) {
      // Re-enters this pool's monitor, which Java allows, so the whole set is removed as one
      // locked step.
      remove((Incident)it.next());
    }
  }
  public synchronized Iterator iterator() {
    // Callers may iterate while other threads add or remove, but removing through this iterator
    // does not change the pool.
    return ((java.util.HashSet)incidents.clone()).iterator(); // iterates over a snapshot of the pool
  }

  public synchronized int size() {
    return incidents.size();
  }
  
  public synchronized void clear() {
    // Timers are cancelled first so no pending task fires for an incident the pool no longer
    // holds. Each incident with a timer gets timerCanceled.
    cancel();
    incidents.clear();
  }
  
  public synchronized void cancel() {
    Iterator it = incidents.iterator();
    while (it.hasNext()) {
      Incident incident = (Incident)it.next();
      incident.cancel();
    }   
  }

  // the correlatable statememts
  public synchronized boolean contains(Incident incident) {
    return incidents.contains(incident);
  }
  
  public java.util.Map correlate(Incident incident, int planeBredth) {
    if (planeBredth < 0) {
      // A negative breadth is rejected before any work is done.
      throw new IllegalArgumentException("planeBredth must not be negative");
    }
    return new HashMap();
  }

  public synchronized java.util.Set correlate(IncidentCorrelationFilter filter) {
    java. util.Set set = new HashSet();
    Iterator it = incidents.iterator();
    while (it.hasNext()) {
      Incident incident = (Incident)it.next();
      // With the base Incident.correlate, nothing matches and the set is empty.
      if (incident.correlate(filter)) {
        set.add(incident);
      }
    }
    return set;
  }

  /**
   * Filter the objects in the pool based upon the passed filter.
   * The input data collection will be a copy of the objects in the pool. This is done while
   * blocking on the pool. This ensures that attempts to add/delete objects will not
   * interfere with the filter.
   * @return The list of objects that were filtered.
   * @param _filter The PAFilter to use to filter the objects.
   */
  public synchronized java.util.List filter(PAFilter _filter) {
    java.util.List _return_list = new java.util.ArrayList();
    java.util.ArrayList _input_list = new java.util.ArrayList();
    _input_list.addAll(this.incidents);
    _filter.filter(_return_list,java.util.Collections.unmodifiableList(_input_list));
    return _return_list;
  }

  /**
   * Filter the objects in the pool based upon the passed filter list.
   * The input data collection will be a copy of the objects in the pool. This is done while
   * blocking on the pool. This ensures that attempts to add/delete objects will not
   * interfere with the filtering process.
   * @return The list of objects that were filtered.
   * @param _filter_list The List&lt;PAFilter&gt; of filters to use to operate on the objects.
   */
  public synchronized java.util.List filter(java.util.List _filter_list) {
    // Filters run as a chain, each receiving the previous filter's output. Only the first input is
    // unmodifiable.
    java.util.ListIterator _filter_iterator = _filter_list.listIterator();
    java.util.ArrayList _input_list = new java.util.ArrayList();
    _input_list.addAll(this.incidents);
    java.util.List _current_list = java.util.Collections.unmodifiableList(_input_list);
    java.util.List _return_list = java.util.Collections.EMPTY_LIST;
    // The chain stops as soon as a stage yields nothing. With 5 incidents, if filter A keeps 3 and
    // B keeps 0, C never runs and an empty list is returned.
    for (; _filter_iterator.hasNext() && !_current_list.isEmpty(); _current_list = _return_list) {
      _return_list = new java.util.ArrayList();
      ((PAFilter)_filter_iterator.next()).filter(_return_list,_current_list);
    }
    // An empty pool or empty filter list returns the immutable Collections.EMPTY_LIST.
    return _return_list;
  }
  
}
