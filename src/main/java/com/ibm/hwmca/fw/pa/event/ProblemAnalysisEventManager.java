/*
 * Routes problem analysis events to analysis routines and listeners registered by event class. The
 * constructor has each configured analysis domain build its instances against this manager,
 * console domains first. It then wraps each configured routine in an InnerListener holding the
 * routine's class name and the event classes it listens for. handleEvent stores persistable events
 * through the EventPersistence, then offers the event to every InnerListener, and each wrapper
 * calls analyze at most once when the event's class matches. Listeners can be added and removed at
 * run time; the listener list is shared state guarded by listenersLock.
 */
package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.pa.ProblemAnalysisRoutine;
import com.ibm.hwmca.fw.pa.config.AnalysisDomainData;
import com.ibm.hwmca.fw.pa.config.AnalysisEventData;
import com.ibm.hwmca.fw.pa.config.AnalysisRoutineData;
import com.ibm.hwmca.fw.pa.config.ConsoleADData;
import com.ibm.hwmca.fw.pa.config.EventManagerData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.AnalysisDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProblemAnalysisEventManager {
    private static final String TRACE_MASKT = "XPAFAEMT"; // Problem Analysis FrAmework Event Manager Trace
    private static final String TRACE_MASKF = "XPAFAEMF"; // Problem Analysis FrAmework Event Manager Flow
    private static final String TRACE_MASKD = "XPAFAEMD"; // Problem Analysis FrAmework Event Manager Debug

    /**
     * Base type that every registered event class must extend; addClass and removeClass check
     * against it.
     */
    private static final Class PROBLEM_ANALYSIS_EVENT_CLASS = ProblemAnalysisEvent.class;
    protected String name = null;
    /**
     * Configuration map taken from emData and returned as is by getConfigData.
     */
    private Map configData = null;
    private EventPersistence eventPersistence = null;
    /**
     * InnerListener wrappers, one per configured routine or run-time listener; read and changed
     * only while holding listenersLock.
     */
    private List listeners = new ArrayList();
    private Object listenersLock = new Object();

    public ProblemAnalysisEventManager(EventManagerData emData, EventPersistence eventPersistence) {
	Trace.trace(TRACE_MASKD, "--> ctor");

	// The listeners field is already initialized here, so the manager passed to each domain below
	// has a usable list; configured routines are wired only after all domains are built.
	this.eventPersistence = eventPersistence;
	name = emData.getName();
	configData = emData.getConfigurationData().getConfigurationData();

	// Process analysis domains.
	Map adMap = emData.getAnalysisDomainMap();
	// A null or empty domain map skips domain building entirely.
	if (adMap != null && !adMap.isEmpty()) {
	    //!
	    //! Important processing...ensure that the ConsoleADData class (or any extension thereof) is handled first.
	    //!
	    Iterator adIter = adMap.values().iterator();
	    AnalysisDomainData adData = null;
	    String clsName = null;
	    Class cls = null;
	    Object clsInstance = null;
	    // First pass builds only ConsoleADData domains, subclasses included, so they always come
	    // before the rest; order within a pass follows the map's iteration order.
	    while (adIter.hasNext()) {
		adData = (AnalysisDomainData)adIter.next();

		if (!(adData instanceof ConsoleADData))
		    continue;

		Trace.trace(TRACE_MASKD, new StringBuffer().append("Processing Analysis Domain '").append(adData.getName()).append("'.").toString());

		clsName = adData.getClassName();
		// Loads the class by name, calls its no-argument constructor and casts it to
		// AnalysisDomain; any failure, a bad cast included, is traced and skips only that domain.
		try {
		    cls = Class.forName(clsName);
		    clsInstance = cls.newInstance();
		    ((AnalysisDomain)clsInstance).buildDomainInstances(adData, this);
		}
		catch (Exception e) {
		    Trace.trace(TRACE_MASKT, "Exception constructing domain instances.  Ignoring domain.");
		    Trace.trace(TRACE_MASKT, e);
		}
	    }

	    //! Now process all ADs that are not ConsoleADData derivatives.
	    adIter = adMap.values().iterator();
	    // Second pass builds every domain the first pass skipped.
	    while (adIter.hasNext()) {
		adData = (AnalysisDomainData)adIter.next();

		if (adData instanceof ConsoleADData)
		    continue;

		Trace.trace(TRACE_MASKD, new StringBuffer().append("Processing Analysis Domain '").append(adData.getName()).append("'.").toString());

		clsName = adData.getClassName();
		try {
		    cls = Class.forName(clsName);
		    clsInstance = cls.newInstance();
		    ((AnalysisDomain)clsInstance).buildDomainInstances(adData, this);
		}
		catch (Exception e) {
		    Trace.trace(TRACE_MASKT, "Exception constructing domain instances.  Ignoring domain.");
		    Trace.trace(TRACE_MASKT, e);
		}
	    }
	}

	// Process analysis routines...hook up the events based on what's listening for them.
	Trace.trace(TRACE_MASKD, "Processing Analysis Events and Routines.");
	Map analysisEvents = emData.getAnalysisEventsData().getAnalysisEvents();
	Map analysisRoutines = emData.getAnalysisRoutinesData().getAnalysisRoutines();
	Iterator iterator = analysisRoutines.keySet().iterator();
	while (iterator.hasNext()) {
	    AnalysisRoutineData arData = (AnalysisRoutineData)analysisRoutines.get(iterator.next());

	    // One wrapper per routine, holding only the class name until an instance is created.
	    InnerListener innerListener = new InnerListener(arData.getClassName());

	    Iterator eventIterator = arData.getEventNames().iterator();
	    while (eventIterator.hasNext()) {
		String eventName = (String)eventIterator.next();
		// For a routine listing events A and B where only A is mapped, the routine listens for A's
		// class only, and B is traced as missing.
		AnalysisEventData aeData = (AnalysisEventData)analysisEvents.get(eventName);

		if (aeData != null) {
		    String eventClass = aeData.getClassName();
		    try {
			// addClass throws IllegalArgumentException for a class not extending
			// ProblemAnalysisEvent; the general catch below traces it and skips that event.
			innerListener.addClass(Class.forName(eventClass));
			Trace.trace(TRACE_MASKD, new StringBuffer().append("AnalysisRoutine ").append(arData.getClassName()).append(" listens for event ").append(aeData.getClassName()).toString());
		    }
		    catch (ClassNotFoundException e) {
			Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: ClassNotFoundException (").append(eventClass).append(") while attempting to load class for event '").append(eventName).append("', ignoring.").toString());
		    }
		    catch (Exception e) {
			Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: Exception (").append(e.getMessage()).append(") while attempting to load class for event '").append(eventName).append("', ignoring.").toString());
		    }
		}
		else {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: Unable to find specified event '").append(eventName).append("' in mapping, ignoring.").toString());
		}
	    }

	    // Lazy routines are created on their first matching event; if creation fails here,
	    // fireEvent tries again on each matching event.
	    if (!arData.isLazy())
		innerListener.createListenerInstance();

	    // Added even when none of its event names resolved, in which case it never matches an
	    // event.
	    listeners.add(innerListener);
	}

	Trace.trace(TRACE_MASKD, "<-- ctor");
    } // End of <init>()

    public Map getConfigData() { return configData; }

    public void handleEvent(ProblemAnalysisEvent event) {
	// Persistable events are stored before any listener sees them, whether or not one matches.
	if (event instanceof PersistableProblemAnalysisEvent)
	    eventPersistence.storeEvent(event);

	synchronized (listenersLock) {
	    // Walks a copy, so a listener that adds or removes listeners inside analyze on this thread
	    // (the lock is reentrant) does not disturb the iteration.
	    ArrayList daList = (ArrayList)((ArrayList)listeners).clone();

	    Iterator iterator = daList.iterator();
	    while (iterator.hasNext()) {
		// A failing listener is traced and skipped so the remaining listeners still get the event.
		try {
		    ((InnerListener)iterator.next()).fireEvent(event);
		} catch (Exception e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: Exception (").append(e.getMessage()).append(") while calling event handler, ignoring handler.").toString());
		    Trace.trace(TRACE_MASKT, e);
		} // Catch any error here and warn on it
	    }
	}
    } // End of handleEvent(ProblemAnalysisEvent)

    public void addListener(ProblemAnalysisEventListener listener, Class eventClass) {
	synchronized (listenersLock) {
	    Iterator iterator = listeners.iterator();
	    while (iterator.hasNext()) {
		InnerListener thisInnerList = (InnerListener)iterator.next();
		// Wrappers are matched by identity; for a known listener only the class is added, and
		// addClass ignores duplicates.
		if (thisInnerList.getListener() == listener) {
		    thisInnerList.addClass(eventClass);
		    return;
		}
	    }

	    // If addClass throws, the new wrapper is never added and the exception reaches the caller.
	    InnerListener newListener = new InnerListener(listener);
	    newListener.addClass(eventClass);
	    listeners.add(newListener);
	}
    } // End of addListener(ProblemAnalysisEventListener, Class)

    public void removeListener(ProblemAnalysisEventListener listener, Class eventClass) {
	synchronized (listenersLock) {
	    InnerListener target = null;

	    Iterator iterator = listeners.iterator();
	    while (target == null && iterator.hasNext()) {
		InnerListener thisInnerList = (InnerListener)iterator.next();
		if (thisInnerList.getListener() == listener) {
		    target = thisInnerList;
		}
	    } // While we haven't found it yet and there are more items in the list to process

	    // Only the class is removed; the wrapper stays and gets nothing until a class is added
	    // again. An unknown listener is ignored.
	    if (target != null) {
		target.removeClass(eventClass);
	    }
	}
    } // End of removeListener(ProblemAnalysisEventListener, Class)

    public void removeListener(ProblemAnalysisEventListener listener) {
	synchronized (listenersLock) {
	    InnerListener target = null;

	    Iterator iterator = listeners.iterator();
	    while (target == null && iterator.hasNext()) {
		InnerListener thisInnerList = (InnerListener)iterator.next();
		if (thisInnerList.getListener() == listener) {
		    target = thisInnerList;
		}
	    } // While we haven't found it yet and there are more items in the list to process

	    if (target != null) {
		// Drops the wrapper with all its classes; an unknown listener is ignored.
		listeners.remove(target);
	    }
	}
    } // End of removeListener(ProblemAnalysisEventListener)

    /**
     * Pairs a listener, or a class name to create one from, with the event classes it wants;
     * addListener wrappers have no class name, configured ones start with no listener.
     */
    class InnerListener {
	ArrayList classes = new ArrayList();
	ProblemAnalysisEventListener listener = null;
	String className = null;

	InnerListener(String className) {
	    this.className = className;
	}

	InnerListener(ProblemAnalysisEventListener listener) {
	    this.listener = listener;
	}

	/**
	 * Does nothing once a listener exists, so later calls from fireEvent are cheap.
	 */
	void createListenerInstance() {
	    if (listener == null) {
		try {
		    Trace.trace(TRACE_MASKD, new StringBuffer().append("Attempting creation of analysis routine (").append(className).append(")").toString());

		    // Every failure below is only traced, leaving listener null.
		    listener = (ProblemAnalysisEventListener)Class.forName(className).newInstance();

		    // A ProblemAnalysisRoutine is given the enclosing manager.
		    if (listener instanceof ProblemAnalysisRoutine)
			((ProblemAnalysisRoutine)listener).setEventManager(ProblemAnalysisEventManager.this);
		}
		catch (ClassNotFoundException e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: ClassNotFoundException creating analysis routine '").append(className).append("', ignoring.").toString());
		}
		catch (SecurityException e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: SecurityException creating analysis routine '").append(className).append("', ignoring.").toString());
		}
		catch (InstantiationException e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: InstantiationException creating analysis routine '").append(className).append("', ignoring.").toString());
		}
		catch (IllegalAccessException e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: IllegalAccessException creating analysis routine '").append(className).append("', ignoring.").toString());
		}
		catch (ClassCastException e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: ClassCastException creating analysis routine '").append(className).append("', ignoring.").toString());
		}
		catch (Exception e) {
		    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: Exception (").append(e.getMessage()).append(") creating analysis routine '").append(className).append("', ignoring.").toString());
		}
	    } // If we need to actually create the listener
	} // End of createListenerInstance()

	ProblemAnalysisEventListener getListener() { return listener; }

	void addClass(Class aClass) {
	    // Accepts ProblemAnalysisEvent or any subclass of it, otherwise throws.
	    if (!PROBLEM_ANALYSIS_EVENT_CLASS.isAssignableFrom(aClass))
		throw new IllegalArgumentException("Event class not subclass of ProblemAnalysisEvent");

	    if (!classes.contains(aClass))
		classes.add(aClass);
	}

	void removeClass(Class aClass) {
	    if (!PROBLEM_ANALYSIS_EVENT_CLASS.isAssignableFrom(aClass))
		throw new IllegalArgumentException("Event class not subclass of ProblemAnalysisEvent");

	    // Removing a class not present leaves the list unchanged.
	    classes.remove(aClass);
	}

	void fireEvent(ProblemAnalysisEvent event) {
	    Trace.trace(TRACE_MASKD, new StringBuffer().append("AnalysisRoutine event proxy ").append(className).append(" considers event ").append(event.getClass()).toString());

	    ArrayList daList = (ArrayList)classes.clone();

	    Iterator iterator = daList.iterator();
	    Class candidate = event.getClass();
	    while (iterator.hasNext()) {
		// Matches the event's own class or any supertype: a wrapper registered for
		// ProblemAnalysisEvent receives every event, one for PersistableProblemAnalysisEvent only
		// persistable ones.
		if (((Class)iterator.next()).isAssignableFrom(candidate)) {
		    // If lazy creation fails, this event is dropped for this wrapper and creation is
		    // retried on the next match.
		    if (listener == null) {
			createListenerInstance();

			if (listener == null) {
			    Trace.trace(TRACE_MASKT, new StringBuffer().append("Warning: Unable to create analysis routine ").append(className).append(", unable to route event.").toString());
			    return; // Nothing we can do...
			} // We didn't actually succeed in creating the listener
		    } // If we need to actually create the listener

		    Trace.trace(TRACE_MASKD, new StringBuffer().append("AnalysisRoutine event proxy ").append(className).append(" calls analyze() for event ").append(event.getClass()).toString());

		    listener.analyze(event);
		    // Returning after the first match delivers each event at most once, even when several
		    // registered classes match.
		    return;
		} // If we've detected that this is an event class we're interested in
	    } // While more event classes remain
	} // End of fireEvent(ProblemAnalysisEvent)
    } // End of class InnerListener
}
