package com.ibm.hwmca.base.bpcrcon;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * This class contains the utilities, which provide access to the parameters file.
 * If the parameters file cannot be read, built-in defaults are used.
 */

public class BackupParameters implements BackupParameterKeys  {
    
    
    // BackupParameters is a singleton
    private static BackupParameters _instance; //SingletonInstance
    
/** A <code>Properties</code> variable to hold the parameter.*/  
    private Properties BackupProperties = new Properties();
    
    /**
     * The creator.
     * Read the parameter file.
     */
    private BackupParameters() {
        FileInputStream backupParms = null;
        
        BackupProperties = new Properties();
        
        try {
            // The path is relative, so it resolves against the process working directory.
            backupParms = new FileInputStream("com/ibm/hwmca/base/bpcrcon/parameters/backup.properties");
            BackupProperties.load(backupParms);
            backupParms.close();
        } catch (IOException fexc) {
            // Couldn't read the file, load properties with hardcoded defaults
            
            BackupProperties.put(SCRIPT,
                    "backupccdata");
            // Defaults apply only when opening or reading the file throws. A readable file that
            // lacks a key leaves that key unset.
            BackupProperties.put(ARCHIVE,
                    "hmcbkp.tar.bz2");
            BackupProperties.put(SEARCHIVE,
                    "sebkp.tar.bz2");
            BackupProperties.put(DURATION,
                    "18000000");
            BackupProperties.put(BACKUPLOG,
                    "iqybkp.log");
            BackupProperties.put(TMPDIR,
                    "/tmp/hmcbackup");
            BackupProperties.put(SETMPDIR,
                    "/tmp/sebackup");
            BackupProperties.put(DATADIR,
                    "data");
            BackupProperties.put(ACTBRST,
                    "actbrst.trm");
            BackupProperties.put(BUILDDATE,
                    "data/builddate");
            BackupProperties.put(EXCLUSIONS,
                    "data/excludefiles");
        } finally {
            if (backupParms != null) {
                try {
                    backupParms.close();
                } catch (IOException cexc) {
                    // Nothing more can be done if the close fails
                }
            }
        }
    }
    
    /**
     * This is a synchronized method that checks for an existing BackupParameters
     * instance. If it doesn't exist, it creates it and returns that instance.
     * Otherwise, it just returns the BackupParameter.
     * @return BackupParameters The only instance of BackupParameters in this virtual machine.
     */
    
    public synchronized static BackupParameters getBackupParameters() {
        // The method is synchronized and static, so concurrent first calls still create only one
        // instance.
        if (null == _instance) {
            _instance = new BackupParameters();
        }
        return _instance;
    }
    /**
     * Returns the value of the parameter
     * @return String the value of the parameter.
     * @param parameter The parameter whose value you want
     *  to get.
     */
    public String getParm(String parameter) {
        // Returns null for a key that is not held, and callers build paths and commands from the
        // result as it is.
        return BackupProperties.getProperty(parameter);
    }
    
    
}
