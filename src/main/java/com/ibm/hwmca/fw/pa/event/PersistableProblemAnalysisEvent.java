/*
 * Event type also marked Persistable; the event manager stores these before dispatching them.
 */
package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.persist.Persistable;

public abstract class PersistableProblemAnalysisEvent 
    extends ProblemAnalysisEvent
    implements Persistable {
    public PersistableProblemAnalysisEvent(Object source) { super(source); }
}
