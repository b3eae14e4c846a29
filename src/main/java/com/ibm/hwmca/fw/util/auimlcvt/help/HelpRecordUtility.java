package com.ibm.hwmca.fw.util.auimlcvt.help;

import com.ibm.hwmca.base.util.BaseFileControl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * A utility that reads all help plugin files, creates the appropriate
 * HelpRecords, and provides a method to find the location where a 
 * library/file is located or whether it has been excluded.
 */
public class HelpRecordUtility {
	/**
	 * Null until the first lookup loads it; it is never reloaded after that.
	 */
	private static Set helpRecords;
	
	/**
	 * Not instantiable; all methods are static.  The helpRecords
	 * are read and cached upon first use.
	 */
	private HelpRecordUtility() { }
	
	/**
	 * Returns the specified file as a List of HelpRecords.
	 * @param pluginFile the plugin help file
	 * @return the specified file as a List of HelpRecords; empty if the file
	 * has no location line
	 */
	private static List parseHelpPluginFile(File pluginFile) {
		List records = new ArrayList();
		BufferedReader br;
		String s;
		String location = "";
		
		try {
			br = new BufferedReader(new FileReader(pluginFile));
			while ((s = br.readLine()) != null) {
				s = s.trim();
				if (s.startsWith("#location=")) {
					// Every record read so far is reset to this location. In the end, every record
					// in the file carries the last location line's value.
					location = s.substring("#location=".length());
					int recordsLength = records.size();
					for (int i = 0; i < recordsLength; i++) {
						HelpRecord hr = (HelpRecord) records.get(i);
						hr.setLocation(location);
						records.set(i, hr);
					}
				} else if (!s.equals("") && !s.startsWith("#")) {
					StringTokenizer st = new StringTokenizer(s);
					// Lines without exactly two tokens are ignored.
					if (st.countTokens() == 2) {
						String fileName = st.nextToken();
						//Sometimes the help_plugin files use Unix-style or Windows-style paths to specify the library ID.
						fileName = fileName.replace('/', '.');
						fileName = fileName.replace('\\', '.');
						if (fileName.endsWith(".toc")) {
							fileName = fileName.substring(0, fileName.indexOf(".toc"));
						}
						String status = st.nextToken();
						try {
							// Records with an invalid status are dropped without notice.
							HelpRecord hr = new HelpRecord(location, fileName, status);
							records.add(hr);
						} catch (Exception e) {
						}
					}
				}
			}
			br.close();
		} catch (Exception e) {
			//The file could not be read completely; keep what was parsed so far.
		}
		//Without a location line, the records are not usable.
		if (location.equals("")) {
			records.clear();
		}
		return records;
	}
	
	/**
	 * Loads the helpRecords Set.
	 */
	private static void loadHelpRecords() {
		// The TreeSet relies on compare for both ordering and uniqueness, so records that compare
		// as 0 are stored once.
		helpRecords = new TreeSet(); //We use a TreeSet to keep HelpRecords sorted.
		String filePath;
		
		//Read all help plugin files in the plugin book directory.
		try {
			filePath = BaseFileControl.getFilePath("pluginbooks");
		} catch (Throwable t) {
			//Fall back to the default location.
			filePath = "data/plugins/help";
		}
		File pluginDir = new File(filePath);
		// Null when the directory cannot be listed. The set then stays empty and every lookup
		// returns "".
		File[] helpPlugins = pluginDir.listFiles();
		
		if (helpPlugins != null) {
			int helpPluginsLength = helpPlugins.length; 
			for (int i = 0; i < helpPluginsLength; i++) {
				List records = parseHelpPluginFile(helpPlugins[i]);
				helpRecords.addAll(records);
			}
		}
	}
	
	/**
	 * Return the location of the specified component's plugin help, if the help 
	 * has not been excluded.
	 * @param componentName the component name
	 * @return the location of the plugin help; the empty string if no location could 
	 * be determined
	 */
	public static String getHelpFileLocation(String componentName) {
		if (helpRecords == null) {
			loadHelpRecords();
		}
		//The records are ordered most specific first, so the first prefix match wins.
		Iterator it = helpRecords.iterator();
		while (it.hasNext()) {
			HelpRecord hr = (HelpRecord) it.next();
			if (componentName.startsWith(hr.getFileName())) {
				// An excluded match ends the search. With "com.a.b 0" and "com.a +", the component
				// "com.a.b.x" gets "".
				if (hr.isExcluded()) {
					return "";
				} else {
					return hr.getLocation();
				}
			}
		}
		return "";
	}

	/**
	 * The main method for testing that the resulting plugin help file names
	 * look correct.
	 * @param args the array of String arguments passed to this program
	 */
	public static void main(String[] args) {
		// Loads the records again on each run, whether or not they are already cached.
		loadHelpRecords();
		Iterator it = helpRecords.iterator();
		while (it.hasNext()) { 
			System.out.println(it.next());
		}
	}
}
