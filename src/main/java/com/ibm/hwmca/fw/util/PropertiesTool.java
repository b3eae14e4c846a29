/*
 * Loads a properties file into a map keyed by the Class each property name loads, valued by the
 * raw string or, when the string ends in "!", a new instance of the class it names. A key or value
 * class that cannot be found is traced and that entry skipped; failing to read the file returns
 * null.
 */
package com.ibm.hwmca.fw.util;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class PropertiesTool {

	// Constants for trace
	private static final String TRACE_MASKT = "XFRMPRPT";
	private static final String TRACE_MASKF = "XFRMPRPF";
	private static final String TRACE_MASKD = "XFRMPRPD";
	
	public static Map readCustomProperties(String fileName) {
		Trace.trace(TRACE_MASKT, "-> PropertiesTool.readCustomProperties(" + fileName + ")");
		
		Properties p = new Properties();
		
		// Properties file will be loaded into a HashMap with the key value as Object.class
		Map returnMap = new HashMap();
		
		try {
			FileInputStream in = new FileInputStream(fileName);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			Iterator i = p.keySet().iterator();
			
			while (i.hasNext()) {
                               String key = (String)i.next();
                               String value = (String)p.get(key);
			       Object obj;
			       
			       // A trailing "!" means the value names a class to instantiate
			       if (value.endsWith("!")) {
					// Strips the one trailing "!" so that only the class name is passed to
					// Class.forName.
					value = value.substring(0, value.length() - 1);
					try {
						// Only a missing class is skipped here; any other instantiation failure
						// reaches the outer catch and makes the whole call return null.
						obj = Class.forName(value).newInstance();
					} catch (ClassNotFoundException cnfe) {
						Trace.trace(TRACE_MASKF, "PropertiesTool.readCustomProperties(): Class not found for instantiation: " +
								cnfe.getMessage());
						obj = null;
					}
				} else {
					obj = value;
				}

				if (obj != null) {
					try {
						returnMap.put(Class.forName(key), obj);
					} catch (Exception e) {
						Trace.trace(TRACE_MASKF, "PropertiesTool.readCustomProperties(): Error with key: " + key + ":" + e.toString());
					}
				}
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "PropertiesTool.readCustomProperties(): Error reading file: " +
				fileName + "\n" + e.getMessage());
			return null;
		}
		Trace.trace(TRACE_MASKT, "<- PropertiesTool.readCustomProperties()");
		
		return returnMap;
	}
}
