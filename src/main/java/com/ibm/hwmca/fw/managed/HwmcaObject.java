package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements common functionality for HWMCA Objects.  Provides methods to persist,
 * manage identification information, property change support, dynamic property
 * management, UI support.  
 * <p>
 * Subclasses should define their state exclusively as properties by following the 
 * Java Beans convention.  Properties should provide get and set methods as follows 
 * to provide the most functionality:
 *    public <return type> get<parameterized getter info> 
 *    public <return type> is<parameterized is info>  (only for booleans) 
 *    public void set<parameterized setter info>   (for bound bean properties)
 * Never include both an is method and a get method.  Including the 'parameterized 
 * getter and/or setter information' is important if the accessors are indexed or 
 * "keyed". The name of the property is indicated in the first capital letter after 
 * get, set or is.  For example, isThisUserVisibleString() operates on a property 
 * that is named thisUserVisibleString.  Subclasses of HwmcaObject that do not 
 * provide get/set(is) methods as described here will experience only a limited 
 * 'dynamic' management capability.
 * </p><p>
 * Subclasses of HwmcaObject should have an inner class defined that implements 
 * PersistentData.  The inner class is persisted to the PersistenceProvider.
 * That inner persistence class must be a "snapshot" of the information to be
 * persisted.  It should not hold a reference to the HwmcaObject subclass that
 * it is persisting, as that would cause data updates to both.  Upon restore, 
 * the subclass uses the PersistentData object that is passed as a parameter and
 * initializes its data from it -- first calling super(persistentData, persistKey)
 * to invoke this constructor.
 * </p><p>
 * Persistence is automatic for every property change.  If you want to do many 
 * changes together before writing to DASD, you can do the following:
 *     Object synchLock = setAutoPersist(false) // defer persists
 *     synchronized (synchLock)
 *     {
 *     //Do property updates as desired, or requested via dynamic method
 *     }
 *     persist();  // Write out object to DASD now and resume auto persistence
 * </p><p>
 * Explicit Persistence uses the methods defined in Persistable to handle 
 * storage to and retrieval from a PersistenceProvider.
 * <p>
 * UIInfo is part of the persisted data.  Note that the persistent flag
 * is not part of the persisted object.
 * </p>
 * @see ObjectId
 * @see UIInfo
 * @see Persistable
 * @see ManagedObjectManager
 * @see PersistentData
 */
public abstract class HwmcaObject implements Persistable, HwmcaObjectProperties {
	
	private boolean nullUIInfoLogged = false;

	/**
	 * Implements the PersistentData interface for HwmcaObject class information.
	 * @see PersistentData
	 */
	private static class Persistent implements PersistentData {
		int version = 0;
		// Id of this HwmcaObject
		PersistentData objectId;
		// User interface information
		UIInfo uiInfo;
		// true if this HwmcaObject is a ROOT object
		boolean root;

		/**
		 * Changing this value makes Persistent records already in the store fail to deserialize.
		 */
		private static final long serialVersionUID = 2707895156626704990L;
	} 

	/**
	 * Maintains information associated with registered PropertyChangeListeners.
	 */
	static class ListenerInfo {
		/**
		 * A null property name means the listener receives events for every property.
		 */
		String                 propertyName;
		PropertyChangeListener listener;

		/**
		 * A null listener is rejected here because equals() and event delivery both call methods
		 * on it.
		 */
		public ListenerInfo(String propertyName, PropertyChangeListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("Listener must not be null");
			}
			this.propertyName = propertyName;
			this.listener = listener;
		}

		public ListenerInfo(PropertyChangeListener listener) {
			this(null, listener);
		}

		public String getPropertyName() {
			return propertyName;
		}

		public PropertyChangeListener getListener() {
			return listener;
		}

		/**
		 * Indicates whether the listener applies to the indicated property change event. 
		 */
		public boolean isApplicable(PropertyChangeEvent event) {
			// A listener registered without a property name matches every event; a named one
			// matches only on an exact, case-sensitive name match.
			return getPropertyName() == null
			    || getPropertyName().equals(event.getPropertyName());
		}

