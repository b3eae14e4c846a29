package com.ibm.hwmca.base.bpcrcon;

/**
 *
 * This interface contains the values used as the keys to the parameters for backup
 * @see BackupParameters
 */

public interface BackupParameterKeys {
    
    
/** key used to get the file name of the command to backup the HMC */
    
    public static final String SCRIPT = "backup.script";
    
/** key used to get the default archive name */
    
    public static final String ARCHIVE = "backup.archive";
    
/** key used to get the default archive name for the secondary HMC*/
    
    public static final String SEARCHIVE = "backup.searchive";
    
/** key used to get the length of time to backup the HMC */
    
    public static final String DURATION = "backup.duration";
    
/** key used to get the name of the backup log file */
    
    public static final String BACKUPLOG = "backup.log";
    
/** key used to get temporary directory during backup */
    
    public static final String TMPDIR = "backup.temp";
    
/** key used to get temporary directory during backup from the secondary HMC*/
    
    public static final String SETMPDIR = "backup.setemp";
    
/** key used to get the directory for the data for the backup*/
    
    public static final String DATADIR = "backup.data.dir";
    
/** key used to get the file containing the permissions*/
    
    public static final String ACTBRST = "backup.actbrst";
    
/** key used to get the file containing the build date*/
    
    public static final String BUILDDATE = "backup.build.date";

/** key used to get the file containing the exclusions*/
    
    public static final String EXCLUSIONS = "backup.exclusions";
    
}
