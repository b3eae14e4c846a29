package com.ibm.hwmca.fw.daemons;

import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.util.Properties;

/**
 This class provides the parameter values from com/ibm/hwmca/daemons/parameters/daemon.properties.

 * @see java.util.Properties
 */
class DaemonParameters implements DaemonParameterKeys {
	
	//--PRIVATE------------------------------------------------//
	
	/**
	* This class will manage daemon parameters as a singleton
	*/
	private static DaemonParameters _instance;
	
	/**
	 * The daemon properties table
	 */
	private Properties DaemonProperties = new Properties (); 
	
	//--TRACING------------------------------------------------//

    private static final String TRACE_MASKT = "XDAEPART" ;
    private static final String TRACE_MASKF = "XDAEPARF" ;
    private static final String TRACE_MASKD = "XDAEPARD" ;
	
	//--METHODS------------------------------------------------//

	//-----------------------------------------------------------------
	/**
	 * This is the constructor for this class.  It will load the properties
	 * from daemon.properties file, falling back to defaults if that fails.
	 */
	private DaemonParameters (){
	     
        // Any failure opening or loading the file is caught below, so construction always
        // succeeds.
        Trace.trace (TRACE_MASKT, "-> DaemonParameters.DaemonParameters()");
        
        FileInputStream daemonParms = null;
        
        DaemonProperties = new Properties ();
        
	    try {
	          // The relative path is resolved against the process working directory, not the
	          // classpath.
	          daemonParms = new FileInputStream(
				"com/ibm/hwmca/daemons/parameters/daemon.properties");
        	
        	  DaemonProperties.load (daemonParms);
	          daemonParms.close();
	          
	 	} catch (Exception exc) {
	     	
	         Trace.trace (TRACE_MASKF,  "DaemonParameters(): " +
	         exc.getMessage());
	         
	         // Defaults are used only when the file cannot be opened or loaded. A file that loads
	         // but lacks a key leaves getParm returning null for that key. Keys read before a load
	         // failure stay, and only these three are overwritten.
	         DaemonProperties.put (DAEMONLOG, "daemons.log");
	         DaemonProperties.put (LOGDIR, "data/");
	         DaemonProperties.put (SAMBASCRIPT, "smbctrl");
	     } finally {
	         if (daemonParms != null) {
	             try {
	                 daemonParms.close();
	             } catch (Exception closeExc) {
	             }
	         }
	     }
	    Trace.trace (TRACE_MASKT, "<- DaemonParameters.DaemonParameters()");
		
	} //DaemonParameters
	
	//-----------------------------------------------------------------
	/**
	 * This is this class singleton accessor method
	 * 
	 * @return a singular instance of DaemonParameters
	 */
	 static synchronized DaemonParameters getDaemonParameters() {
	 
	 	// The method is synchronized, so concurrent first calls still build and load only one
	 	// instance.
	 	if ( _instance == null ) {
	 		_instance = new DaemonParameters ();
	 	}
	 	return _instance;
	 	
	 } //getDaemonParameters
	
	//-----------------------------------------------------------------
	/**
	 * This is the accessor method to return a parameter value from its key.
	 * 
	 * @param parameter		the key used in the search
	 * @return				the parameter value
	 */
	public String getParm (String parameter) {
		
		// Returns null for a key that is neither in the file nor among the defaults.
		return DaemonProperties.getProperty (parameter);
		
	} //getParm
	
} //DaemonParameters
