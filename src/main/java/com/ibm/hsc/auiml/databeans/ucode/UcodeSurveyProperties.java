package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>UcodeSurveyProperties.java</p>
 * <p> This class is a SINGLETON which object of which MUST be
   initialized using the initialize(_filename, defaults) call
   before use.  _filename should specify a name for a raw
   Properties file, containing the key-->value pairs, which
   are needed for the MCDL to work.</p>
 */
public final class UcodeSurveyProperties {

	/**
	 * This state is static and shared by the whole JVM. initialize must run before getProperty,
	 * setProperty or save, which rely on props and propertyFilename.
	 */
	private static Properties props; // List of Properties
	private static boolean loadedAsResource = false;
	private static String propertyFilename;
	// Trace Masks
	private final static String TRACE_MASKT = "JUCODEST";
	private final static String TRACE_MASKF = "JUCODESF";
	private final static String TRACE_MASKD = "JUCODESD";

	// private constructer
    private UcodeSurveyProperties(){}
    
	/*
	 * Method to retrieve a Property value based on the input firstKey
	 */
	public static String getProperty(String firstKey) {
		return props.getProperty(firstKey);
	}

	public static String getProperty(String firstKey, String defaultValue) {
		return props.getProperty(firstKey, defaultValue);
	}

	/*
	 * getUcodePropHeader - Return the Properties header string for the Ucode
	 * Properties
	 */
	public static String getUcodePropHeader() {
		return "# Microcode Download properties file: \n" + "#     weburl = address of url of " +
				 "Service website\n" + "#     weburluser = userid of url of Service website\n" + "#     " +
					 "weburlpw = password of url of Service website\n" +
				"#     licenseaccept = has license for microcode been accepted\n";
	}

	public static Properties initialize(String _filename, Properties defaults) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.initialize(" + 
                        _filename + "p)");
		// Defaults are only consulted on lookup. Properties.store writes only the entries set
		// directly, so defaults are never saved to the file.
		props = new Properties(defaults);
		// remembered so that save() writes back to the same file
		propertyFilename = _filename;

		// assume our filename exists on disk
		InputStream is = null;
		// A missing file is an error, not an empty set. By the time the exception is thrown, props
		// already holds a fresh object containing only the defaults.
		try {
			is = new FileInputStream(_filename);
		}
		catch (java.io.IOException exception) {
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()" + 
                            " file not found " + 
                            _filename);
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
			throw new UcodeSurveyException(("Error initializing Properties file "
					+ exception.toString()));
		}
		if (is != null) {
			try {
				props.load(is);
				is.close();
			}
			catch (java.io.IOException exception) {
				if (is != null) {
					try {
						is.close();
					}
					catch (java.io.IOException e) {
						if (Trace.LEVEL >= 1) {
							Trace.trace(TRACE_MASKT, 
                               "<-UcodeSurveyProperties.initialize()");
						}
						throw new UcodeSurveyException(("Error initializing Properties file "
								+ exception.toString()));
					}
				}
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
				throw new UcodeSurveyException(("Error initializing Properties file "
						+ exception.toString()));
			}
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
		return props;
	}

	/**
	 * @param props properties to write
	 */
	public static void save(Properties props) throws UcodeSurveyException {
        // The props parameter hides the static field, so this writes the given set, which need not
        // be the current global one.
        String hdr = getUcodePropHeader();
        if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.save()");        
		// An empty set is rejected, so the file is never overwritten with only a header.
		if (props.isEmpty()) {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKF, 
                      "UcodeSurveyProperties.save() file is null");
                Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.save()");                            
              }           
			throw new UcodeSurveyException("Properties file is null");
		}
        
		try {
            // Create the parent directory if it does not exist
            File propDir = new File((new File(propertyFilename)).getParent());
            // mkdir creates only the last directory level. If a higher level is missing, this
            // throws.
            if (!propDir.isDirectory() && !propDir.mkdir()) {
            	if (Trace.LEVEL >= 1) {
            		Trace.trace(TRACE_MASKT, 
                               "Error creating directory \"" + propDir.getPath() + "\"");                
            	}
                throw new UcodeSurveyException("Error creating directory \"" + 
                                         propDir.getPath() + "\"");
            }
			// Overwrites the file named in the last initialize call. setProperties does not change
			// that file name.
			FileOutputStream f = new FileOutputStream(propertyFilename);
			props.store(f, hdr);
			f.close();
		}
		catch (IOException e) {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKF, "Error writing properties file");
			throw new UcodeSurveyException("Error writing properties file " + 
                                     e.toString());
		}
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.save()");
	}

	/**
	 * Sets the property.
	 * @param props The property to set
	 */
	public static void setProperties(Properties props) throws
			UcodeSurveyException {
		// Replaces the whole global set but keeps propertyFilename, so a later save still writes
		// to the file from initialize.
		if (props == null) { // no reset verification done by
							// UcodeSurveyProperties.initialize(), 
                            // so do it here.
			throw new UcodeSurveyException("May not set global properties to null");
		}
		UcodeSurveyProperties.props = props;
	}

	/*
	 * Logic to update a key value
	 */
	public static void setProperty(String firstKey, String value) {
		props.setProperty(firstKey, value);
	}
}
