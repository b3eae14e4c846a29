/*
 * Implements the event persistence interface with methods that do nothing. Storing and removing
 * events have no effect, loading returns null, and pruning throws UnsupportedOperationException.
 */
package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.pa.event.EventPersistence;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;

import java.util.Date;
import java.util.List;

public class EventPersistenceImpl implements EventPersistence {
	private static final String EVENT_DB = "./event_db.zip";

	public void storeEvent(ProblemAnalysisEvent event) {
	}

	public List loadEvent(Date pointInTime) {

		// Callers get null here, not an empty list, so they must check for it before iterating.
		return null;
	}

	public void removeEvent(ProblemAnalysisEvent event) {

	}

	public void removeEvent(List events) {

	}

	public void pruneEvent(Date pointInTime) {
		throw(new UnsupportedOperationException("to do"));
	}
}
