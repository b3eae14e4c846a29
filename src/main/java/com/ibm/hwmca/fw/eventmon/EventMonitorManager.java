/*
 * Keeps a single shared manager for the event monitors the user has defined, and turns the events
 * those monitors report into emails. getManager reads the manager from persistence, or builds a
 * new one seeded with example monitors from three event definitions that are loaded by reflection.
 * start() re-creates the transient state, registers the manager as a listener on every monitor and
 * starts each one. When a monitor reports an event, handleEvent formats its text and pushes a copy
 * onto a DelayQueue for each address. When a queue hands back its work list, the pending messages
 * go out as one email, and an empty list retires the queue. Adding, removing or editing a monitor
 * fires a property change, and a restore of saved data first fires a vetoable change that
 * listeners can reject.
 */
package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.base.eventmon.EventMonitorErrorIds;
import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.eventmon.email.Emailer;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;

/*
 *  The event monitor manager is the central coordinator of monitoring events:
 * <ul>
 * <li>it manages the set of event definitions
 * <li>it manages the set of monitors defined by the user
 * </ul>
 *
 *  Event monitors are started and stopped by way of the manager's start and stop
 * methods. Events they receive are turned into emails, which are queued per
 * address and sent by way of delay queues.
 **/

public class EventMonitorManager implements Serializable, EventMonitorListener, DelayQueueListener,EventMonitorConstants, EventMonitorErrorIds{



	static final long serialVersionUID = -5618736444376981950L;
	
	/**
	 * The T mask traces entry and exit of saveData, the F mask traces normal flow and the D mask
	 * traces vetoed restores and failed definition loading.
	 */
	private static final String TRACE_MASKT = "XLISTENT"; //$NON-NLS-1$
	private static final String TRACE_MASKF = "XLISTENF"; //$NON-NLS-1$
	private static final String TRACE_MASKD = "XLISTEND"; //$NON-NLS-1$
	private static final String THIS_CLASS = "EventMonitorManager"; //$NON-NLS-1$

	/**
	 * Set only while getManager runs retrieveData, so a nested getManager call during retrieval
	 * skips retrieval and falls through to building a new manager.
	 */
	private static boolean retrievingPersistentInstance = false;
	/**
	 * The single manager, created lazily by getManager and replaced wholesale by restoreData.
	 */
	private static EventMonitorManager MANAGER = null;
	private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
	/**
	 * Computed once from the nested class, so it is the outer class name, the same key saveData
	 * reports to data replication.
	 */
	private static String customDataKey = new EventMonitorCustomizableData().getCustomDataKey();

	/**
	 * Hooks the manager into save and restore of customizable data, and the saved object is the
	 * manager itself.
	 */
	static public class EventMonitorCustomizableData implements CustomizableData {

		public UIInfo getUIInfo() {
			LocalizableText title = new LocalizableText(DEFAULT_RESOURCES.getString("eventmon.monitor.data")); //$NON-NLS-1$
			LocalizableText caption = new LocalizableText(DEFAULT_RESOURCES.getString("eventmon.monitor.all.data")); //$NON-NLS-1$
			return new UIInfo(title, caption);
		}

		public Serializable getSaveableData() {
			return EventMonitorManager.getManager();
		}

		public void restoreData(Serializable obj) {
			// On a first restore no manager exists yet, so the veto step and stop are skipped and
			// the object is installed directly.
			if (MANAGER != null){

				try{
					// A listener can reject the restore here, and then the current manager stays
					// in place and keeps running.
					MANAGER.fireVetoableChange(new PropertyChangeEvent(MANAGER, "managerRestore", MANAGER, obj)); //$NON-NLS-1$
				} catch (PropertyVetoException e){
					Trace.trace(TRACE_MASKD, "EventMonitorManager.restoreData:  restore vetoed", e); //$NON-NLS-1$
					logException((short) 3, e);
					return;
				}

				// Old monitors are stopped and unhooked before the swap, so they no longer report
				// events to the manager being replaced.
				MANAGER.stop();

			}

			// obj must be an EventMonitorManager, or the cast throws ClassCastException. start()
			// then rebuilds the transient fields that serialization left null.
			MANAGER = (EventMonitorManager) obj;
			MANAGER.start();
		}

		public String getCustomDataKey() {
			// The outer class name serves as the key
			return "com.ibm.hwmca.fw.eventmon.EventMonitorManager"; //$NON-NLS-1$
		}
	}