		/**
		 * @see java.lang.Object#equals(Object)
		 */
		public boolean equals(Object test) {
			// Two entries are equal only when both property names are null or equal and the
			// listeners are equal, so the same listener registered for "Root" and for all
			// properties is two distinct entries.
			boolean            result = false;
			ListenerInfo       testInfo;
			String             testPropertyName;
			PropertyChangeListener testListener;

			if (test instanceof ListenerInfo) {
				testInfo = (ListenerInfo)test;
				testPropertyName = ((ListenerInfo)test).propertyName;
				testListener = ((ListenerInfo)test).listener;
				result = (  (propertyName == null && testPropertyName == null)
						 || (propertyName != null && propertyName.equals(testPropertyName))
						 ) 
						 && listener.equals(testListener);
			}
			
			return result;
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			StringBuffer result = new StringBuffer(getClass().getName());
			result.append("[")
			      .append("propertyName=").append(getPropertyName())
			      .append(",")
			      .append("listener=").append(getListener())
			      .append("]")
			      ;
			return result.toString();
		}
	}  

	/**
	 * Implements property change support local to the HWMCA Framework.
	 * When constructed within a persistable object, this PropertyChangeSupport 
	 * is not persisted, and listeners of the persistable object will be 
	 * responsible for adding themselves after the object has been restored 
	 * from the persistence store. 
	 */
	static class PropertyChangeSupport {
		private static final boolean DEBUG = false;
		
		/**
		 * Holds ListenerInfo entries, duplicates allowed; every access goes through
		 * listenersMonitor.
		 */
		private ArrayList listeners = new ArrayList();
		private Object    listenersMonitor = new Object(); 

		/**
		 * Constructs a PropertyChangeSupport for use in a bound property
		 * object within this framework.
		 */
		public PropertyChangeSupport() {
		}

		public void addPropertyChangeListener(ListenerInfo info) {
			synchronized (listenersMonitor) {
				listeners.add(info);
			}
		}

		public ListenerInfo removePropertyChangeListener(ListenerInfo info) {
			ListenerInfo result = null;
			ListenerInfo listInfo;
			synchronized (listenersMonitor) {
				// Only the first matching entry is removed, so a listener added twice needs two
				// removals.
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					listInfo = (ListenerInfo)iterator.next();
					if (listInfo.equals(info)) {
						result = listInfo;
						iterator.remove();
						break;
					}
				}
				return result;
			}
		}

		public void firePropertyChange(PropertyChangeEvent event) {
			// No event is delivered when old and new values are both null or equal, e.g.
			// setRoot(true) on an object already marked root.
			if ((event.getOldValue() == null && event.getNewValue() == null) ||
				(event.getOldValue() != null && event.getOldValue().equals(event.getNewValue()))) {
				if (DEBUG) Trace.trace(TRACE_MASKD, "<> Event old value equals new value, do not fire event " + event);
				return;
			}

			if (DEBUG) Trace.trace(TRACE_MASKD, "<> Firing property change event " + event);

			// Generate and fire the event for every PropertyChangeListener
			// even though some listeners have registered with a specific
			// property name.  Put the listener in a Set first so that a
			// listener that may have registered more than once is called
			// only once, and this method does not have to track the ones
			// for which the event was already fired.
			HashSet                listeners = new HashSet();
			ListenerInfo           info;
			PropertyChangeListener listener;
			
			// Iterates a copy taken under the lock, so listeners may add or remove listeners
			// during a callback and no lock is held while they run.
			for (Iterator iterator = getListeners().iterator(); iterator.hasNext();) {
				info = (ListenerInfo)iterator.next();
				if (info.isApplicable(event)) {
					listeners.add(info.getListener());
				}
			}

			// Delivery order follows the HashSet, not registration order, and a listener whose
			// entries match several ways is called once.
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				listener = (PropertyChangeListener)iterator.next();
				try {
					Trace.trace(TRACE_MASKF, 
						new StringBuffer().append("Firing ").append(event.getPropertyName()).append(" property change event ")
							.append("from ").append(event.getSource()).append(" to ").append(listener)
							.toString());
					listener.propertyChange(event);
				}
				catch (Exception exc) {
					Trace.trace(TRACE_MASKF, "Exception caught sending property change event to " + listener);
					Trace.trace(TRACE_MASKF, exc);
				}
			}
		}

		public boolean hasListeners() {
			boolean result;
			synchronized (listenersMonitor) {
				result = listeners.size() > 0;
			}
			return result;
		}

		public List getListeners() {
			List result;
			synchronized (listenersMonitor) {
				// This is a shallow copy of the list; the ListenerInfo entries themselves are
				// shared.
				result = (List)listeners.clone();
			}
			return result;
		}
	} 

	/**Reference to the ManagedObjectManager that provides the services behind all HwmcaObjects*/
	protected final static ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

	// Identifies this HwmcaObject.
	private ObjectId   objectId = null;
	
	// Property change support
	PropertyChangeSupport propertyChangeSupport;

	// User interface information.
	protected UIInfo   uiInfo = null;
	
	// true if this HwmcaObject is a ROOT object
	protected boolean  root = false;

	// true if this HwmcaObject is persistent
	protected boolean persistent = false;

	/*
	 * true if this HwmcaObject should 'auto' persist upon every change.  If
	 * this value is false, the object will not be persisted automatically 
	 * upon a change.  It will only be persisted by explicit calls to method persist.
	 */
	protected boolean      autoPersist = true;

	/*
	 * Primary Key used by the PersistenceProvider to store and retrieve the 
	 * persistence data for this object.
	 */
	private String         persistKey = null;

	/**Property change monitor to serialize multiple property change actions*/
	private Object         propertyChangeMonitor = new Object(); 

	/**Persistence action monitor for synchronizing auto/manual persistence*/
	private Object         persistMonitor = new Object(); 

	private static final FrameworkClassLogInfo logInfo =
			new FrameworkClassLogInfo((byte) 'U', "HwmcaObject");

	private static final String TRACE_MASKT = "XFRMOBJT";
	private static final String TRACE_MASKF = "XFRMOBJF";
	private static final String TRACE_MASKD = "XFRMOBJD";

	/**
	 * Initializes this HwmcaObject.
	 */
	protected HwmcaObject() {
		// The ObjectId is built from this instance, so objectId is set before any subclass
		// constructor body runs.
		objectId = new ObjectId(this);
		propertyChangeSupport = new PropertyChangeSupport();
	}

	/**
	 * Reinitializes this HwmcaObject from its persisted form.  This constructor 
	 * is typically called by the subclass constructor from an inner Persistent 
	 * class.  For example:
	 *     protected Sample(Persistent data, String key) {
	 *     	super(data, key);
	 *     	init(data);
	 *     }
	 *     private init(Persistent data) { 
	 *     	// set properties using data currently in the incoming PersistentData.
	 *     }
	 */
	protected HwmcaObject(PersistentData data, String persistKey) {
		// The ObjectId made by this() is replaced below by the one rebuilt from the stored data.
		this();
		this.persistKey = persistKey;
		// The data must be the Persistent produced by getPersistentData(), or this cast throws
		// ClassCastException.
		this.objectId = new ObjectId(((Persistent)data).objectId);
		this.uiInfo = ((Persistent)data).uiInfo;
		this.root = ((Persistent)data).root;
		// A restored object is marked persistent and keeps its key, so later writes overwrite the
		// same store entry.
		persistent = true;
		propertyChangeSupport = new PropertyChangeSupport();
	}

	/**
	 * Returns this object's property specified by the corresponding property name.
	 * It is assumed and not checked that if this object has a getName() or isName()
	 * method that it really is for the property name "Name".  If other 
	 * getXXX/isXXX methods are present that are not property accessors, the 
	 * results are unpredictable.
	 * 
	 * @param propertyName  the name of the property.
	 * @return Object with property value. A property that is of primitive 
	 *          type is "wrapped".
	 * @exception NoSuchMethodException Thrown if no getName()/isName() method 
	 *           exists for this object.
	 * @exception InvocationTargetException Thrown if any underling throws exceptions.
	 * @see java.lang.reflect.InvocationTargetException
	 */
	public Object getProperty(String propertyName) 
			throws NoSuchMethodException, InvocationTargetException {
		Trace.trace(TRACE_MASKT, "<> getProperty(propertyName=" + propertyName + ")");
		Object         result = null;
		Class          thisClass = this.getClass();
		StringBuffer   methodName;
		Method         method;

		// The name is appended as given: "Root" finds getRoot(), then falls back to isRoot(); the
		// case must match the accessor suffix.
		methodName = new StringBuffer("get").append(propertyName);
		method = findMethod(thisClass, methodName.toString(), null);
		if (method == null) {	// Try "is..." for boolean property
			methodName = new StringBuffer("is").append(propertyName);
			method = findMethod(thisClass, methodName.toString(), null);
			if (method == null) {
				throw new NoSuchMethodException(
						new StringBuffer("Methods get")
						.append(propertyName)
						.append("() or is")
						.append(propertyName)
						.append("() do not exist for class ")
						.append(thisClass)
						.toString()
				);
			}
		}
		try {
			// A null argument array invokes the no-argument getter; a primitive result comes back
			// wrapped, e.g. Boolean.
			result = method.invoke(this, null);
		}
		catch (IllegalAccessException exc) {
			// Only public methods are found -- just trace the exception and continue.
			Trace.trace(TRACE_MASKF, exc);
		}
		// If access fails, the result stays null.
		return result;
	}

	/**
	 * Sets the value of this object's property specified by the corresponding 
	 * propertyName to be the provided newValue.  It is assumed and not checked 
	 * that if this object has a setName() method that it really is for the property 
	 * name "Name".  Calls should only be made for
	 * methods defined in subclasses defining get/set methods for Java Beans
	 * properties.  If other setXXX methods are present, the results are
	 * unpredictable.
	 * 
	 * @param propertyName  the name of the property.
	 * @param newValue      the new Object that is to be associated with propertyName
	 *            -- if the class is a primitive, it is "wrapped".
	 * @exception NoSuchMethodException Thrown if there is no setName(newValue)
	 *     method for this object.
	 * @exception InvocationTargetException Thrown if any underling throws exceptions.
	 * @see java.lang.reflect.InvocationTargetException
	 */
	public void setProperty(String propertyName, Object newValue) 
			throws NoSuchMethodException, InvocationTargetException {
		Trace.trace(TRACE_MASKT, "<> setProperty(propertyName=" + propertyName + ")");
		Class          thisClass = this.getClass();
		StringBuffer   methodName;
		Method         method;
		Object[]       setArg;

		methodName = new StringBuffer("set").append(propertyName);
		// newValue must not be null: its runtime class selects the setter, and a null value throws
		// NullPointerException here.
		method = findMethod(thisClass, methodName.toString(), newValue.getClass());
		if (method == null) {
			throw new NoSuchMethodException(
					new StringBuffer("Method ")
							.append(methodName)
							.append("(")
							.append(newValue.getClass())
							.append(") does not exist for class ")
							.append(thisClass)
							.toString());
		}
		try {
			setArg = new Object[] { newValue };
			method.invoke(this, setArg);
		}
		catch (IllegalAccessException exc) {
			// Only public methods are found -- just trace the exception and continue.
			Trace.trace(TRACE_MASKF, exc);
		}
	}

	/**
	 * Returns this object's properties specified in the input array of 
	 * property names.  It is assumed and not checked that this object 
	 * has getName()/isName() methods that are actually getting corresponding 
	 * property names "Name".  
	 * 
	 * @param propertyNames  array of property names strings representing the 
	 *           names of the properties.
	 * @return Map containing the properties represented by the property names.
	 *           The actual property names are used as the map's key to 
	 *           retrieve the associated value.
	 * @exception NoSuchMethodException Thrown if no getName()/isName() method 
	 *           exists for this object.
	 * @exception InvocationTargetException Thrown if any underling throws exceptions.
	 * @see java.lang.reflect.InvocationTargetException
	 */
	public Map getProperties(String[] propertyNames) 
			throws NoSuchMethodException, InvocationTargetException {
		Trace.trace(TRACE_MASKT, "-> getProperties()");
		int            ix;
		Map            result;

		result = new HashMap();
		// A null array throws here; a repeated name keeps one map entry; the first missing
		// accessor aborts the loop and no partial map is returned.
		for (ix = 0; ix < propertyNames.length; ix++) {
			result.put(propertyNames[ix], getProperty(propertyNames[ix]));
		}

		Trace.trace(TRACE_MASKT, "<- getProperties()");
		return result;
	}

	/**
	 * Sets the associated property of this HwmcaObject with the provided value.
	 * Caller responsible for ensuring that the object names in the Map matching
	 * those of this objects properties, and that the value matches the type
	 * the property expects.
	 * 
	 * @param properties The map of properties to be set.
	 * 
	 * @exception NoSuchMethodException Thrown if no set method 
	 *           exists for this object.
	 * @exception InvocationTargetException Thrown if any underling throws exceptions.
	 * @see java.lang.reflect.InvocationTargetException
	 */
	public void setProperties(Map properties) 
			throws NoSuchMethodException, InvocationTargetException {
		Trace.trace(TRACE_MASKT, "-> setProperties()");
		Map.Entry      property;
		Iterator       ix;

		// There is no rollback: entries are applied in map iteration order, and those set before a
		// failing entry stay set.
		for (ix = properties.entrySet().iterator(); ix.hasNext();) {
			property = (Map.Entry)ix.next();
			setProperty((String)property.getKey(), property.getValue());
		}

		Trace.trace(TRACE_MASKT, "<- setProperties()");
	}

	/**
	 * @see HwmcaObjectProperties#getObjectId()
	 */
	public ObjectId getObjectId() {
		return objectId;
	}

	/**
	 * @see HwmcaObjectProperties#getUIInfo()
	 */
	public UIInfo getUIInfo() {
		UIInfo result = null;
		if (uiInfo != null) {
			// A clone is returned so that callers cannot change the stored UIInfo without going
			// through setUIInfo().
			result = (UIInfo)uiInfo.clone();
		} else {
			// Remember that a missing uiInfo has been seen
			if (!nullUIInfoLogged) {
				nullUIInfoLogged = true;
			}
		}
		return result;
	}

	/**
	 * @see HwmcaObjectProperties#setUIInfo(UIInfo)
	 */
	public void setUIInfo(UIInfo uiInfo) {
		Trace.trace(TRACE_MASKT, "-> setUIInfo(uiInfo=" + uiInfo + ")");
		// A null value is only traced and printed; it is still stored and fired below.
		if (uiInfo == null) {
			Exception exc = new IllegalArgumentException("uiInfo argument is null");
			Trace.trace(TRACE_MASKF, exc);
			exc.printStackTrace();
		}
		// The assignment and the event share the property change monitor, so listeners run while
		// that lock is held.
		synchronized (getPropertyChangeMonitor()) {
			UIInfo oldValue = this.uiInfo;
			this.uiInfo = uiInfo;
			firePropertyChange("UIInfo", oldValue, uiInfo);
		}
		// Persistence happens after the property lock is released, so a slow write does not hold
		// up other property changes.
		autoPersist();
		Trace.trace(TRACE_MASKT, "<- setUIInfo()");
	}

	/**
	 * @see HwmcaObjectProperties#isRoot()
	 */
	public boolean isRoot() {
		return root;
	}

	/**
	 * @see HwmcaObjectProperties#setRoot(boolean)
	 */
	public void setRoot(boolean root) {
		Trace.trace(TRACE_MASKT, "-> setRoot(root=" + root + ")");
		synchronized (getPropertyChangeMonitor()) {
			boolean oldRoot = this.root;
			this.root = root;
			firePropertyChange("Root", oldRoot, root);
		}
		autoPersist();
		Trace.trace(TRACE_MASKT, "<- setRoot()");
	}

	/**
	 * @see HwmcaObjectProperties#isPersistent()
	 */
	public boolean isPersistent() {
		return persistent;
	}

	/**
	 * @see HwmcaObjectProperties#setPersistent(boolean)
	 */
	public void setPersistent(boolean persistent) {
		Trace.trace(TRACE_MASKT, "-> setPersistent(persistent=" + persistent + ")");
		synchronized (getPropertyChangeMonitor()) {
			boolean oldPersistent = this.persistent;
			// The persistent flag is not part of the stored data, so no autoPersist() follows this
			// change.
			this.persistent = persistent;
			firePropertyChange("Persistent", oldPersistent, persistent);
		}
		Trace.trace(TRACE_MASKT, "<- setPersistent()");
	}

	/**
	 * @see HwmcaObjectProperties#isAutoPersist()
	 */
	public boolean isAutoPersist() {
		return autoPersist;
	}

	/**
	 * @see HwmcaObjectProperties#setAutoPersist(boolean)
	 */
	public Object setAutoPersist(boolean autoPersist) {
		Trace.trace(TRACE_MASKT, "<> setAutoPersist(autoPersist=" + autoPersist + ")");
		// The returned monitor is the one persist() and autoPersist() lock, so holding it keeps
		// any write from running during a batch of updates.
		this.autoPersist = autoPersist;
		return persistMonitor;
	}

	/**
	 * @see Persistable#persist()
	 */
	public void persist() throws PersistenceException {
		Trace.trace(TRACE_MASKT, "-> persist()");
		synchronized (persistMonitor) { 
			// Calling persist() always ends a deferral started with setAutoPersist(false), even
			// when the object is not persistent and nothing is written.
			setAutoPersist(true);	// Ensure further changes are persisted automatically.
			// Persist if this object wants to be...
			if (isPersistent()) {
				// Without a key, the object is written as a new child of its namespace.
				PersistenceManager manager = PersistenceManager.getPersistenceManager();
				String key = getPersistKey();
				if (key == null) {
					// Without a key, writeChild() creates a new entry and its key is kept, so
					// every later write replaces that entry.
					this.persistKey = manager.writeChild(this.getPersistenceNamespace(), this);
				} else {
					manager.write(key, this);
				}
			}
		} // synchronized
		Trace.trace(TRACE_MASKT, "<- persist()");
	}

	/**
	 * @see Persistable#unpersist()
	 */
	public void unpersist() {
		Trace.trace(TRACE_MASKT, "-> unpersist()");
		synchronized (persistMonitor) {
			// A persistent object that has no key yet is not in the store, so there is nothing to
			// delete.
			String key = getPersistKey();
			// Only a persistent object that has a persist key can be deleted from the store.
			if (isPersistent()) {
				if (key != null) {
					PersistenceManager.getPersistenceManager().delete(key);
				}
			}
		} // synchronized
		Trace.trace(TRACE_MASKT, "<- unpersist()");
	}

	/**
	 * @see Persistable#getPersistenceNamespace()
	 */
	public String getPersistenceNamespace() {
		// Each concrete subclass gets its own namespace, named after its class.
		return this.getClass().getName();
	}

	public String getPersistKey() {
		return persistKey;
	}

	/**
	 * @see Persistable#getPersistentData()
	 */
	public PersistentData getPersistentData() {
		// Only the id, UI information and root flag are stored; the persistent and autoPersist
		// flags are rebuilt on restore, and version stays 0.
		Persistent result = new Persistent();
		result.objectId = this.objectId.getPersistentData();
		result.uiInfo = uiInfo;
		result.root = root;
		return result;
	}

	/**
	 * @see Persistable#isUpgradeData()
	 */
	public boolean isUpgradeData() {
		return false;
	}

	/**
	 * @see HwmcaObjectProperties#addPropertyChangeListener(String, PropertyChangeListener)
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		Trace.trace(TRACE_MASKT, "<> HwmcaObject.addPropertyChangeListener(" +
			"propertyName=" + propertyName + ",listener=" + listener + ")");
		this.propertyChangeSupport.addPropertyChangeListener(new ListenerInfo(propertyName, listener));
	}

	/**
	 * @see HwmcaObjectProperties#addPropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Trace.trace(TRACE_MASKT, "<> HwmcaObject.addPropertyChangeListener(" +
			"listener=" + listener + ")");
		this.propertyChangeSupport.addPropertyChangeListener(new ListenerInfo(listener));
	}

	/**
	 * @see HwmcaObjectProperties#removePropertyChangeListener(String, PropertyChangeListener)
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		Trace.trace(TRACE_MASKT, "<> HwmcaObject.removePropertyChangeListener(" +
			"propertyName=" + propertyName + ",listener=" + listener + ")");
		this.propertyChangeSupport.removePropertyChangeListener(new ListenerInfo(propertyName, listener));
	}

	/**
	 * @see HwmcaObjectProperties#removePropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		Trace.trace(TRACE_MASKT, "<> HwmcaObject.removePropertyChangeListener(" +
			"listener=" + listener + ")");
		this.propertyChangeSupport.removePropertyChangeListener(new ListenerInfo(listener));
	}

	/**
	 * Retrieves the HwmcaObjects from the corresponding set of ObjectIds.
	 * @param objectIds Array of ObjectIds to resolve into HwmcaObjects.
	 * @param arrayType Type to be used to create result --  
	 *        if null and list has elements, base on type of 1st returned HwmcaObject.
	 * @return HwmcaObject[] of HwmcaObjects associated with the given identifiers.
	 *         Null is returned if objectIds is null.
	 * @see HwmcaObject
	 */
	public static HwmcaObject[] getObjectsFromIds(ObjectId[] objectIds, Class arrayType) {
		// With a null array, or an empty array and no type, null is returned; with a type, an
		// empty array gives a zero-length array.
		HwmcaObject[] result = null;
		HwmcaObject   first = null;
		int           ix;
		int           start;
		int           length;
		if (objectIds != null && (arrayType != null || objectIds.length > 0)) {
			start = 0;
			length = objectIds.length;
			if (arrayType == null) {
				start = 1;
				// Without a type, the first id decides it: if that id resolves to nothing, the
				// result is null.
				first = mom.get(objectIds[0]);
				if (first != null) {
					arrayType = first.getClass();
				}
			}
			if (arrayType != null) {
				// Objects found for later ids must be instances of the array type, e.g. three ids
				// whose first resolves to an instance of class X give an X[3], and a non-X at
				// index 2 throws ArrayStoreException.
				result = (HwmcaObject[])Array.newInstance(arrayType, length);
				if (length > 0) {
					// When a type was given, first is null here and the loop starting at index 0
					// overwrites this slot.
					result[0] = first;
					for (ix = start; ix < length; ix++) {
						result[ix] = mom.get(objectIds[ix]);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Retrieves the HwmcaObjects from the corresponding set of ObjectIds,
	 * typing the result after the first returned HwmcaObject.
	 */
	public static HwmcaObject[] getObjectsFromIds(ObjectId[] objectIds) {
		return getObjectsFromIds(objectIds, null);
	}

	/**
	 * Retrieves the ObjectIds associated with the given array of HwmcaObjects.
	 * @param objects An array of HwmcaObjects.
	 * @return ObjectId[] An array of ObjectIds associated with the given HwmcaObjects.
	 *                    Null is returned if the HwmcaObject[] is null.
	 * @see HwmcaObject
	 */
	public static ObjectId[] getIdsFromObjects(HwmcaObject[] objects) {
		ObjectId[] result = null;
		int ix;

		if (objects != null) {
			int length = objects.length;
			// The result has the input's length; a null object leaves a null id in the same slot.
			result = new ObjectId[length];
			for (ix = 0; ix < length; ix++) {
				if (objects[ix] != null) {
					result[ix] = objects[ix].getObjectId();
				}
			}
		}
		return result;
	}

	/**
	 * Returns the string representation of the object -- object id string.
	 */
	public String toString() {
		ObjectId id = this.getObjectId();
		// A null id prints as "null" rather than throwing.
		return (id == null ? "null" : id.toString());
	}

	/**Internal method to expose the property change monitor to subclasses.*/
	protected Object getPropertyChangeMonitor() {
		return propertyChangeMonitor;
	}

	/**Internal method to use autoPersist mode to persist if it is set to do so.*/
	protected void autoPersist() {
		PersistenceException pe;
		// The persistent flag is read before taking the lock, so a non-persistent object never
		// waits on persistMonitor.
		if (isPersistent()) {	// Does the object claim to be persistent (see persist/unpersist)
			synchronized (persistMonitor) {
				if (isAutoPersist()) {
					Trace.trace(TRACE_MASKT, "-> autoPersist()");
					try {
						PersistenceManager manager = PersistenceManager.getPersistenceManager();
						String key = getPersistKey();
						if (key == null) {
							persistKey = manager.writeChild(this.getPersistenceNamespace(), this);
						} else {
							manager.write(key, this);
						}
					}
					catch (PersistenceException exc) {
						pe = exc;
						// Write failures are logged, not thrown, so a setter succeeds even when
						// its change was not stored.
						new FrameworkLog(logInfo, ManagedErrorIds.HO_PERSIST_ERR, pe).log();
					}
					Trace.trace(TRACE_MASKT, "<- autoPersist()");
				} // if autoPersist
			} // synchronized
		} // if persistent
	}

	/**Internal method to set the objectId of this class -- use judiciously!*/
	protected void setObjectId(ObjectId objectId) {
		Trace.trace(TRACE_MASKT, "<> setObjectId(objectId=" + objectId + ")");
		// A null id is rejected because toString(), events and getPersistentData() all rely on it.
		if (objectId == null) {
			throw new IllegalArgumentException("Object Id cannot be null");
		}
		this.objectId = objectId;
	}
	
	/**
	 * Internal method to initiate firing a property change event for the HwmcaObject.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		Trace.trace(TRACE_MASKD, "<> firePropertyChange(propertyName=" + propertyName + ")");
		// Events carry the ObjectId, not this object, as their source.
		PropertyChangeEvent event = new PropertyChangeEvent(this.getObjectId(), propertyName, oldValue, newValue);
		propertyChangeSupport.firePropertyChange(event);
	}

	/**
	 * Internal method to initiate firing a property change event for the HwmcaObject.
	 */
	protected void firePropertyChange(String propertyName, int oldValue, int newValue) {
		Trace.trace(TRACE_MASKD, "<> firePropertyChange(" +
				 "propertyName=" + propertyName + 
		         ",oldValue=" + oldValue + ",newValue=" + newValue + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(this.getObjectId(), propertyName, 
		                                                    new Integer(oldValue), new Integer(newValue));
		propertyChangeSupport.firePropertyChange(event);
	}

	/**
	 * Internal method to initiate firing a property change event for the HwmcaObject.
	 */
	protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		Trace.trace(TRACE_MASKD, "<> firePropertyChange(" +
			     "propertyName=" + propertyName + 
			     ",oldValue=" + oldValue + ",newValue=" + newValue + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(this.getObjectId(), propertyName, 
			                                                new Boolean(oldValue), new Boolean(newValue));
		propertyChangeSupport.firePropertyChange(event);
	}
	
	/**
	 * Internal method to initiate firing a container property add change event for the HwmcaObject.
	 */
	protected void fireContainerPropertyAdd(String propertyName, Object addedValues) {
		Trace.trace(TRACE_MASKD, "<> fireContainerPropertyAdd(propertyName=" + propertyName + ")");
		// An add event has a null old value, so it fires unless addedValues is also null.
		PropertyChangeEvent event = new PropertyChangeEvent(this.getObjectId(), propertyName, null, addedValues);
		propertyChangeSupport.firePropertyChange(event);
	}
	
	/**
	 * Internal method to initiate firing a container property remove change event for the HwmcaObject.
	 */
	protected void fireContainerPropertyRemove(String propertyName, Object removedValues) {
		Trace.trace(TRACE_MASKD, "<> fireContainerPropertyRemove(propertyName=" + propertyName + ")");
		// A remove event has a null new value, so it fires unless removedValues is also null.
		PropertyChangeEvent event = new PropertyChangeEvent(this.getObjectId(), propertyName, removedValues, null);
		propertyChangeSupport.firePropertyChange(event);
	}

	protected Object hashedGetProperty(String propertyName, Map methodMap) 
			throws NoSuchMethodException, InvocationTargetException {
		Object         result = null;
		StringBuffer   methodName;
		Method         method;

		methodName = new StringBuffer("get").append(propertyName);
		// The caller owns methodMap and may share it across calls; it is keyed by full method
		// name, so "getX" and "isX" are separate keys.
		method = (Method)methodMap.get(methodName.toString());
		if (method == null) {
			// Not found as get, try it as "is..." for boolean property
			methodName = new StringBuffer("is").append(propertyName);
			method = (Method)methodMap.get(methodName.toString());
		}
		if (method == null) {
			// Not found, do a slow lookup for this class and then its superclasses...
			Class          thisClass = this.getClass();

			methodName = new StringBuffer("get").append(propertyName);
			method = findMethod(thisClass, methodName.toString(), null);
			if (method == null) {	// Try "is..." for boolean property
				methodName = new StringBuffer("is").append(propertyName);
				method = findMethod(thisClass, methodName.toString(), null);
				if (method == null) {
					throw new NoSuchMethodException(
						new StringBuffer("Methods get")
							.append(propertyName)
							.append("() or is")
							.append(propertyName)
							.append("() do not exist for class ")
							.append(thisClass)
							.toString()
						);
					}
			}
			// Add it to the method map for use next time...
			methodMap.put(methodName.toString(), method);
		}
		try {
			result = method.invoke(this, null);
		}
		catch (IllegalAccessException exc) {
			// Only public methods are found -- just trace the exception and continue.
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	public void hashedSetProperty(String propertyName, Object newValue, Map methodMap)
			throws NoSuchMethodException, InvocationTargetException {
		StringBuffer   methodName;
		Method         method;
		Object[]       setArg;

		methodName = new StringBuffer("set").append(propertyName);
		// The cache is keyed by name only, so a later call reuses the setter found for the first
		// value's class whatever the new value's class is.
		method = (Method)methodMap.get(methodName.toString());
		if (method == null) {
			// Not found, do a slow lookup for this class and then its superclasses...
			Class          thisClass = this.getClass();

			method = findMethod(thisClass, methodName.toString(), newValue.getClass());
			if (method == null) {
				throw new NoSuchMethodException(
						new StringBuffer("Method ")
								.append(methodName)
								.append("(")
								.append(newValue.getClass())
								.append(") does not exist for class ")
								.append(thisClass)
								.toString());
			}
			// Add it to the method map for use next time...
			methodMap.put(methodName.toString(), method);
		}
		try {
			setArg = new Object[] { newValue };
			method.invoke(this, setArg);
		}
		catch (IllegalAccessException exc) {
			// Only public methods are found -- just trace the exception and continue.
			Trace.trace(TRACE_MASKF, exc);
		}
	}

	/**
	 * Retrieves the public method from the class or one of the super classes.
	 *   If there is an argument type, it is a set op, otherwise a get op.
	 * @param aClass is the class to search for the given name method with the 
	 *               specific argType.
	 * @param name   is the name of the method to find in aClass or one of the 
	 *               super classes.
	 * @param argType Class of the single argument for the method. If null, there are
	 *              no arguments. Primitive parameter types match their wrapper classes.
	 * @return Method if found, else null.
	 */
	private Method findMethod(Class aClass, String name, Class argType) throws NoSuchMethodException {
		Method  result = null;
		int     ix;
		// Only methods declared in aClass itself are searched here, and only public ones match;
		// inherited methods are found by the recursion below.
		Method[]  methods = aClass.getDeclaredMethods();

		for (ix = 0; ix < methods.length && result == null; ix++) {
			if (name.equals(methods[ix].getName())
			    && Modifier.isPublic(methods[ix].getModifiers()) ) {
				Class[] types = methods[ix].getParameterTypes();
				if (argType == null) {
					if (types.length == 0) {
						result = methods[ix];
					}
				} else if (types.length == 1) {
					// A primitive parameter is compared as its wrapper class, because reflection
					// passes boxed values, e.g. setCount(int) accepts an Integer.
					if (types[0].isPrimitive()) {
						if (types[0] == Boolean.TYPE) {
							if (booleanClass == null) booleanClass = classForName("java.lang.Boolean"); 
							types[0] = booleanClass;
						} else if (types[0] == Byte.TYPE) {
							if (byteClass == null) byteClass = classForName("java.lang.Byte"); 
							types[0] = byteClass;
						} else if (types[0] == Short.TYPE) {
							if (shortClass == null) shortClass = classForName("java.lang.Short"); 
							types[0] = shortClass;
						} else if (types[0] == Integer.TYPE) {
							if (integerClass == null) integerClass = classForName("java.lang.Integer"); 
							types[0] = integerClass;
						} else if (types[0] == Long.TYPE) {
							if (longClass == null) longClass = classForName("java.lang.Long"); 
							types[0] = longClass;
						} else if (types[0] == Float.TYPE) {
							if (floatClass == null) floatClass = classForName("java.lang.Float"); 
							types[0] = floatClass;
						} else if (types[0] == Double.TYPE) {
							if (doubleClass == null) doubleClass = classForName("java.lang.Double"); 
							types[0] = doubleClass;
						} else if (types[0] == Character.TYPE) {
							if (characterClass == null) characterClass = classForName("java.lang.Character"); 
							types[0] = characterClass;
						}
					}
					// The parameter may be a supertype of the value's class; the first matching
					// declared method wins, and the subclass is searched before its superclasses.
					if (types[0].isAssignableFrom(argType)) {
						result = methods[ix];
					}
				}
			}
		}

		if (result == null) {
			// The search climbs superclasses and stops after java.lang.Object, returning null when
			// nothing matches.
			if (aClass != (objectClass == null ?
					 (objectClass = classForName("java.lang.Object")) : objectClass)) {
				result = findMethod(aClass.getSuperclass(), name, argType);
			}
		}

		return result;
	}

	static Class classForName (String className) {
		try {
			return Class.forName (className);
		}
		catch (ClassNotFoundException e) {
			// A missing core class is reported as an unchecked error, so callers need no
			// ClassNotFoundException handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * These wrapper class references are filled in on first use by findMethod().
	 */
	static Class booleanClass;
	static Class byteClass;
	static Class shortClass;
	static Class integerClass;
	static Class longClass;
	static Class floatClass;
	static Class doubleClass;
	static Class characterClass;
	static Class objectClass;
}
