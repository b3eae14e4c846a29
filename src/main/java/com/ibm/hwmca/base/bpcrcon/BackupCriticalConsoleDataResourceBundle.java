package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.util.CommonResourceBundle;

/**
 * Resource bundle for descriptions of errors in the
 * backup critical console data process
 **/
public class BackupCriticalConsoleDataResourceBundle extends CommonResourceBundle {


	/**
	 * Resource path of the bundle holding the backup texts.
	 */
	static final String BACKUP_CRITICAL_CONSOLE_DATA_BUNDLE = "com/ibm/hwmca/base/bpcrcon/res/backupres";

	// Each entry corresponds to a backup state, indexed by the state value
	private static final String[] BACKUP_ERRORS = 
	{
		"backup.noerror",			// BACKUP_NOERROR
		"backup.lock.error",		// BACKUP_LOCK_ERROR
		"backup.write.protected",	// BACKUP_WRITE_PROTECTED
		"backup.nomedia",			// BACKUP_NOMEDIA  
		"backup.general",			// BACKUP_GENERAL_ERROR
		"backup.label",				// BACKUP_LABEL_ERROR
		"backup.archive",			// BACKUP_ARCHIVE_ERROR
		"backup.bad.fs",			//BACKUP_BAD_FS_ERROR
		"backup.other",				//BACKUP_OTHER_ERROR
		"backup.temp.dir",			//BACKUP_TEMP_DIR
	};	

	// used for long descriptions.  Each entry corresponds to a backup state,
	// indexed by the state value
	private static final String[] BACKUP_ERRORS_LONG = 
	{
		"The Backup Was Successful",				// BACKUP_NOERROR
		"Error locking or unlocking device",		// BACKUP_LOCK_ERROR			
		"Media is write protected",				// BACKUP_WRITE_PROTECTED
		"No media is present",						// BACKUP_NOMEDIA  
		"The Backup Failed",						// BACKUP_GENERAL_ERROR
		"Incorrect label on media",				// BACKUP_LABEL_ERROR
		"Failure creating archive",					// BACKUP_ARCHIVE_ERROR
		"Bad Filesystem on media",					//BACKUP_BAD_FS_ERROR
		"Unkown backup error",						//BACKUP_OTHER_ERROR
		"Error creating temporary directory",		//BACKUP_TEMP_DIR
	};

	/**
	 * Return the corresponding string associated with the 
	 * Backup error
	 * @return the corresponding string associated with the Backup Error
	 */
	public static String BackupErrors(int index) throws IllegalArgumentException
	{
		// Only 0 through 9 pass the check, and anything else throws IllegalArgumentException. For
		// example, index 4 yields "backup.general". Adding or reordering states means keeping both
		// arrays in step.
		if(0 <= index && index < BACKUP_ERRORS.length)
			return BACKUP_ERRORS[index];
		throw new IllegalArgumentException();
	}

	/**
	 * Return the corresponding string associated with the long
	 * Backup error
	 * @return the corresponding string associated with the long Backup Error
	 */
	public static String BackupErrorsLong(int index) throws IllegalArgumentException
	{
		// Same range check as BackupErrors. For example, index 0 yields "The Backup Was
		// Successful".
		if(0 <= index && index < BACKUP_ERRORS_LONG.length)
			return BACKUP_ERRORS_LONG[index];
		throw new IllegalArgumentException();
	}

}
