package com.ibm.hwmca.fw.managed;

/**
 * Error numbers returned by HardwareConsole classes.
 *
 */
public interface ManagedErrorIds {

	/**
	 * The object put on the work queue for work threads to execute
	 * threw an exception.
	 * Param: the work queue object
	 */
	public static final short
		WORK_THREAD_ERROR = 1024;

	/**
	 * An error occurred saving a managed object.
	 */
	public static final short
		HO_PERSIST_ERR = 1029;

	/**
	 * No ManagedObject subclass for the specified concrete class exists.
	 * Param: the concrete class name
	 */
	public static final short
		MO_UNKNOWN_CLASS_ERR = 1030;

	/**
	 * An exception was raised in a property change to a persistence manager.
	 */
	public static final short
		PMG_PROP_CHANGE_ERR = 1031;

	/**
	 * An exception was raised in a property change to a managed object group.
	 * Param: the ManagedObjectGroup.
	 */
	public static final short
		MOG_PROP_CHANGE_ERR = 1032;

	/**
	 * No ManagedObjectTemplate subclass for the specified concrete class exists.
	 * Param: the concrete class name
	 */
	public static final short
		T_UNKNOWN_CLASS_ERR = 1033;

	/**
	 * An error occurred updating the set of tasks managed by a TaskManager.
	 */
	public static final short
		TK_UPDATE_TASKS_ERR = 1034;

	/**
	 * An unsupported algorithm name was requested for encoding/decoding.  The
	 * request is denied.
	 */
	public static final short
		U_BAD_ALGORITHM_ERR = 1035;

	/**
	 * A property change event to a managed object listener object threw an 
	 * exception.  The listener did not process the property change completely.
	 * Param: the listener class concatenated with the exception class.
	 */
	public static final short
		HPO_PROP_CHANGE_ERR = 1036;

	/**
	 * A class could not be found.
	 */
	public static final short CLASS_NOT_FOUND_1 = 1037;

	/**
	 * A class could not be found.
	 */
	public static final short CLASS_NOT_FOUND_2 = 1038;

	/**
	 * A class could not be found.
	 */
	public static final short CLASS_NOT_FOUND_3 = 1039;
	
	/**
	 * An exception occurred getting the properties of a HWMCA NI object.
	 * Param: the Exception name
	 */
	public static final short GET_PROPERTIES_ERROR = 1040;
	
	/**
	 * An exception occurred setting the properties of a HWMCA NI object.
	 * Param: the Exception name
	 */
	public static final short SET_PROPERTIES_ERROR = 1041;

	/**
	 * Translation of uiInfo for class failed.
	 * Param: the class name of the managed object.  
	 */
	public static final short UIBOOK_ERROR = 1042;
	
	/**
	 * The specified HwmcaObjects are not managed objects.
	 * Param: the class name of the managed objects.
	 */
	public static final short UNACCEPTABLE_MANAGED_OBJECTS_ERROR = 1043;
	
	/**
	 * An exception occurred while creating the root managed objects.
	 */
	public static final short ROOT_OBJECTS_ERROR = 1044;
	
	/**
	 * The specified managed object has no UI info.
	 * Param: the object id for the managed object.
	 */
	public static final short NO_UIINFO_ERROR = 1045;
	
	/**
	 * The set password program could not be run.
	 */
	public static final short ERROR_RUNNING_SET_PASSWORD_PROGRAM = 1046;
	
	/**
	 * The timer for auto triggered tasks could not be set.
	 */
	public static final short ERROR_SETTING_TIMER = 1047;
	
}
