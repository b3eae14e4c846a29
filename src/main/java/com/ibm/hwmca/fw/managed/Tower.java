package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.TaskDefinitionXML;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tower is a collection of Managed Objects.
 */
public abstract class Tower
	extends HwmcaObject
	implements TowerProperties, InterfaceImpl {

	////////////////////////////////////////////////////////////////////
	// Implementation fields

	/**
	 * Path for tower plugin files
	 */
	protected static String TOWER_PLUGINS_PATH;

	private static final String PLUGINS_PATH = "plugins";

	/**
	 * static LogInfo object
	 */
	private final static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0x55, "Tower");
	
	// Trace masks
	private static final String TRACE_MASKT = "XFRMTWRT";
	private static final String TRACE_MASKF = "XFRMTWRF";
	private static final String TRACE_MASKD = "XFRMTWRD";

    static {
        try {
            // If the lookup throws, TOWER_PLUGINS_PATH stays null and only a trace is written, so
            // the class still loads. "tower/" is appended as is, so a non-null result always ends
            // with a slash.
            TOWER_PLUGINS_PATH = BaseFileControl.getFilePath(PLUGINS_PATH) + "tower/";
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Error finding tower plugins path");
            Trace.trace(TRACE_MASKF, e);
        }
    }


	// Maps Class names to Interfaces to utility providers
	private static Map classMap; //Note: Access synchronized using this Mutex
	/**
	 * Guards the static classMap, which is shared by every Tower subclass. Both getInterfaceImpl
	 * and addClassInterfaceImpl take this lock.
	 */
	private static Object classMapMonitor = new Object();

	private String xmlFile;
	
	////////////////////////////////////////////////////////////////////
	// Constructors
	
	/**
	 * Creates a new Tower with the given name.
	 * @param name	Name of this Tower
	 */
	protected Tower(String name) {
		super();
		// The name key is set only for a non-null name. Without it, getName reports an empty
		// string.
		ObjectId id = new ObjectId(this);
		if (name != null)
			id.setKeyProperty(TowerProperties.NAME_PROPERTY, name);

		setObjectId(id);
	}

	/**
	 * Creates new Tower from persistent data.
	 * @param data The PersistentData where this instance is stored.
	 * @param persistKey The key to use to retrieve persistent data.
	 */	
	protected Tower(PersistentData data, String persistKey){
		super(data, persistKey);
	}

	////////////////////////////////////////////////////////////////////
	// Public instance methods

	/**
	 * Get the name of this tower.
	 */
	public String getName() {
		String result = (String)getObjectId().getKeyProperty(NAME_PROPERTY);
		if (result == null) {
			// A missing name is reported as "" rather than null.
			result = "";
		}
		return result;
	}
	
	public void setXMLFile( String xmlFile ){
		this.xmlFile = xmlFile;

	}
	
	public String getXMLFile(){
		return xmlFile;
	}

	/**
	 * Start the tower. To be overridden by child.
	 *
	 * @throws HException if there is error starting the Tower
	 */
	public abstract void startTower() throws HException;

	/**
	 * Stop the tower. To be overridden by child.
	 *
	 * @throws HException if there is error stopping the Tower
	 */
	public abstract void stopTower() throws HException;
	
	/**
	 * Never returns null. With no books file, or when parsing throws HException (logged), the list
	 * is empty.
	 */
	public List getUIBooks(){
		List books = new ArrayList(); 
		
		try {
			String filename = getBooksXMLFileName();
			if( filename != null ){
				TaskDefinitionXML.getUIBooks(filename, books);
			}
		}
		catch (HException exc) {
			FrameworkLog log = new FrameworkLog(logInfo, (short)0x0412, exc);
			log.log();
		}

		return books;
	}
	
	/**
	 * Null means this tower has no books file. Subclasses override this to supply one.
	 */
	protected String getBooksXMLFileName(){
		return null;
	}

	/**
	 * Polymorphic support for lazy instantiation of interfaces to utilities
	 * associated with this HwmcaObject. This polymorphic implementation uses
	 * a map to associate interfaceIds with implementor classes. It
	 * also searches up the class hierarchy for the interface implementor.
	 *
	 * @param interfaceId A class representing the interface for which the
	 * 			implementor instance is requested.
	 * @return An instance of the requested interface or null.
	 */
	public Object getInterfaceImpl(Class interfaceId) {
		Trace.trace(TRACE_MASKT, "-> getInterfaceImpl(interfaceId="+interfaceId+")");
		Object result = null;

		// If this object already implements the interface, it is returned directly and the map is
		// not consulted.
		if (!interfaceId.isAssignableFrom(this.getClass())) {
			// No, need to lookup the interfaceId in our map
			synchronized (classMapMonitor) {
				// Initially set the classMap for the current class
				Map utilities = getClassMap();

				// Get the current class and walk up the superclasses
				Class classId = getClass();
			    // Walks from the runtime class upward. The first class with a non-null entry wins,
			    // so a subclass registration hides one made for a superclass. A class entry
			    // lacking this interface yields null and the walk continues.
			    while (classId != null && result == null) {

					// Lookup this class in the map
					Map interfaces = (Map)utilities.get(classId.getName());
					if (interfaces != null) {
						// The class name was in the map.  Now lookup the interfaceId
						Object value = interfaces.get(interfaceId.getName());
						
						// If not yet instantiated, it's stored in the map as a string. ("xyz") or ("xyz^")
						if (value instanceof String) {
							// The value ends with a "^" or not.
							Exception exception = null;
							
							// If the value ends with a "^ ", instantiate must occur using newInstance (default constructor), add to map
							// Else the class should be instantiated using a constructor taking an instance of classId
							if(((String)value).endsWith("^")){
								// Caret form: "a.B^" becomes "a.B", built with its no-arg
								// constructor, and cached in the map. One instance is then shared
								// by every object of the registered class.
								try{

									// Strip the "^ " from the value string and instantiate class using newInstance
									value = ((String)value).substring(0, ((String)value).length()-1);
									value = Class.forName((String)value).newInstance();

									// Change the string to the instance so we don't do this repeatedly
									interfaces.put(interfaceId.getName(), value);
									Trace.trace(TRACE_MASKD, "Lazy instantiated: " + interfaceId.getName());

								} catch (Exception exc) {
									exception = exc;
								}
								
							}else {

								// Instantiate it with a constructor taking an instance of classId
								Class clazz;
								// Non-caret form: the instance is not written back to the map, so
								// each call builds a new one. The constructor is looked up with
								// the exact parameter type classId, the class where the entry was
								// found. If there is none, the no-arg constructor is used.
								try {
									clazz = Class.forName((String)value);
									try {
										// Get Constructor
										Constructor constructorArguments = clazz.getConstructor(new Class[] {classId});
										// Get new Instance 
										value = constructorArguments.newInstance (new Object[] {this});
									} catch (NoSuchMethodException ex){
										value = clazz.newInstance();
									}
								} catch (ClassNotFoundException exc) {
									exception = exc;
								} catch (InstantiationException exc) {
									exception = exc;
								} catch (IllegalAccessException exc) {
									exception = exc;
								} catch (InvocationTargetException exc) {
									exception = exc;
								}
								
							}
							
							// On failure the walk stops and null is returned. Superclass entries
							// are not tried.
							if (exception != null) {
								FrameworkLog log = new FrameworkLog(logInfo, (short)0x0409, exception);
								log.add("Could not instantiate class: " + value);
								log.log();
								value = null;
								break;
							}
						}

						// Either an existing instance or a freshly instantiated one
						result = value;
					}
					classId = classId.getSuperclass();
				}
			}
		} else {
			result = this;
		}

		Trace.trace(TRACE_MASKT, "<- getInterfaceImpl(returns " + 
			((result == null) ? "null" : result.getClass().getName()));
		return result;
	}
	
	////////////////////////////////////////////////////////////////////
	// public class methods

	/**
	 * Sets the implementation for the specified interface for instances
	 * of classId. The value may be a class name (optionally ending with a
	 * caret "^") or an object instance.
	 *
	 * @param classId A class representing a class.
	 * @param interfaceId A class representing the interface for which the
	 * 			implementor class name is requested.
	 * @param value May be the class name of implementor class or 
	 *			an instance of the implementor class.
	 *			If a class string value ends with:
	 * 			"^" - indicates the class should be lazy instantiated using
	 * 				its default constructor. 
	 *			(no value) - indicates the class should be instantiated using a
	 * 				constructor taking an instance of classId.
	 */
	protected static void addClassInterfaceImpl(Class classId, Class interfaceId, Object value) {
		// A later call for the same class and interface replaces the earlier value, including an
		// instance already cached. Instantiation runs while holding classMapMonitor, so other
		// threads wait on it.
		Trace.trace(TRACE_MASKT, "<> addClassInterfaceImpl(classId="+classId+
			",interfaceId="+interfaceId+")");
		// Lookup the classId in our map
		synchronized (classMapMonitor) {
			Map interfaces = (Map)getClassMap().get(classId.getName());
			if (interfaces == null) {
				interfaces = new HashMap();
				// classMap is non-null here because getClassMap was called just above.
				classMap.put(classId.getName(), interfaces);
			}

			interfaces.put(interfaceId.getName(), value);
		}
	}

	/**
	 * Private accessor for classMap field.
	 * (NOTE: must only be accessed within synchronized (classMapMonitor) block)
	 */
	private static Map getClassMap() {
		// Lazily created. Callers must hold classMapMonitor.
		if (classMap == null) {
			classMap = new HashMap();
		}
		return classMap;
	}

	/**
	 * Return the Managed Object capabilities for the target.
	 */	
	public MOCapabilities[] getMOCapabilities(){
		Trace.trace(TRACE_MASKT, "<> Tower.getMOCapabilities()");
		// The default is an empty array, never null.
		return new MOCapabilities[0];
	}
	
}
