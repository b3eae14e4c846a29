package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.pa.config.EventGeneratorData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class that is used to fire events to the event manager.
 *
 * Each event generator holds a reference to the relevant event manager.  This
 * is the instance of <code>ProblemAnalysisEventManager</code> to which events
 * are fired.
 *
 */
public class ProblemAnalysisEventGenerator {
    /**
     * Reference to the instance of
     * <code>ProblemAnalysisEventManager</code> to which events are fired.
     */
    protected ProblemAnalysisEventManager manager = null;
    /**
     * Name of this event generator.
     */
    protected String name = null;
    /**
     * List of events we have queued due to being suspended.
     */
    private List queuedEvents = new ArrayList();
    /**
     * Lock object for event queueing.
     */
    private Object queueLock = new Object();
    /**
     * Whether or not this event generator is suspended.
     */
    private boolean suspended = false;

    /**
     * Constructor
     *
     * @param egData Instance of
     * <code>EventGeneratorData</code> holding preconfigured data for
     * this event generator.
     * @param manager Reference to the instance of
     * <code>ProblemAnalysisEventManager</code> that is managing this
     * event generator.
     */
    public ProblemAnalysisEventGenerator(EventGeneratorData egData, ProblemAnalysisEventManager manager) {
	this.manager = manager;
	this.name = egData.getName();
    } // End of <init>()

    /**
     * Method that is used to raise an event.
     *
     * @param event An instance of
     * <code>ProblemAnalysisEvent</code> describing the event that is
     * being raised.
     */
    public void fireEvent(ProblemAnalysisEvent event) {
	// Firing and resuming share queueLock, so an event cannot fall between the suspended check and
	// the queue drain. Delivery to the manager also runs while the lock is held.
	synchronized (queueLock) {
	    if (suspended) {
		queuedEvents.add(event);
	    }
	    else {
		manager.handleEvent(event);
	    }
	}
    } // End of fireEvent(ProblemAnalysisEvent)

    /**
     * Suspends the event generator.
     *
     * Events fired "against" a suspended generator will be queued until
     * <code>resume()</code> is called
     */
    public void suspend() {
	synchronized (queueLock) {
	    suspended = true;
	}
    } // End of suspend()

    /**
     * Resumes the event generator.
     *
     * @param flush If set to <code>true</code>, queued events will be
     * discarded rather than delivered to the manager.
     * @param asynchronous If set to <code>true</code>, the delivery of queued
     * events will occur asynchronously to the calling thread.
     */
    public void resume(boolean flush, boolean asynchronous) {
	synchronized (queueLock) {
	    suspended = false;
	    if (!flush) {
		// Synchronous delivery runs on the caller's thread with queueLock held, so concurrent
		// fireEvent calls wait until the backlog is delivered and arrive after it. In the
		// asynchronous case, events fired after resume may reach the manager before the queued
		// ones.
		if (!asynchronous) {
		    Iterator iterator = queuedEvents.iterator();
		    while (iterator.hasNext()) {
			manager.handleEvent((ProblemAnalysisEvent)iterator.next());
		    }
		}
		else {
		    // The thread iterates a copy because queuedEvents is cleared below, usually before the
		    // thread gets to run.
		    final ArrayList clonedList = (ArrayList)((ArrayList)queuedEvents).clone();

		    new Thread() {
			public void run() {
			    Iterator iterator = clonedList.iterator();
			    while (iterator.hasNext()) {
				manager.handleEvent((ProblemAnalysisEvent)iterator.next());
			    }
			}
		    }.start();
		}
	    }
	    // Runs on every path, so flushed events are dropped and delivered ones are never sent
	    // twice.
	    queuedEvents.clear();
	}
    } // End of resume(boolean, boolean)

    /**
     * Returns whether or not the event generator is suspended.
     *
     * @return <code>true</code> if the event generator is suspended, <code>false</code> if it isn't.
     */
    public boolean isSuspended() { return suspended; }
} // End of class ProblemAnalysisEventGenerator