        /**
         * Writes an INFO entry to the framework log under this class's log info. The short ids
         * used in this class are 1 for read failure, 2 for write failure, 3 for a vetoed restore,
         * 4 for failed definitions, 5 for email failure, 14 for start failure and 15 for stop
         * failure.
         */
        public static void logException(short errorId, Throwable exception) {

		Trace.trace(TRACE_MASKF, "EventMonitorManager.logException:  logging an exception"); //$NON-NLS-1$
                new FrameworkLog(CLASS_LOG_INFO,errorId,exception).log(LogAttributes.INFO_LOG);
	}

	/**
	 * Returns the single manager, reading it from persistence on first use
	 * and creating a new one if that fails.
	 */
	public static EventMonitorManager getManager() {

		if (MANAGER == null){

			try {
				// The flag check stops a call made from inside retrieveData from starting a second
				// retrieval.
				if (!retrievingPersistentInstance && MANAGER == null) {

                    retrievingPersistentInstance = true;
                    MANAGER = retrieveData();
                    retrievingPersistentInstance = false;

                    // Now activate the instance we've retrieved.
                    MANAGER.start();

                } 
            } catch (Exception e) {
				// Any exception from retrieval or start() is only traced here, and the null check
				// below then supplies a new manager.
				Trace.trace(TRACE_MASKF, "getManager:  exception retrieving persistent data"); //$NON-NLS-1$
                Trace.trace(TRACE_MASKF, e);
            }


            // If there's no persistent version, make a new one.
            if (MANAGER == null){

            	Trace.trace(TRACE_MASKF, "getManager:  creating new manager"); //$NON-NLS-1$
            	// The constructor adds the example monitors and registers this manager on them
            	// through addEventMonitor. This path does not call start(), so startListening is
            	// not called on them here.
            	MANAGER = new EventMonitorManager();

            }

        }
        return MANAGER;
      
    }

	/**
	 * Retrieves the persisted manager instance, creating and writing
	 * fresh persistent data if none exists.
	 */
    public static EventMonitorManager retrieveData() throws IOException, ClassNotFoundException {

        PersistentEventMonitorData pnd = null;

        // Get a persistence manager to do the retrieval
        PersistenceManager pMgr = PersistenceManager.getPersistenceManager();

        // See if there is any data to retrieve
        if (pMgr.contains("com.ibm.hwmca.fw.eventmon.EventMonitorDataKey")){ //$NON-NLS-1$

        	Trace.trace(TRACE_MASKF, "Have persistent data, reading it in"); //$NON-NLS-1$

        	try{

        		// A stored object of another type makes this cast throw ClassCastException, which
        		// the finally block does not stop and which is not a PersistenceException.
        		pnd = (PersistentEventMonitorData) pMgr.read("com.ibm.hwmca.fw.eventmon.EventMonitorDataKey"); //$NON-NLS-1$

        	} catch (PersistenceException e){

        		Trace.trace(TRACE_MASKF, e);

        		logException((short) 1, new HException(e));
        	 	

        	} finally{

        		// The finally block also runs after a successful read. pnd stays null only when
        		// the read failed or returned null, and then an empty wrapper is used that is not
        		// written back, unlike the else branch below.
        		if (pnd == null){

        			Trace.trace(TRACE_MASKF, "error reading in persistent version, recreating"); //$NON-NLS-1$
        			pnd = new PersistentEventMonitorData();

        		}

        	}

        } else {

        	Trace.trace(TRACE_MASKF, "no persistent version available, making a fresh one"); //$NON-NLS-1$

        	pnd = new PersistentEventMonitorData();

        	try{

        		// A write failure is logged with id 2, and the new in-memory data is still
        		// returned.
        		pMgr.write("com.ibm.hwmca.fw.eventmon.EventMonitorDataKey", pnd); //$NON-NLS-1$

        	} catch (PersistenceException e){

        		Trace.trace(TRACE_MASKF, e);
        	
        		logException((short) 2,  new HException(e));

        	}            
            
        }

        // Whichever branch ran, the manager comes from the wrapper.
        return pnd.getEventMonitorManager();

    }
    
