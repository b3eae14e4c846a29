package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>The customer info manager is responsible for saving and
 * restoring Customer Info task data. It serves as the single
 * thread of control for customer info data that must be used
 * by all customer info tasks (using a customer info tasklet)
 * and any other code that is interested in the information.
 *
 * <p>All customer information is represented by <code>CustomerInfoData</code>
 * object that is persisted by this class. To gain access to the data
 * use <code>getCustomerInfo</code> method and to store it
 * back in the persistent data store, use the
 * <code>setCustomerInfo</code> method.
 *
 * <p>Any code that is interested in knowing when the
 * <code>CustomerInfoData</code> object is changed should register as
 * a <code>CustomerInfoListener</code>.
 *
 * <p>Accesses to the <code>CustomerInfoData</code> object for reading
 * and writing are serialized by this manager. This means that only
 * one code instance at a time may be accessing the data object.
 * Note that if the code simply re-reads the object whenever it is
 * needed, the manager may insure that the object returned is that
 * latest saved version. If any other object keeps a copy of the
 * <code>CustomerInfoData</code> object around in a model class
 * instance, that copy may not be the latest saved version. 
 */
public class CustomerInfoManager implements CustomerInfoConstants {

    //--- debugging support
    private static final String TRACE_MASKT = "XCINMGRT";
    private static final String TRACE_MASKF = "XCINMGRF";
    private static final String TRACE_MASKD = "XCINMGRD";
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "CustInfo-Mgr");



    /** Unique name used as persistence data key. */
    private static final String PERSISTENCE_NAME = 
        "com.ibm.hwmca.base.custinfo.CustomerInfoData";

    /** The one and only customer info manager */
    private static CustomerInfoManager custInfoMgr = null;
    /** The object used to serialize data access */
    private Object dataLock = new Object();

    /** List of customer info listeners */
    private List listeners = new ArrayList();
    /** Object to use for serializing access to the listener list. */
    private Object listenersLock = new Object();

    /** Queue for holding events until the event reporter can deliver them */
    private LinkedList eventQueue = new LinkedList();
    /** Lock for serializing access to the event queue */
    private Object eventQueueLock = new Object();
    /** Thread which reports to listeners, {@link Reporter} */
    private Reporter reporter = null;
    /** Number of milli-seconds before reporter thread times out. */
    private static final long REPORTER_TIMEOUT = 60000L;



    /**
     * Private constructor used only by getCustomerInfoManager.
     */
    private CustomerInfoManager() {
        // Private, so getCustomerInfoManager is the only way to get an instance.
        Trace.trace(TRACE_MASKT, "<> CustomerInfoManager()");
    }



    /** 
     * Creates or gets the only Customer Info Manager.
     *
     * @return the manager for this class
     */
    public static synchronized CustomerInfoManager getCustomerInfoManager() {
        Trace.trace(TRACE_MASKT, "-> getCustomerInfoManager()");
        // Class-level synchronization keeps two threads from each creating a manager. All locks
        // are instance fields, so a second manager would not serialize with the first.
        if (custInfoMgr == null) {
            custInfoMgr = new CustomerInfoManager();
        }
        Trace.trace(TRACE_MASKT, "<- getCustomerInfoManager()");
        return custInfoMgr;
    } 



    /**
     * Adds a listener for events indicating a change to the
     * customer info data.
     * @param listener a listener for customer info data changes
     */
    public void addCustomerInfoListener(CustomerInfoListener listener) {
        Trace.trace(TRACE_MASKT, "-> addCustomerInfoListener()");

        // Null is rejected here, but removal ignores null quietly. Duplicates are allowed, and a
        // listener added twice is called twice per event.
        if (listener == null)
            throw new IllegalArgumentException("Null listener");

        synchronized (this.listenersLock) {
            this.listeners.add(listener);
        }
        Trace.trace(TRACE_MASKT, "<- addCustomerInfoListener()");
    }


    /**
     * Removes a listener from the listener list.
     * @param listener a listener for customer info data changes
     */
    public void removeCustomerInfoListener(CustomerInfoListener listener) {
        Trace.trace(TRACE_MASKT, "-> removeCustomerInfoListener()");

        synchronized (this.listenersLock) {
            if (listener != null) {
                // ArrayList.remove drops only the first equal entry, so a listener added twice
                // needs two removals.
                this.listeners.remove(listener);
            }
        }
        Trace.trace(TRACE_MASKT, "<- removeCustomerInfoListener()");
    }


    /** 
     * Get the current customer info data object.
     * @return customer information currently set in the system
     */
    public CustomerInfoData getCustomerInfo() {
        Trace.trace(TRACE_MASKT, "-> getCustomerInfo()");

        CustomerInfoData custInfoData = null;

    // Get a private copy of the data.
        synchronized (this.dataLock) {
        // Get data via persistence framework
            PersistenceManager persMgr = 
                PersistenceManager.getPersistenceManager();
            // The contains check and the read share dataLock, so a concurrent setCustomerInfo
            // cannot write between them.
            if (persMgr.contains(PERSISTENCE_NAME)) {
                try {
                    custInfoData = (CustomerInfoData)
                        persMgr.read(PERSISTENCE_NAME);
                }
                catch (PersistenceException pe) {
                    // The error is logged, not thrown. The caller gets a blank object with a
                    // current lastUpdated, and saving that object overwrites the stored data with
                    // empty fields.
                    new FrameworkLog(classLogInfo, CustomerInfoErrorIds.PERSISTENCE_ERROR, pe).log(); 
                    // A new blank object will be used.
                    custInfoData = new CustomerInfoData();
                }
            }
            else {
                custInfoData = new CustomerInfoData();
            }
        }

        Trace.trace(TRACE_MASKT, "<- getCustomerInfo()");
        return custInfoData;
    }

   
    /** 
     * Update the customer info data object and notify the listeners
     * with a fresh copy of the saved data.
     *
     * @param data the new customer information to be saved
     */
    public void setCustomerInfo(CustomerInfoData data) {
        Trace.trace(TRACE_MASKT, "-> setCustomerInfo()");

        // Captured before locking so it can be put back if the write fails. A null data throws
        // NullPointerException here, before anything is written.
        Date origLastUpdated = data.getLastUpdated();

    // Update the data atomically.
        synchronized (this.dataLock) {
            // Write, read-back and queuing all run under dataLock, so events are queued in write
            // order. The getCustomerInfo call below takes dataLock again, which works because Java
            // monitors are reentrant.
            try {
                // Stamped before the write so the stored copy carries the new time. The read-back
                // below gives listeners the persisted values, not the caller's object, and a blank
                // object if that read fails.
                data.setLastUpdated(new Date());

            // Save object via persistence framework
                PersistenceManager.getPersistenceManager().write
                    (PERSISTENCE_NAME, data);

            /* Create a copies of customer info data object for the 
             * change event, so that any listening clients can't mess
             * up other listeners or other methods on this class.
             */
                CustomerInfoData dataCopy = this.getCustomerInfo();

                Trace.trace(TRACE_MASKF, dataCopy.toString());
                CustomerInfoEvent event = 
                    new CustomerInfoEvent(this, CustomerInfoEvent.TYPE_UPDATED, 
                                    dataCopy);
                // Only queues the event. Listeners run on the Reporter thread, never while
                // dataLock is held.
                this.notifyListeners(event);
            }
            catch (PersistenceException pe) {
                // On failure nothing is queued and no exception reaches the caller. The caller's
                // object gets its old lastUpdated back.
                new FrameworkLog(classLogInfo, CustomerInfoErrorIds.PERSISTENCE_ERROR, pe).log(); 
                // Reset the last Updated date 
                data.setLastUpdated(origLastUpdated);
            }
        }
        Trace.trace(TRACE_MASKT, "<- setCustomerInfo()");
    }



    /**
     * Handles the notification to the listeners of a change to the
     * customer info data. This method queues the events and then notifies
     * the listeners in a different thread.
     * @param event the customer info event to send
     */
    private void notifyListeners(CustomerInfoEvent event) {
        Trace.trace(TRACE_MASKT, "-> notifyListeners()");

        // The queue and the reporter reference are guarded by the same lock the reporter holds
        // when it decides to exit. An event added at timeout is either taken by the old thread or
        // starts a new one.
        synchronized(this.eventQueueLock) {
            this.eventQueue.add(event);
            if (this.reporter == null) {
                // The id is the current date string and only serves to name the thread in traces.
                this.reporter = new Reporter(this, new Date().toString());
                this.reporter.start();
            }
            // Wakes a waiting reporter. A reporter that is not waiting finds the non-empty queue
            // on its next check.
            this.eventQueueLock.notify();
        }
        Trace.trace(TRACE_MASKT, "<- notifyListeners()");
    }


    /**
     * Report to listeners of events happening to the data.
     * Waits for events to be queued and then reports to listeners
     * that are registered when this reporter is told to proceed.
     * Each listener is notified on each event in the queue.
     * Returns when no event is queued within the timeout.
     */
    private static class Reporter extends Thread {

        String id;
        boolean inactive;
        private final CustomerInfoManager manager;

        Reporter(CustomerInfoManager manager, String id) {
            super("Customer Info Event Reporter " + id);
            this.manager = manager;
            this.inactive = false;
            this.id = id;
            Trace.trace(TRACE_MASKT, "<> Reporter " + id);
        }

        public void run() {
            Trace.trace(TRACE_MASKT, 
                        "-> Reporter " + id + " running");
            while (!this.inactive) {
                CustomerInfoEvent nextEvent = null;
                long waitBegins = System.currentTimeMillis();
                long timeToWait = REPORTER_TIMEOUT;
                synchronized(manager.eventQueueLock) {
                    // Rechecks after every wakeup, since wait can return early on interrupt or
                    // spuriously. For example, woken at 45000 ms with an empty queue, it waits the
                    // remaining 15000 ms.
                    while (manager.eventQueue.size() <= 0 && timeToWait > 0L) {
                        try {
                            // wait releases eventQueueLock, which lets notifyListeners enqueue
                            // meanwhile.
                            manager.eventQueueLock.wait(timeToWait);
                        }
                        catch (InterruptedException e) {
                        // Check eventQueue.
                        }
                        timeToWait = REPORTER_TIMEOUT 
                                     - (System.currentTimeMillis() - waitBegins);
                    }
                    if (manager.eventQueue.size() > 0) {
                        nextEvent = (CustomerInfoEvent)manager.eventQueue.removeFirst();
                    }
                    else {
                        // Cleared under eventQueueLock, so the next notifyListeners starts a new
                        // thread instead of queuing for this one, which is about to end.
                        manager.reporter = null;
                        this.inactive = true;
                    }
                }
                // Delivery runs outside eventQueueLock, so new events can be queued meanwhile. It
                // holds listenersLock, so add and remove from other threads wait until all
                // listeners have seen this event. Listeners are called from a copy of the list, so
                // a callback may add or remove listeners, and an exception from one listener does
                // not end this thread.
                if (nextEvent != null ) {
                    synchronized (manager.listenersLock) {
                        Iterator iterator = new ArrayList(manager.listeners).iterator();
                        while (iterator.hasNext()) {
                            CustomerInfoListener listener = 
                                (CustomerInfoListener)iterator.next();
                            try {
                                listener.customerInfoChanged(nextEvent);
                            }
                            catch (RuntimeException e) {
                                Trace.trace(TRACE_MASKD, "Reporter " + id + " listener failed: " + e);
                            }
                        }
                    }
                }
            }
            Trace.trace(TRACE_MASKT, 
                        "<- Reporter " + id + " ending due to inactivity");
        }
    }

	
	
	//--- inner classes
	/**
	 * Handles the information needed for a data manager to be 
	 * saved and restored.
	 */
	public static class SaveRestore implements CustomizableData {


        /**
         * This method gives the base properties of 
         * the customer info data.
         */
		public UIInfo getUIInfo() {

			// Both texts are looked up by key in the CustomerInfoMsgs resource bundle.
			LocalizableText name = new LocalizableText
				( "com.ibm.hwmca.base.custinfo.res.CustomerInfoMsgs"
				, "DATA_NAME");
			LocalizableText caption = new LocalizableText
				( "com.ibm.hwmca.base.custinfo.res.CustomerInfoMsgs"
				, "DATA_CAPTION");

			return new UIInfo(name, caption);


		} // end of getUIInfo


        /**
         * This method takes the configuration data (CustomerInfoData)
         * and converts it into persistence data.
         */
		public java.io.Serializable getSaveableData() {

			Trace.trace(TRACE_MASKT, "-> getSaveableData()");

			CustomerInfoManager infoMgr = getCustomerInfoManager();
			CustomerInfoData custInfoData = infoMgr.getCustomerInfo();
			Trace.trace(TRACE_MASKF, custInfoData.toString());

			Trace.trace(TRACE_MASKT, "<- getSaveableData()");

			// Returns the same Persistent form that the CustomerInfoData(PersistentData)
			// constructor accepts in restoreData.
			return custInfoData.getPersistentData();

		}   // end of getSaveableData



        /**
         * This method takes the persistence data
         * and converts it into configuration data (CustomerInfoData).
         */
		public void restoreData (java.io.Serializable obj) {

			Trace.trace(TRACE_MASKT, "-> restoreData()");

		// Cast the persistent data Object to PersistentData.
			try {
				// Any failure, including a ClassCastException from an unexpected object, is
				// logged here. A restored object is stamped with a new lastUpdated by
				// setCustomerInfo, and listeners are notified.
				PersistentData persistentData = (PersistentData) obj;
				CustomerInfoData custInfoData = 
				new CustomerInfoData(persistentData);

				CustomerInfoManager infoMgr = getCustomerInfoManager();
				infoMgr.setCustomerInfo(custInfoData);
			}
			catch (Exception e) {
			// Restore failures are logged.
				new FrameworkLog(classLogInfo, CustomerInfoErrorIds.PERSISTENCE_ERROR, e).log();
			}
			Trace.trace(TRACE_MASKT, "<- restoreData()");

		}   // End - restoreData

		/**
		 * Returns the customer info manager key used for save/restore
		 */
		public String getCustomDataKey() {
			// Same key as the live data, so saved and restored data line up with what
			// getCustomerInfo reads.
			return PERSISTENCE_NAME;
		}

	} // End of class SaveRestore
}
