package com.ibm.hwmca.xfw.pa.ar;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.ProblemAnalysisRoutine;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This is the class PA analysis routines inherit from if they are PA shared.  
 * The CommonServiceAnalysisRoutines all need to get a reference to the PASystem 
 * node (or the box) so their methods can get access to the other AR domains and
 * the HMC.
 *    
 */
public abstract class CommonServiceAnalysisRoutine 
	extends ProblemAnalysisRoutine {

	private static final String TRACE_MASKT = "XPACSART";
	private static final String TRACE_MASKF = "XPACSARF";
	private static final String TRACE_MASKD = "XPACSARD";

  /**
   * This is a constant true, so sortIncidentPool always traces each sorted entry. Every pool
   * element must therefore be a CommonServiceIncident with a non-null problem, or the trace loop
   * throws.
   */
  private static final boolean UNIT_TEST = true;

  //the PASystem node (or box) that this domain is under
  private PASystem system   = null;

  /**
   * Both maps are static, so every routine instance shares the same pending and analyzing pools,
   * whatever PASystem it is set to. Each map is locked on itself.
   */
  private static HashMap _pendingPoolMap   = new HashMap(5);
  private static HashMap _analyzingPoolMap = new HashMap(5);



  /**
   * Returns the PASystem node this routine is under.
   * 
   * @return the PASystem node
   * 
   */
  public PASystem getSystem() {
    return system;

  } // end getSystem()



  /**
   * Sets the PASystem node this routine is under.
   * 
   * @param system the PASystem node
   * 
   */
  public void setSystem(PASystem system) {
    this.system = system;

  } // end setSystem()





  /**
   * Passes back the pending pool for the specified pool id, creating
   * and logging a new one if none exists yet.
   * 
   * @param poolId the id of the pending pool
   * @return the pending IncidentPool
   * 
   */
  public IncidentPool getPendingIncidentPool(String poolId) {

    IncidentPool aPool = null;

    // Lookup and creation happen under one lock. Two callers asking for the same id get the same
    // pool, and only one "PA START" entry is logged.
    synchronized ( _pendingPoolMap ) {

      aPool = (IncidentPool)_pendingPoolMap.get(poolId);

      if ( aPool == null ) {

        Trace.trace(TRACE_MASKD, "didn't find the ip key. New up one.");

        aPool = new IncidentPool(poolId);
        _pendingPoolMap.put(poolId, aPool);
  
        // A log entry is written only when a pool is created, never when an existing one is found.
        Log theLog 
          = 
        new Log((byte) -86,
                (byte) 70,
                (short) 0,
                "PA START",
                null, null, null, null);

        String dataString 
          = new StringBuffer().append("created pool id=").append(poolId).toString();
      
        theLog.add((byte) 3, 
                   dataString);

        theLog.log();

      } else {

        Trace.trace(TRACE_MASKD, "found the ip they want. Send it back");
     
      } // end if ( aPool == null )



    } // end synchronized ( _pendingPoolMap )


    return aPool;

  } // end getPendingIncidentPool()



  /**
   * passes back an analysis pool based on the specified pool id.
   * this method is public static because the pool are accessed 
   * by id by external code.
   * 
   * @param poolId This is the pool id of the pool to pass back.
   * @return Returns an IncidentPool object or null if the 
   * id is not found.
   * 
   */
  public static IncidentPool getAnalyzingIncidentPool(String poolId) {

    IncidentPool aPool = null;

    synchronized ( _analyzingPoolMap ) {

      aPool = (IncidentPool)_analyzingPoolMap.get(poolId);

    } // end synchronized ( _analyzingPoolMap )

    return aPool;

  } // end getAnalyzingIncidentPool()



  /**
   * this method actaully swaps the pending and analzing pools 
   * under a mutex.
   * 
   * @param poolId the id of the pending pool to swap
   * 
   * @return the pool moved to analyzing, or null if no pending pool exists
   * 
   */
  public synchronized IncidentPool swapPendingIncidentPool(String poolId) {

    Trace.trace(TRACE_MASKD, "swapping incident pool");
    Trace.trace(TRACE_MASKD, "before");
    Trace.trace(TRACE_MASKD, "pending ip ="+poolId);

    IncidentPool aPool = null;

    synchronized ( _pendingPoolMap ) {

      // The pending entry is replaced with a fresh empty pool under the same id. Events already
      // collected move to analysis, and later getPendingIncidentPool calls get the empty pool. If
      // no pending pool exists, nothing is created and null is returned.
      aPool = (IncidentPool)_pendingPoolMap.remove(poolId);

      if ( aPool != null ) {

        _pendingPoolMap.put(poolId, new IncidentPool(poolId));

        // The lock order is pending map first, then analyzing map. Any code that takes both locks
        // must keep this order, or two threads can deadlock.
        synchronized ( _analyzingPoolMap ) {

          // Add the creation time to the pool id
          // so _analyzingPoolMap can track the
          // pool creation time.  The format
          // of this pool id will be:
          //
          //  pending pool id//Current timestamp
          //
          String newPoolId = buildAnalyzingPoolId(poolId);
          while ( _analyzingPoolMap.containsKey(newPoolId) ) {
            newPoolId = buildAnalyzingPoolId(poolId);
          }

          // The pool carries its new analyzing id, so holders of the pool can pass getPoolId to
          // getAnalyzingIncidentPool or removeAnalyzingIncidentPool.
          aPool.setPoolId(newPoolId);
          _analyzingPoolMap.put(newPoolId, aPool);
 
        } // end synchronized ( _analyzingPoolMap ) 

      } // end if ( aPool != null )

    } // end synchronized ( _pendingPoolMap )

    Trace.trace(TRACE_MASKD, "after");
    Trace.trace(TRACE_MASKD, "analyzing ip ="+(aPool == null ? null : aPool.getPoolId()));

    return aPool;

  } // end swapPendingIncidentPool()



  /**
   * Builds the analyzing pool id from the pending pool id and the
   * current time.
   * 
   * @param pendingPoolId the pending pool id
   * @return the analyzing pool id
   * 
   */
  private String buildAnalyzingPoolId(String pendingPoolId) {

    // For example, pending id "CPU" at 1700000000000 ms gives "CPU//1700000000000". Two swaps of
    // the same id in the same millisecond give the same key, so the caller builds again until the
    // key is free in the map.
    return new String(new StringBuffer()
                .append(pendingPoolId)
                .append("//")
                .append(new Long((new Date()).getTime()).toString()).toString());

  } // end buildAnalyzingPoolId()




  /**
   * Extracts the creation time from an analyzing pool id.
   * 
   * @param analyzingPoolId the analyzing pool id
   * @return the creation time in milliseconds
   * 
   */
  public static long getAnalyzingPoolCreationTime(
                                             String analyzingPoolId) {

    // lastIndexOf is used so an id that itself contains "//" still parses. "A//B//1700000000000"
    // yields 1700000000000. A suffix that is not a number throws NumberFormatException.
    String tsString =
      analyzingPoolId.substring(
        analyzingPoolId.lastIndexOf("//")
                             + "//".length());

    return new Long(tsString).longValue();

  } // end getAnalyzingPoolCreationTime()



  /**
   * this method removes an analyzing incident pool from the
   * _analyzingPoolMap.
   * this method is public static because the pool are destroyed
   * by id by external code.
   * 
   * @param poolId The id of the pool to destroy
   * 
   */
  public static void removeAnalyzingIncidentPool(String poolId) {

    int poolSize = 0;
    
    synchronized ( _analyzingPoolMap ) {

      // The id must currently be in the analyzing map, or the cast result is null and size()
      // throws NullPointerException. The size is read before removal so it can be logged.
      poolSize = ((IncidentPool)_analyzingPoolMap.get(poolId)).size();

      _analyzingPoolMap.remove(poolId);

    } // end synchronized ( _analyzingPoolMap )

    // The log entry is written after the lock is released.
    Log theLog 
      = 
    new Log((byte) -86,
            (byte) 70,
            (short) 0,
            "PA END",
            null, null, null, null);

    String dataString =
      new StringBuffer().append("anlz pool id=").append(poolId).append("; ")
                      .append("num evts=").append(poolSize).toString();

    theLog.add((byte) 3, dataString);

    theLog.log();

  } // end removeAnalyzingIncidentPool()



  /**
   * passes back all keys to the analyzing pool map.
   * 
   * @return a copy of the analyzing pool ids
   * 
   */
  public static Set getAnalyzingIncidentPoolIdSet() {

    // The keys are copied under the lock, so callers can iterate the result while swaps and
    // removals change the map.
    Set idSet = new HashSet();

    synchronized( _analyzingPoolMap ) {

      Set keySet = _analyzingPoolMap.keySet();
      Iterator keyIter = keySet.iterator();

      while ( keyIter.hasNext() ) {
        idSet.add((String)keyIter.next());
      } 

      return idSet;
 
    } // end synchronized( _analyzingPoolMap )

  } // end getAnalyzingIncidentPoolIdSet()




  /**
   * this is the method that each CommonServiceAnalysisRoutine will use to 
   * fire off its events.  data in each CommonServiceEvent are always populated
   * so that an event listener can do all work it needs to do without further
   * struggling around.
   * 
   * @param theEvent An event to be posted.
   * @param system The system to register with the event as the target.
   * @param poolId This is the pool id for the pool that caused the event. This
   * makes everything on this event that needs to be processed within a pool.
   * 
   */
  protected void postServiceAREvent(
                   CommonServiceAREvent theEvent, 
                   PASystem             system,
                   String               poolId) {

    Trace.trace(TRACE_MASKD, "--> postServiceAREvent");

    // System and pool id are set before posting, so listeners get a fully populated event.
    theEvent.setSystem(system);
    theEvent.setIncidentPoolId(poolId);

    try {

      Trace.trace(TRACE_MASKD, "post the event");

      eventManager.handleEvent(theEvent);

    } catch(Exception e) {

      Trace.trace(TRACE_MASKD, "exception");
      Trace.trace(TRACE_MASKD, e);

    } // end try {} catch catch(Exception e) {}

    Trace.trace(TRACE_MASKD, "<-- postServiceAREvent");

  } // end postServiceAREvent()



  /**
   * Sorts the contents of an incident pool.
   * 
   * @param thePool The pool of events/incidents/problems/etc. to sort.
   * @return The sorted list of events/incidents/problems/etc. 
   * 
   */
  protected List sortIncidentPool(IncidentPool thePool) {

    // An empty pool gives an empty list. Sorting a copy leaves the pool itself untouched, and all
    // elements must be mutually Comparable for Collections.sort.
    List sortList = new ArrayList();

    if ( thePool.size() != 0 ) {

      Iterator poolIterator = thePool.iterator();
  
      while ( poolIterator.hasNext() ) {
        sortList.add(poolIterator.next());
      }
  
      Collections.sort(sortList);
  
      CommonServiceIncident anIncident = null;
  
      if ( UNIT_TEST ) {
        
        Trace.trace(TRACE_MASKD, ">>>>> Sorted list <<<<<");
  
        for (int i=0; i < sortList.size(); i++ ) {
          anIncident = (CommonServiceIncident)sortList.get(i);
  
          Trace.trace(TRACE_MASKD, 
                        "refcode["+i+"] ="+anIncident.getProblem().getRefcode());
  
        } // end for (i=0; i < sortList.size(); i++ )
  
      } // end if ( UNIT_TEST )

    } // end if ( thePool.size() != 0 )

    return sortList;

  } // end sortIncidentPool()




  /**
   * Passes back the pending and analyzing pools whose ids contain
   * the specified pool id.
   *      
   * @param poolId (type) poolid is a substring of the actual pool id. _we will
   * get any pool that includes
   * this string as a substring.
   * @param timeInterval (type) time interval is the number of seconds before NOW that
   * we need the start time of pool creation to be so that the pool gets passed back.
   * a 0 length time interval means all pools of the indicated type.
   * @return the matching pools
   * 
   */
  protected ArrayList getPools(String poolId, String timeInterval) {

    ArrayList pools = new ArrayList();
    Set pendingPoolKeys = this._pendingPoolMap.keySet();

    String thisKey = null;

    // A null or non-numeric interval throws NumberFormatException. The value, in seconds, is
    // subtracted from the current time in milliseconds. At now = 1000000, "5" gives 995000.
    long timeSpan = Long.parseLong(timeInterval);
    long ourTimeSpanEnd = new Long((new Date()).getTime() 
                                  - timeSpan * 1000).longValue();

    synchronized ( _pendingPoolMap ) {

    Iterator ppKI = pendingPoolKeys.iterator();
    while( ppKI.hasNext() ) {
    
      thisKey = (String) ppKI.next();

      // This is a substring match. "CP" matches "CPU" and "CPU//1700000000000", and an empty
      // string matches every key. Pending pools are returned regardless of time.
      if ( thisKey.indexOf(poolId) != -1 ) {

        pools.add((com.ibm.hwmca.fw.pa.incident.IncidentPool)
                       this._pendingPoolMap.get(thisKey));
  
      } // end if ( thisKey.indexof(poolid) != -1 )

    } // end while( ppKI.hasNext() )

    } // end synchronized ( _pendingPoolMap )

    Set allAnalyzingPoolsKeys = getAnalyzingIncidentPoolIdSet();

    Iterator aapkI = allAnalyzingPoolsKeys.iterator();

    while( aapkI.hasNext() ) {

      thisKey = (String) aapkI.next();

      if ( thisKey.indexOf(poolId) != -1 ) {

        // A span of 0 selects every matching analyzing pool, whatever its creation time.
        if ( timeSpan == 0 ) {

          pools.add(getAnalyzingIncidentPool(thisKey));

        } else {

          if ( getAnalyzingPoolCreationTime(thisKey) >= ourTimeSpanEnd ) {
  
            pools.add(getAnalyzingIncidentPool(thisKey));
  
          } // end if (> time span)
          
        } // end if ( timeSpan == 0 )

      } // end if ( thisKey.indexOf(poolid) != -1 )

    } // end while( aapkI.hasNext() )

    return pools;

  } // end getPools() 


} // end class CommonServiceAnalysisRoutine