    /**
     * Stores a newly built PersistentEventMonitorData under the same key that retrieveData reads,
     * then tells data replication that this data has changed when replication is enabled.
     */
    public static void saveData() throws IOException {

    	Trace.trace(TRACE_MASKT, "-> saveData()"); //$NON-NLS-1$

		// Make sure we save any data changes
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		try {
			pMgr.write("com.ibm.hwmca.fw.eventmon.EventMonitorDataKey", new PersistentEventMonitorData()); //$NON-NLS-1$
		} catch (PersistenceException pe) {
			Trace.trace(TRACE_MASKF, pe);
			logException((short) 2, new HException(pe));
        }

		if (dataRepApp.isDataRepEnabled()) dataRepApp.updateCustomDataLevel(customDataKey);

		Trace.trace(TRACE_MASKT, "<- saveData"); //$NON-NLS-1$
	}




    /*
     * Fields
     */

    // Parameters
	private String _smtpHost = ""; 	
	/**
	 * 25 is the standard SMTP port.
	 */
	private int _smtpPort = 25;
    /**
     * Each DelayQueue reads this value when it is created in queueEmails, so a change affects only
     * queues created afterwards.
     */
    private int _minSecondsBetweenEmails = 300;

    // Monitors by name
    private Map /* String->EventMonitor */ _eventMonitors;
    /* Delay queues, by queue name */
    private transient Map /* String->DelayQueue */_emailQueues;
    private int _nameCounter = 0;


    /**
     * Transient and filled lazily by getEventDefinitions, so a deserialized manager reloads the
     * definitions on first use.
     */
    private transient EventDefinition[] _events;

	// The listener responsible for reporting state changes in us
    private transient PropertyChangeSupport _pcPropertySupport = new PropertyChangeSupport(this);
    /**
     * Both change supports are transient and are replaced in restoreTransients, which start()
     * calls.
     */
    private transient VetoableChangeSupport _pcVetoableSupport = new VetoableChangeSupport(this);



	/**
     * Constructor. Need to fill in _eventMonitors with examples from the
     * event definitions.
     */

	private EventMonitorManager() {

		_eventMonitors = new HashMap();
        _emailQueues = new HashMap();
	
		// Add the example monitors to the manager
		EventMonitor[] exampleMonitors = null;

		// getEventDefinitions caches its array after the first call, so calling it on each pass
		// does not reload the classes. Definitions are visited in hardware, OS and state-change
		// order, and the first monitor with a given name is kept.
		for (int i=0; i < getEventDefinitions().length; i++){

			exampleMonitors = getEventDefinitions()[i].getExampleEventMonitors();
			
			if (exampleMonitors != null) {
				
				for (int j=0; j < exampleMonitors.length; j++){					
					try{
						addEventMonitor(exampleMonitors[j]);
					} catch (IllegalArgumentException e){
						// a monitor with this name already exists; skip it
					}
					
				}
				
			}
		
		}

    }

