package com.ibm.hwmca.base.constask;

/**
 * Constants to be used by console tasks.
**/

public interface ConsoleTaskConstants {

	
	// constant for new row of data
	public static final char eol='\n';
	public static final int TARGET_OBJECT_NAME_LENGTH = 22;
	/**
	 * A target name field is six wider than an object name: 22 + 6 = 28.
	 */
	public static final int TARGET_NAME_LENGTH = TARGET_OBJECT_NAME_LENGTH + 6;
	public static final int TASK_NAME_LENGTH = 150;
	public static final int DATETIMESTAMP_LENGTH = 18;
	public static final int COUNT_LENGTH = 6;
		
} // End of ConsoleTaskConstants interface definition
