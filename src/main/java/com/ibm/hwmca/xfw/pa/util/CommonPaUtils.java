/*
 * Expands file descriptors into concrete files. For each entry it works out a search path from the
 * directory or name, lists the matching files there, and appends each match to the output as a new
 * descriptor carrying the entry's type and priority.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;

import java.util.List;

public class CommonPaUtils {

	private static final String TRACE_MASKT = "XPACUTLT";
	private static final String TRACE_MASKF = "XPACUTLF";
	private static final String TRACE_MASKD = "XPACUTLD";

	/**
	 * Resolves the files
	 */
	public static void resolveFileList(List fileInputList, List fileOutputList) {
		Trace.trace( TRACE_MASKD, "--> resolveFileList" );
		String fullFileName = null;
		String priority = null;
		String type = null;
		// A null input list adds nothing; the output list is only appended to, never cleared.
		if (fileInputList != null) {
			int inputLength = fileInputList.size();
			Trace.trace(TRACE_MASKD, "input list size is" + inputLength);
			for (int i = 0; i < inputLength; i++) {
				String xmlFileName = ((FEDCFileDescriptor)fileInputList.get(i)).name;
				// Priority and type are read before the try, so a null in either ends the whole
				// call instead of skipping just this entry.
				priority = ((FEDCFileDescriptor)fileInputList.get(i)).priority.trim().toLowerCase();
				type = ((FEDCFileDescriptor)fileInputList.get(i)).type.trim().toLowerCase();
				Trace.trace( TRACE_MASKD, "search for the path for " + xmlFileName);
				try {
					String directory = ((FEDCFileDescriptor)fileInputList.get(i)).directory;
					String filePath = null;
					if ( directory != null) {
						Trace.trace( TRACE_MASKD, "check the directory");
						if ( directory.startsWith("/") ) {
							Trace.trace( TRACE_MASKD, "don't use dfc to look up the directory");
							// An absolute directory is used as given, with a slash added when
							// missing: "/var/log" becomes "/var/log/".
							filePath = directory.endsWith("/") ? directory : directory + "/";
						} else {
							Trace.trace( TRACE_MASKD, "use dfc");
							filePath = BaseFileControl.getFilePath(directory);
						}
					} else if ( xmlFileName.startsWith("/") ) {
						Trace.trace( TRACE_MASKD, "don't use dfc to look up the name");
						// With no directory and an absolute name, "/a/b/c.log" splits into path
						// "/a/b/" and name "c.log".
						filePath = getPath(xmlFileName);
						xmlFileName = getName(xmlFileName);
						Trace.trace( TRACE_MASKD, "the file path is " + filePath );
					} else {
						filePath = BaseFileControl.getFilePath(xmlFileName);
					}
					Trace.trace(TRACE_MASKD, "path is " + filePath);
					List fileList = FileUtilities.getFileList(filePath, xmlFileName, true);
					int resolvedFileCount = fileList.size();
					Trace.trace(TRACE_MASKD, "got " + resolvedFileCount + " files that match");
					for (int j = 0; j < resolvedFileCount; j++) {
						String fileName = (String)fileList.get(j);
						Trace.trace(TRACE_MASKD, "got a resolved filename of " + fileName);
						FEDCFileDescriptor newFile = new FEDCFileDescriptor();
						// The name is joined to filePath with no separator, which is why absolute
						// directories get a trailing slash above.
						newFile.name = filePath + fileName;
						newFile.type = type;
						newFile.priority = priority;
						fileOutputList.add(newFile);
					}
				} catch (Exception e) {
					// A failure on one entry is traced, and that entry adds nothing; the loop goes
					// on to the next.
					Trace.trace( TRACE_MASKD, "got a exception");
					Trace.trace( TRACE_MASKD, e );
				}
			}
		}
		Trace.trace( TRACE_MASKD, "<-- resolveFileList" );
	}

	private static String getPath( String name ) {
		String path = name;

		int i = name.lastIndexOf('/');
		// Only a slash after index 0 splits the name; for "/x" the index is 0, so the whole name
		// comes back as the path, and getName returns it unchanged too.
		if ( i > 0 ) {
			path = name.substring(0, i+1);
			Trace.trace( TRACE_MASKD, "to path is: " + path );
		}

		return path;
	}

	private static String getName( String name ) {
		String path = name;

		int i = name.lastIndexOf('/');
		if ( i > 0 ) {
			path = name.substring(i+1);
			Trace.trace( TRACE_MASKD, "just the name is: " + path );
		}

		return path;
	}
}
