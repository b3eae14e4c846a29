package com.ibm.hwmca.fw.persist.util;

/**
 * An interface defining miscellaneous persistence operations that can be
 * performed via the use of a tasklet.
 */
public interface PersistenceOperations {
	
	public static final int FUNCTON_NONE_INT = -1;
	public static final int FUNCTON_SAVE_UPGRADE_DATA_INT = 0;
	public static final int FUNCTON_SAVE_UPGRADE_DATA_BFC_INT = 1;
	
	public static final String FUNCTION_KEY = "function";
	public static final String EXCEPTION_KEY = "function.exception";
	
	public static final Integer FUNCTION_NONE =
		new Integer( FUNCTON_NONE_INT);
	public static final Integer FUNCTION_SAVE_UPGRADE_DATA =
		new Integer( FUNCTON_SAVE_UPGRADE_DATA_INT);
	public static final Integer FUNCTION_SAVE_UPGRADE_DATA_BFC =
		new Integer( FUNCTON_SAVE_UPGRADE_DATA_BFC_INT);
	
	/**
	 * Defines the target file name as a string to use for saving the upgrade
	 * data.
	 */
	public static final String SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY =
		"function.sud.target";
	/**
	 * Defines the BFC token as a string to use for saving the upgrade
	 * data as a recovery file. The output file will be named
	 * persistence.recovery, plus an optional string as specified by the
	 * SAVE_UPGRADE_DATA_TARGET_SUFFIX_KEY. The token must point to a token
	 * of a BFC file (must be in BFC format). The response to this command
	 * operation will include a new entry, SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY
	 * that contains the absolute name of the file written.
	 */
	public static final String SAVE_UPGRADE_DATA_TARGET_BFCTOKEN_KEY =
		"function.sud.target.bfc";
	/**
	 * Defines an optional suffix used when performing the SaveUpgradeData bfc
	 * function. It can be used to add optional info to the filename used to
	 * write the new recovery file.
	 */
	public static final String SAVE_UPGRADE_DATA_TARGET_SUFFIX_KEY =
		"function.sud.target.suffix";

}
