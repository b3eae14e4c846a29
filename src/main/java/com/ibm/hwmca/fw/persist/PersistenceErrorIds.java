package com.ibm.hwmca.fw.persist;

/**
 * An interface defining error ids for the persistence system.
 */
public interface PersistenceErrorIds {

//base
	public static short PERSISTENCE_INIT_ERROR = 0;
	
//access
	public static short PERSISTENCE_READ_ERROR = 16;
	public static short PERSISTENCE_DECODE_ERROR = 17;
	public static short PERSISTENCE_CLASS_NOT_FOUND_ERROR = 18;
	public static short PERSISTENCE_CONSTRUCTOR_NOT_FOUND_ERROR = 19;
	public static short PERSISTENCE_VERSION_ERROR = 20;

//intake
	public static short PERSISTENCE_WRITE_ERROR = 32;
	public static short PERSISTENCE_ENCODE_ERROR = 33;
	
//upgrade data	
	public static short PERSISTENCE_SAVE_UPGRADE_DATA_ERROR = 48;
	public static short PERSISTENCE_RESTORE_UPGRADE_DATA_ERROR = 49;

}
