package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class GetDisplayerName {

	/**
	 * Trace constants
	 **/
	private static final String TRACE_MASKT = "XLOGDTGT";
	private static final String TRACE_MASKD = "XLOGDTGD";
	private static final String TRACE_MASKF = "XLOGDTGF";

	private static final FrameworkClassLogInfo _loggerInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

	private static final String CLASS_MAP_FILE = "LogClassMap.properties";
	private static final String DLL_MAP_FILE = "LogDllMap.properties";
	
	/**
	 * Default class to use if one cannot be found.
	 */
	private static final String DEFAULT_DISPLAY_CLASS = "com.ibm.hwmca.base.logd.HexExpanderTasklet";

	/**
	 * No-argument constructor
	 **/
	public GetDisplayerName() {

		Trace.trace(TRACE_MASKT, "-> GetDisplayerName()");

		Trace.trace(TRACE_MASKT, "<- GetDisplayerName()");
	}

	/**
     * Returns the name of the class used to display an event.
     * @param classMap properties file mapping.
     * @param logClass class property of event to display
     * @param logType type property of event to display
	 * @param logBlockId block Id of event to display
     * @param whoAmI A string with info describign the caller. Used for tracing.
     * @param classMapOk whether the class map was retrieved successfully
     * @return java.lang.String the name of the class 
     * used to display the event
	 */
	public static String getDisplayerName( Properties classMap, String logClass, String logType, 
			String logBlockId, String whoAmI, boolean classMapOk ) {

		Trace.trace( TRACE_MASKF, whoAmI + "getDisplayerName with properties file" );
		// This overload never returns null. A failed class map or a lookup that finds nothing both
		// fall back to the default expander class.
		String displayerName = DEFAULT_DISPLAY_CLASS;

		if ( classMapOk ) {
			displayerName = getName( classMap, logClass, logType, logBlockId, whoAmI );
		} else {
			// Error encountered retrieving mapping of log classes to functions.
			// Use default displayer function class.
			Trace.trace( TRACE_MASKF, whoAmI + "had been unable to retrieve the log class map file" );
		}
		
		if ( displayerName == null ) {
			// name not found. Use default
			displayerName = DEFAULT_DISPLAY_CLASS;
		}
		
		Trace.trace( TRACE_MASKF, whoAmI + "log displayer expander class=[" + displayerName + "]" );
		return displayerName;
	}

	/**
     * Returns the name of the class used to display an event.
     * @param classMapStr mapping of log classes to expanders
     * @param logClass the class of event to display
     * @param logType type property of event to display
	 * @param logBlockId block Id of event to display
     * @param whoAmI A string with info describign the caller. Used for tracing.
     * @return java.lang.String the name of class 
     * used to display th event, or null if it cannot be determined.
	 */
	public static String getDisplayerName( String classMapStr, String logClass, String logType, 
			String logBlockId, String whoAmI ) {

		String displayerName = null;
		
		Trace.trace( TRACE_MASKF, whoAmI + "getDisplayerName  classMapStr=" + classMapStr );
		
		// Unlike the Properties overload, any failure here, including a missing map file or a null
		// logClass, is traced and yields null.
		try {

			Properties classMapProperties = getMapping( classMapStr, whoAmI );
			displayerName = getName( classMapProperties, logClass, logType, logBlockId, whoAmI );
			
		} catch ( Exception e ) {
			// Error encountered retrieving mapping of log classes to functions.
			Trace.trace( TRACE_MASKF, whoAmI + "caught exc in getDisplayerName"  );
  		    Trace.trace( TRACE_MASKF, e );
			displayerName = null;
		}
		return displayerName;		
	}

	/**
	 * Retrieves the map of log class properties to log expander classes.
	 * @param mapName the name of the log class map file
	 * @param whoAmI the name of the class caller for tracing
	 * @return the mapping of log classes to expander classes defined in the
	 * log class map properties file.
	 * @exception HException if the config file path cannot be retrieved
	 * @exception FileNotFoundException if the log class map property file
	 * cannot be found
	 * @exception IOException if error encountered reading the log class map property file
	 */
	public static Properties getMapping(String mapName, String whoAmI) 
	throws HException, FileNotFoundException, IOException {

		String filePath = BaseFileControl.getFilePath(mapName);		
		Properties properties = null;
		FileInputStream is = null;		
			
		// The path and the name are joined directly, so the path from getFilePath must already end
		// with a separator.
		String fileName = filePath + mapName;
		Trace.trace( TRACE_MASKF, whoAmI + " Name of the log class map file=" + fileName );
		is = new FileInputStream(fileName);			
		// The stream is opened before the try, so a missing file throws FileNotFoundException to
		// the caller. Once the stream is open it is always closed, and any failure to close it is
		// ignored.
		try {
			properties = new Properties();
			properties.load( is );
		} finally {
			try {
				is.close();
			} catch (IOException closeExc) {
				// nothing to do if the stream cannot be closed
			}
		}
		return properties;
	}
	
	/**
	 * Returns the name of the class used to display an event.
	 * @param classMap map of event class to expander classes
	 * @param logClass class property of event to display
	 * @param logType type property of event to display
	 * @param logBlockId block Id of event to display
	 * @param whoAmI A string with info describing the caller. Used for tracing
	 * @return java.lang.String the name of the class
	 * used to display the event
	 */
	private static String getName( Properties classMap, String logClass, String logType, 
			String logBlockId, String whoAmI ) {
		
		Trace.trace(TRACE_MASKT, "-> GetDisplayerName.getName()");

		// A fresh Properties object is used on every call, so the expander file is read again for
		// each lookup.
		Properties properties = new Properties();

		boolean continueProcessing = true;	    
		String displayerName = null;  
		String fileName = null;
		// Keys are upper-cased, so keys in the expander file must be upper case. For example,
		// class "abc", type "1" and block "07" give "ABC_1_07". logClass must not be null, because
		// the class map lookup below upper-cases it.
		String key = (logClass + "_" + logType + "_" + logBlockId).toUpperCase();
		Trace.trace(TRACE_MASKF, whoAmI + "log expander: KEY=" + key);

		//
		// get the name of the log expander properties file from the log class properties
		//
		fileName = classMap.getProperty( logClass.toUpperCase().trim() );		
		if ( fileName != null ) {
		
			Trace.trace(TRACE_MASKF, whoAmI + "logExpanderClass=[" + fileName + "]");
			// retrieve the class properties for the event to be displayed
			// (logClass + "_" + logType + "_" + logBlockId)			
			FileInputStream is = null;
			// The class map value is opened as a file path as-is, which is relative to the working
			// directory unless it is absolute. A missing or unreadable file leaves the result
			// null.
			try {
				is = new FileInputStream(fileName);			
				properties.load( is );
			} catch (FileNotFoundException fnfe) {
				continueProcessing = false;
				Trace.trace(TRACE_MASKF, whoAmI + "log expander file =[" + fileName + "] not found");
				Trace.trace(TRACE_MASKF, "exc=" + fnfe);
			} catch (IOException ioe) {
				continueProcessing = false;
				Trace.trace(TRACE_MASKF, whoAmI + "io exc=" + ioe);		
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException closeExc) {
						// nothing to do if the stream cannot be closed
					}
				}
			}

			if ( continueProcessing ) {
				// get the expander tasket class for this class
				// (logClass + "_" + logType + "_" + logBlockId)	
				displayerName = properties.getProperty(key);
				// The lookups run from most specific to least and the first hit wins. For the
				// example key these are ABC_1_07, ABC_*_07, ABC_1_* and then ABC_*_*.
				if ( displayerName == null ) {	
					// Details not specified for the block.
					// See if the details are specified for
					// log class _ * _ block id
					// then
					// log class _ log type _ *
					// then
					// log class _ * _ *
					key = (logClass + "_" + "*" + "_" + logBlockId).toUpperCase();
					displayerName = properties.getProperty(key);
					if ( displayerName == null ) {	
						// not found
						// see if log expander information is defined for the log class
						// and log type
						key = ( logClass + "_" + logType + "_" + "*" ).toUpperCase();
						displayerName = properties.getProperty(key);
						if (displayerName == null) {
							key = ( logClass + "_" + "*"+ "_" + "*" ).toUpperCase();	
							displayerName = properties.getProperty(key);
						}
						if ( displayerName == null ) {
							Trace.trace(TRACE_MASKF, whoAmI + "log class key not found in properties file");
						}
					}
				}
			}
		} else {
			// not found
			Trace.trace(TRACE_MASKF, whoAmI + "logClass=[" + logClass + "] not found in log class map properties");
  		}

		if ( displayerName != null ) {

			// Properties keeps trailing blanks in values, so the class name is trimmed before it
			// is returned.
			Trace.trace(TRACE_MASKF, "log displayer expander class=[" + displayerName + "]" );
			// trim
			displayerName = displayerName.trim();
			Trace.trace(TRACE_MASKF, "trimed class=[" + displayerName + "]" );		
		}


		Trace.trace(TRACE_MASKT, "<- GetDisplayerName.getName()");
		return displayerName;

	}
}
