/*
 * Gathers shared constants: two staging-area name strings and a set of short error ids, all within
 * 0xf000–0xf0e0. Classes that implement the interface can use the names unqualified. The fields
 * are implicitly public static final compile-time constants, so changing a value means recompiling
 * every class that uses it.
 */
package com.ibm.hwmca.base.updates;

/**
 * The interface MCLErrorIds contains constants for error IDs,
 * and paths used throughout the MCL code.
 */
public interface MCLErrorIds
{
	/**
	 * Unlike the error ids, these are String constants, and the interface applies no structure or
	 * check to their values.
	 */
	public final static String DISTRIBUTION_STAGING_AREA = "iqzmcf.gcf";
	public final static String EXPORT_STAGING_AREA = "tmp";
	
	/**
	 * Each hex literal is an int above Short.MAX_VALUE, so the cast is required and yields a
	 * negative short: 0xf000 becomes -4096, and 0xf0e0 becomes -3872.
	 */
	public final static short ERRID_EC_FILES = (short)0xf000;		// Error creating or accessing EC status and information files
	public final static short ERROR_BUILDING_MCF_STAGING_AREA = (short)0xf001;
	public final static short ERROR_BUILDING_MCF_TEMP_STAGING_AREA = (short)0xf002;
	public final static short ERROR_BUILDING_DISTRIBUTION_STAGING_AREA = (short)0xf003;
	/**
	 * Ids run in blocks: 0xf000–0xf003, 0xf010–0xf014, 0xf040–0xf044, 0xf080–0xf08e, 0xf0c0–0xf0d4
	 * and 0xf0e0, with unused gaps between. As shown, every value is distinct, and a new id needs
	 * an unused value to keep it that way.
	 */
	public final static short ERROR_READ_EC_ACCEPT_LIST = (short)0xf010;
	public final static short ERROR_CLOSE_EC_ACCEPT_LIST = (short)0xf011;
	public final static short ERROR_FINDING_EC_ACCEPT_LIST = (short)0xf012;
	public final static short ERROR_PROCESSING_EC_ACCEPT_LIST = (short)0xf013;
	public final static short ERROR_RUNNING_PROCESS_START = (short)0xf014;
	public final static short ERRID_EC_NO_STAGING_AREA = (short)0xf040;
	public final static short ERRID_READ_EC_FILE = (short)0xf041;
	public final static short ERRID_CLOSE_EC_FILE = (short)0xf042;
	public final static short ERRID_READ_EC_ACCEPT_HISTORY = (short)0xf043;
	public final static short ERRID_CLOSE_EC_ACCEPT_HISTORY = (short)0xf044;
	public final static short ERROR_DELETE_MCL = (short)0xf080;
	public final static short ERROR_ACCEPT_MCL = (short)0xf081;
	public final static short ERROR_ACTIVATE_MCL = (short)0xf082;
	public final static short ERROR_REMOVE_MCL = (short)0xf083;
	public final static short ERROR_READ_COVER_LETTER = (short)0xf084;
	public final static short ERROR_CLOSE_COVER_LETTER = (short)0xf085;
	public final static short ERROR_DEPENDENCY_MISSING_SEMICOLON = (short)0xf086;
	public final static short ERROR_DELETE_DATA_FILE = (short)0xf087;
	public final static short ERROR_UNZIP_DATA_FILE = (short)0xf088;
	public final static short ERROR_CREATING_MCF_IN_MCL = (short)0xf089;
	public final static short ERROR_READ_UNIT_LIST = (short)0xf08a;
	public final static short ERROR_ACCESSING_ZIP_FILE = (short)0xf08b;
	/**
	 * These writing and closing ids sit in the 0xf08x block, apart from the reading and closing
	 * pair at 0xf041–0xf042, so ids with similar names are not adjacent in value.
	 */
	public final static short ERRID_WRITING_EC_FILE = (short)0xf08c;
	public final static short ERRID_CLOSING_EC_FILE = (short)0xf08d;
	public final static short ERROR_UPDATER_NO_STAGING_AREA = (short)0xf08e;
	public final static short ERROR_LIST_ALL_GETTING_ECS = (short)0xf0c0;
	public final static short ERROR_RETRIEVE_ALL_MEDIA_GETTING_ECS = (short)0xf0c1;
	public final static short ERROR_RETRIEVE_ALL_RETAIN_GETTING_ECS = (short)0xf0c2;
	public final static short ERROR_RETRIEVE_MEDIA_COPYING = (short)0xf0c3;
	public final static short ERROR_RETRIEVE_MEDIA_BUILDING_MCL = (short)0xf0c4;
	public final static short ERROR_RETRIEVE_RETAIN_COPYING = (short)0xf0c5;
	public final static short ERROR_RETRIEVE_RETAIN_BUILDING_MCL = (short)0xf0c6;
	public final static short ERROR_RETRIEVE_TO_MEDIA_COPYING = (short)0xf0c7;
	public final static short ERROR_RETRIEVE_MCL_ID = (short)0xf0c8;
	public final static short ERROR_WRONG_ID_BEING_REMOVED = (short)0xf0c9;
	public final static short ERROR_DELETE_MCL_NOT_IN_LIST = (short)0xf0ca;
	public final static short ERROR_ACCEPT_MCL_NOT_IN_LIST = (short)0xf0cb;
	public final static short ERROR_DELETING_MCF_IN_MCL = (short)0xf0cc;
	public final static short ERROR_ACCEPTING_MCF_IN_MCL = (short)0xf0cd;
	public final static short ERROR_RETRIEVE_RETAIN_TIMEOUT = (short)0xf0ce;
	public final static short ERROR_RETRIEVE_RETAIN_REQUEST = (short)0xf0cf;
	/**
	 * The on-hold ids carry the 0xf0cx block on into 0xf0d0–0xf0d2, and the parse and traverse ids
	 * follow at 0xf0d3–0xf0d4.
	 */
	public final static short ERRID_ONHOLD_MCLS_FILE = (short)0xf0d0;
	public final static short ERRID_CLOSE_ONHOLD_MCLS_FILE = (short)0xf0d1;
	public final static short ERRID_ONHOLD_MCLS_FAILED = (short)0xf0d2;
	public final static short ERROR_PARSE_MCL_FILE = (short)0xf0d3;
	public final static short ERROR_TRAVERSE_NODE = (short)0xf0d4;
	
	/**
	 * Stands apart after a blank line, and its value 0xf0e0 is the highest id here.
	 */
	public final static short ERROR_QUERY_IO_ERROR = (short)0xf0e0;

}