	/*
     * Package-level, to be called when the manager is restored.
     */
	void fireVetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
		// Used by restoreData so listeners can reject a manager restore before the old manager is
		// stopped.
		_pcVetoableSupport.fireVetoableChange(event);
	}
	
	
	/**
	 * Restore values lost during (de)serialization
	 */
	private void restoreTransients() {
		// A new empty map replaces any existing one, so queues created before start() are no
		// longer found by queueEmails or handleWorkList.
		_emailQueues = new HashMap();
		// New support objects start with no listeners, so listeners registered before start() stop
		// receiving events.
		_pcPropertySupport = new PropertyChangeSupport(this);
        _pcVetoableSupport = new VetoableChangeSupport(this);
	}
    
    
    /**
     * Restores transient state and starts all monitors listening.
     */
    private void start() {
    
		restoreTransients();
	
		Iterator i = _eventMonitors.values().iterator();
		EventMonitor monitor = null;
		while (i.hasNext()) {
			monitor = (EventMonitor) i.next();
	        // Registration comes before startListening so that an event raised as soon as the
	        // monitor starts still reaches this manager.
	        monitor.addListener(this);
			try {
				// A monitor that fails to start is logged with id 14, and the loop goes on with
				// the remaining monitors.
				monitor.startListening();
			} catch (Exception e) {
				logException((short) 14, e);
			}
		}
    }
    
    
    /**
     * Stops all monitors listening.
     */
    private void stop() {
    
		Iterator i = _eventMonitors.values().iterator();
		EventMonitor monitor = null;
		while (i.hasNext()) {
			monitor = (EventMonitor) i.next();
	        monitor.removeListener(this);
			try {
				// A failure is logged with id 15, and the other monitors are still stopped.
				monitor.stopListening();
			} catch (Exception e) {
				logException((short) 15, e);
			}
		}
    }
    
    
    
  
    
	/////////////////////////////////////////////////////////////////////////////
	// Information

    /*
     * Events which can be responded to, created reflectively on first use.
     */
    public EventDefinition[] getEventDefinitions() {

    	// Loaded by name through Class.forName and newInstance, so a missing class or constructor
    	// lands in the catch.
    	if (_events == null){

			try {

				Class hwClass = Class.forName("com.ibm.hwmca.z.eventmon.HWMessageDefinition"); //$NON-NLS-1$
				Class osClass = Class.forName("com.ibm.hwmca.z.eventmon.OSMessageDefinition"); //$NON-NLS-1$
				Class scClass = Class.forName("com.ibm.hwmca.z.eventmon.StateChangeDefinition"); //$NON-NLS-1$
				EventDefinition[] newEvents = {

											(EventDefinition) hwClass.newInstance(),
											(EventDefinition) osClass.newInstance(),
											(EventDefinition) scClass.newInstance()

											};

				_events = newEvents;
			} catch (Exception e) {
				
				// An empty array is cached on failure, so loading is not retried and the
				// constructor adds no example monitors.
				EventDefinition[] newEvents = {};
				_events = newEvents;
				Trace.trace(TRACE_MASKD, "EventMonitorManager.getEventDefinitions:  failed to create event definitions", e); //$NON-NLS-1$
				logException((short) 4, new HException(e));
				
			}
        
        }
        return _events;
    }
    
    
    /*
     * Parameters
     */
    
    public String getSmtpHost() {
    	return _smtpHost;
    }
    
    public void setSmtpHost(String host) {
    	_smtpHost = host;
    }
    
    public int getSmtpPort() {
    	return _smtpPort;
    }
    
    public void setSmtpPort(int port) {
    	_smtpPort = port;
    }

    
    public int getMinimumTimeBetweenEmailSeconds() {
    	return _minSecondsBetweenEmails;
    }
    
    public void setMinimumTimeBetweenEmailSeconds(int secs) {
    	_minSecondsBetweenEmails = secs;
    }
    
    public String[] getEmailStrings() {
    	// The TreeSet sorts the entries and drops duplicates. Each entry is a monitor's whole
    	// target string, so "a@x, b@y" and "a@x" stay two separate entries.
    	TreeSet ts = new TreeSet();
    	Iterator i = _eventMonitors.values().iterator();
    	while (i.hasNext()) {
			ts.add(((EventMonitor) i.next()).getEmailTargets());
        
    	}
    	String[] emailStrings = new String[ts.size()];
    	i = ts.iterator();
    	int count = 0;
    	while (i.hasNext()) {
			String email = (String) i.next();
			emailStrings[count++] = email;
        
    	}
    	return emailStrings;
        
    }


	/**
	 * Replaces the monitor that has the same name, and throws IllegalArgumentException if none
	 * exists. The old monitor is disabled, removed and replaced while the lock is held, and the
	 * lock is reentrant for the nested calls, so other threads never see the name missing.
	 * Listeners receive "remove", "add" and then "edit".
	 */
	public void editEventMonitor(EventMonitor editedMonitor) {

		Trace.trace(TRACE_MASKF , "--> EventMonitorManager.editEventMonitor:  "); //$NON-NLS-1$

		EventMonitor existingMonitor = null;

		synchronized(_eventMonitors) {

			existingMonitor = getEventMonitor(editedMonitor.getName());

			if (existingMonitor==null) {

				throw new java.lang.IllegalArgumentException();
			}
			existingMonitor.setEnabled(false);
			removeEventMonitor(existingMonitor.getName());
			Trace.trace(TRACE_MASKF , "EventMonitorManager.editEventMonitor:  removed existing monitor " + existingMonitor  ); //$NON-NLS-1$
			addEventMonitor(editedMonitor);
			Trace.trace(TRACE_MASKF , "EventMonitorManager.editEventMonitor:  added edited monitor " + editedMonitor ); //$NON-NLS-1$

		}
		// The old value is the replaced monitor and the new value is the edited one.
		_pcPropertySupport.firePropertyChange(new PropertyChangeEvent(this, "edit", existingMonitor, editedMonitor)); //$NON-NLS-1$

		Trace.trace(TRACE_MASKF , "<-- EventMonitorManager.editEventMonitor:  "); //$NON-NLS-1$
	}

	/**
	 * Locks on the map itself, the same object every method here uses to guard it.
	 */
	public boolean monitorExists(String name) {

		boolean containsKey;
		synchronized(_eventMonitors) {

			containsKey = _eventMonitors.containsKey(name);
		}
		return containsKey;
	}

	/**
	 * Throws IllegalArgumentException if a monitor with the same name already exists. The monitor
	 * is registered as a listener but not started here.
	 */
	public void addEventMonitor(EventMonitor monitor) {
		
		
		synchronized(_eventMonitors) {


			// monitorExists locks the same map again, which the reentrant lock allows.
			if (this.monitorExists(monitor.getName())) {

				throw new java.lang.IllegalArgumentException();
			}

			_eventMonitors.put(monitor.getName(), monitor);

		}

		// Registration and event firing happen outside the lock, so listeners run without holding
		// the map.
		monitor.addListener(this);
		
		_pcPropertySupport.firePropertyChange(new PropertyChangeEvent(this, "add", null, monitor)); //$NON-NLS-1$
	}

	/**
	 * An unknown name removes nothing, but a "remove" event is still fired with both values null,
	 * and PropertyChangeSupport does fire it because the values are null.
	 */
	public void removeEventMonitor(String name) {

			
		EventMonitor monitor = null;

		synchronized(_eventMonitors){

			monitor = (EventMonitor) _eventMonitors.remove(name);

		}
		if (monitor != null) {
			monitor.setEnabled(false);

			monitor.removeListener(this);
			
		}
		_pcPropertySupport.firePropertyChange(new PropertyChangeEvent(this, "remove", monitor, null)); //$NON-NLS-1$
	}

	public EventMonitor getEventMonitor(String name) {
		EventMonitor monitor = null;
        
		synchronized(_eventMonitors) {

			monitor = (EventMonitor) _eventMonitors.get(name);
        
		}

		return monitor;
	}

	public Map getEventMonitors() {
		Map map;
                // Clone the map while synchronized
		synchronized(_eventMonitors) {

			// A shallow copy, so callers can iterate without the lock while the monitor objects
			// themselves stay shared.
			map = (Map)((HashMap)_eventMonitors).clone();
	    
		}

		return map;
	}


	/**
	 * Counts as reachable only when building an Emailer for the current host and port throws
	 * nothing.
	 */
	public boolean isSmtpServerReachable() {
		
		boolean result;
		
		try {
			new Emailer(getSmtpHost(), getSmtpPort());
			result = true;
		} catch (Exception e) {
			result = false;
		}

		
		return result;
	}

    /**
     * Text is traced every time but appended to the event only when its log is on, followed by a
     * newline.
     */
    public void writeToEvent(MonitoredEvent event, String text) {
        Trace.trace(TRACE_MASKF, "EventMonitorManager.writeToEvent:  text:  " + text ); //$NON-NLS-1$

        if (event.isLogging()) {
             event.log(text);
             event.log("\n"); //$NON-NLS-1$
        }
    }

    /**
     * Works on a snapshot of the monitors. A monitor is tested only when its UI item name equals
     * the event type and its monitored objects contain the event's source, and then its
     * handleEvent runs directly. The number of monitors tested is written to the event log.
     */
    public void fireTestEvent(TestEvent event, Locale locale) {
        ResourceBundle resources = ResourceBundle.getBundle("com/ibm/hwmca/base/res/text", locale); //$NON-NLS-1$

        writeToEvent(event, resources.getString("eventmon.starting.test.colon") + "  " + event );

        int count = 0;
        Iterator monitors = this.getEventMonitors().values().iterator();
        EventMonitor monitor = null;
        while (monitors.hasNext()){
            monitor = (EventMonitor) monitors.next();

            if (monitor.getItemNameInUI().equals(event.getType())){
                if (monitor.getObjectsToMonitor().contains(event.getSourceId())){

                    writeToEvent(event, "     " + resources.getString("eventmon.testing.monitor.colon") + "  " + monitor.getName());
                    monitor.handleEvent(event);
                    count++;
                }
            }

        }
        writeToEvent(event, resources.getString("eventmon.finished.testing"));
        writeToEvent(event, resources.getString("eventmon.count.tested.colon") + "  " + count);


    }
    
    public void handleEvent(MonitoredEvent event, EventMonitor monitor) {
        Trace.trace(TRACE_MASKF, "--> EventMonitorManager.handleEvent:  " + event ); //$NON-NLS-1$

        // The monitor's locale picks the language of the per-address lines in the event log, and
        // getEmailText uses the same locale.
        ResourceBundle resources = ResourceBundle.getBundle("com/ibm/hwmca/base/res/text", monitor.getLocale()); //$NON-NLS-1$

        String message = getEmailText(event, monitor);
        Trace.trace(TRACE_MASKF, "EventMonitorManager.handleEvent:  message is " + message ); //$NON-NLS-1$



        // In response to this event, loop over all the names of email
        // targets to whom we should be mailing

		String emailTargets = monitor.getEmailTargets() + "#"; //$NON-NLS-1$
    			
		emailTargets = emailTargets.substring(0, emailTargets.indexOf("#")); //$NON-NLS-1$
        StringTokenizer addressList = new StringTokenizer(emailTargets, " ,"); //$NON-NLS-1$
		String emailAddress;
        while(addressList.hasMoreTokens()) {
            emailAddress = addressList.nextToken();
            writeToEvent(event, "     " + resources.getString("eventmon.sending.email.colon") + "  " + emailAddress);
            queueEmails(emailAddress, message);
            Trace.trace(TRACE_MASKF, "EventMonitorManager.handleEvent:  queued email to " + emailAddress ); //$NON-NLS-1$
        }

        Trace.trace(TRACE_MASKF, "<-- EventMonitorManager.handleEvent:  " ); //$NON-NLS-1$

    }

	
	/**
	 * Keeps one queue per address, created lazily and named by the address. sendEmails later uses
	 * that name as the recipient.
	 */
	public void queueEmails(String emailAddress, String message) {
		Trace.trace(TRACE_MASKF, "--> EventMonitorManager.queueEmails:  " ); //$NON-NLS-1$
		DelayQueue q = (DelayQueue)_emailQueues.get(emailAddress);
		
		if (q == null) {
			q = new DelayQueue(getMinimumTimeBetweenEmailSeconds(), emailAddress);
			_emailQueues.put(emailAddress, q);
			q.addListener(this);
		}
		
		q.push(message);
		
		
		
		Trace.trace(TRACE_MASKF, "<-- EventMonitorManager.queueEmails:  " ); //$NON-NLS-1$
	}


	
	/////////////////////////////////////////////////////////////////////////////
	// Delay Queue Listener


	public void handleWorkList(List emailMessages, DelayQueue queue) {
		Trace.trace(TRACE_MASKF, "--> EventMonitorManager.handleWorkList:  " ); //$NON-NLS-1$

		// A null or empty list means the queue has drained, so it is dropped, and the next message
		// to that address builds a new queue with the current delay.
		if (emailMessages == null || emailMessages.size() == 0) {

			_emailQueues.remove(queue.getName());

		} else {
			sendEmails(emailMessages, queue);
		}


		Trace.trace(TRACE_MASKF, "<-- EventMonitorManager.handleWorkList:  " ); //$NON-NLS-1$
	}
	
	
	
	/**
	 * The list holds the contents of one queue: one or more emails that
	 * need to have their contents delivered to one destination. They are
	 * all sent together in a single email.
	 */
	public void sendEmails(List emailMessages, DelayQueue queue) {
		
		Trace.trace(TRACE_MASKF, "--> EventMonitorManager.sendEmails:  " ); //$NON-NLS-1$
		
		// Concatenate everything in the list, each message preceded by a numbered separator
		StringBuffer messages = new StringBuffer();
		// Post-increment leaves the counter one past the number of messages. Three messages get
		// separators 1, 2 and 3, and messageCount ends at 4, so the subject shows 3.
		int messageCount = 1;
		
		Iterator i = emailMessages.iterator();
		while (i.hasNext()) {
			messages.append(getEmailSeparator(messageCount++));
			messages.append( "\n"  );  //$NON-NLS-1$
			messages.append((String) i.next());
        
		}
		
		try {
			Emailer postman = new Emailer(getSmtpHost(), getSmtpPort());
			// Every message in the list goes out together in one email to the queue's address.
			postman.send(queue.getName(), getEmailFromField(), getEmailSubjectField(messageCount-1), messages.toString());
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "EventMonitorManager.sendEmails:  got an email exception ", e ); //$NON-NLS-1$
			// On failure the messages are logged with id 5 and are not pushed back onto any queue.
			logException((short) 5, e);
		}
		
		Trace.trace(TRACE_MASKF, "<-- EventMonitorManager.sendEmails:  " ); //$NON-NLS-1$
	}
	
	
	private String getEmailSeparator(int messageNumber) {
		
		// Uses the default resources, not the monitor's locale, because several monitors' messages
		// can share one email.
		String separator =        DEFAULT_RESOURCES.getString("eventmon.msgnum.colon")
				 + "  " + messageNumber +  "  **********************************************"; //$NON-NLS-1$
		
		return separator;
	}
	
	
	private String getEmailFromField() {
		
		String from = null;
		
                try {
			// The sender is the local host name, and the fixed text below is used if the lookup
			// fails.
			from = InetAddress.getLocalHost().getHostName();
                } catch (Exception e) {
			from = "EventMonitor"; //$NON-NLS-1$
                }
		
		return from;
	}
	
	
	private String getEmailSubjectField(int messageCount) {
		
		// The count follows the resource text directly, with no separator added.
		return DEFAULT_RESOURCES.getString("eventmon.email.subject") + messageCount; //$NON-NLS-1$
	}
	
	

    /** Builds the email body describing the event and the monitor that caught it. */  
    private String getEmailText(MonitoredEvent event, EventMonitor monitor) {
        Locale locale = monitor.getLocale();
        ResourceBundle resources = ResourceBundle.getBundle("com/ibm/hwmca/base/res/text", locale); //$NON-NLS-1$
        StringBuffer msg = new StringBuffer();

        msg.append("     "); //$NON-NLS-1$
        msg.append(resources.getString("eventmon.event.colon")); //$NON-NLS-1$
        msg.append("  '"); //$NON-NLS-1$
        msg.append(event.getEventName());
        msg.append("'\n"); //$NON-NLS-1$

        msg.append("          "); //$NON-NLS-1$
        msg.append(resources.getString("eventmon.source.colon")); //$NON-NLS-1$
        msg.append("  '"); //$NON-NLS-1$
        msg.append(event.getSourceName(locale));
        msg.append("'\n"); //$NON-NLS-1$

        msg.append("          "); //$NON-NLS-1$
        msg.append(resources.getString("eventmon.text.colon")); //$NON-NLS-1$
        msg.append("  '"); //$NON-NLS-1$
        msg.append(event.getText());
        msg.append("'\n"); //$NON-NLS-1$

        // Medium date and time styles in the monitor's locale, formatted from the event's
        // Calendar.
        String when = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, monitor.getLocale()).format(event.getWhen().getTime());
        msg.append("          "); //$NON-NLS-1$
        msg.append(resources.getString("eventmon.time.colon")); //$NON-NLS-1$
        msg.append("  '"); //$NON-NLS-1$
        msg.append(when);
        msg.append("'\n"); //$NON-NLS-1$

        msg.append("     "); //$NON-NLS-1$
        msg.append(resources.getString("eventmon.monitor.colon")); //$NON-NLS-1$
        msg.append("\n"); //$NON-NLS-1$

        // The monitor describes its own settings, each line indented by the given prefix.
        msg.append(monitor.stateString("          ")); //$NON-NLS-1$
        msg.append("\n\n"); //$NON-NLS-1$
        return msg.toString();
    }
















 	/**
	 * Property and vetoable change listener registration
	 */
	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		// Listeners added here are lost when start() replaces the support objects.
		_pcPropertySupport.addPropertyChangeListener( listener ) ;
	}

	public void removePropertyChangeListener( PropertyChangeListener listener ) {
		_pcPropertySupport.removePropertyChangeListener( listener ) ;
	}

	public void addVetoableChangeListener( VetoableChangeListener listener ) {
		_pcVetoableSupport.addVetoableChangeListener( listener ) ;
	}

	public void removeVetoableChangeListener( VetoableChangeListener listener ) {
		_pcVetoableSupport.removeVetoableChangeListener( listener ) ;
	}


}
