/*
 * Property keys shared by the restore classes; RestoreParameters looks up each one to get a
 * script, archive, log or flag file name, directory or setting, with built-in defaults when the
 * file cannot be read.
 */
package com.ibm.hwmca.base.rescrcon;

interface RestoreParameterKeys {
		
    public static final String RESTORESCRIPT 
	= "restore.script";
	
    public static final String REBOOTSCRIPT 
	= "reboot.script";
	
    public static final String GETACTBRSTSCRIPT 
	= "restore.getactbrst.script";
	
    public static final String ARCHIVE = 
	"restore.archive";
	
    public static final String DURATION = 
	"restore.duration";
	
    public static final String RESTORELOG = 
	"restore.log";

    public static final String IQYBCRIT = 
	"restore.flag";

    public static final String EXCLUSIONS = 
	"restore.exclusions";
	
    public static final String UPGRADEPARTITION = 
	"upgrade.partition";
	
    public static final String DATADIR = 
	"restore.data.dir";
	
    public static final String ACTBRST = 
	"restore.actbrst";
	
}
