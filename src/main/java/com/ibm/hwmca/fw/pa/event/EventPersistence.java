/*
 * Contract to store, load, remove and prune problem analysis events; the event manager stores
 * persistable events through storeEvent.
 */
package com.ibm.hwmca.fw.pa.event;

import java.util.Date;
import java.util.List;

public interface EventPersistence {
    public void storeEvent(ProblemAnalysisEvent eventData);
    public List loadEvent(Date date);
    
    public void removeEvent(ProblemAnalysisEvent eventData);
    public void removeEvent(List events);
    public void pruneEvent(Date date);
}
