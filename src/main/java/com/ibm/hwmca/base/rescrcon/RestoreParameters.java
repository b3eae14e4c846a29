package com.ibm.hwmca.base.rescrcon;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class RestoreParameters implements RestoreParameterKeys {
    
    // reference to the instance of this class used by all restore classes
    private static RestoreParameters _instance = null;
	
    // reference to the properties that hold the restore parameters
    private Properties RestoreProperties;
		
    // -----------------------------------------------------------
    // Method: RestoreParameters
    // -----------------------------------------------------------
    private RestoreParameters()
    {
		
	FileInputStream restoreParms = null;
		
	// initialize property set
	RestoreProperties = new Properties();
		
	// load property data, fall back to defaults if the file can't be read
	try {
            // A relative path, so it is resolved against the process working directory.
            restoreParms = new FileInputStream("com/ibm/hwmca/base/rescrcon/parameters/restore.dat");
            RestoreProperties.load(restoreParms);
            restoreParms.close();
	} catch (IOException fexc) {
            RestoreProperties.put(RESTORESCRIPT, "restoreccdata");
            RestoreProperties.put(REBOOTSCRIPT, "reboothmc.sh");
            RestoreProperties.put(GETACTBRSTSCRIPT, "getactbrst");
            RestoreProperties.put(ARCHIVE, "hmcbkp.tar.bz2");
            RestoreProperties.put(DURATION, "18000000");
            RestoreProperties.put(RESTORELOG, "iqyres.log");
            RestoreProperties.put(IQYBCRIT, "iqybcrit.dat");
            RestoreProperties.put(EXCLUSIONS, "data/exfiles");
            RestoreProperties.put(UPGRADEPARTITION, "/mnt/upgrade"); 
            RestoreProperties.put(DATADIR, "data");
            RestoreProperties.put(ACTBRST, "actbrst.trm");
	} finally {
            if (restoreParms != null) {
                try {
                    restoreParms.close();
                } catch (IOException cexc) {
                    // Nothing more can be done if the close fails
                }
            }
	}
    }
	
    /**
     * Lazily created once per class loader. The file is read only on first use, and later edits
     * are not seen.
     */
    static synchronized RestoreParameters getRestoreParameters()
    {
	if (_instance == null)
	    {
		_instance = new RestoreParameters();
	    }
		
	return _instance;
    }
	
    String getParm(String parameter)
    {
	return RestoreProperties.getProperty(parameter);
    }
	
}
