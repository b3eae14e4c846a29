/*
 * Restores upgrade data by reading a table file line by line: each line that is not blank and does
 * not start with # or ! names a file or wildcard pattern, a subdirectory under a fixed upgrade
 * mount point, a class and an optional static method. For each usable line the UpgradeData
 * implementation is obtained by reflection, and then each matching file is opened and passed to it
 * as a stream. Progress is appended to a trace listing file. A failure on one line is logged, sets
 * a flag and lets processing go on to the next line. The call returns 0, or 15 if any critical
 * error occurred or the files could not be read.
 */
package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Each instance holds the resolved table and trace file paths, which are set once by the
 * constructor, and a critical error flag that stays set for the life of the instance once any call
 * sets it.
 */
public class UpgradeDataRestoreOS2 implements UpgradeDataErrorIds, UpgradeDataConstants {
    private static final String TRACE_MASKT = "XSAVOS2T";
    private static final String TRACE_MASKF = "XSAVOS2F";
    private static final String TRACE_MASKD = "XSAVOS2D";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 3, "UpgradeDataRestoreOS2");
    public final String traceFileName = "UpgradeDataTrace.lst";
    private String filePrefix = "UpgradeData.";
    protected String file;
    protected String versionNumber;
    protected String traceFile;
    /**
     * Set by any critical failure during a restore and turned into the return status 15 at the end
     * of restoreOS2UpgradeData.
     */
    private boolean critical_error_flag = false;

    /**
     * Both paths are built by prefixing the bare file name with the directory that
     * BaseFileControl.getFilePath returns for it. If that lookup fails, the HException is wrapped,
     * marked critical, logged and rethrown, so no instance exists without both paths.
     */
    public UpgradeDataRestoreOS2() throws UpgradeDataException {
	Trace.trace(TRACE_MASKT, "-> UpgradeDataRestoreOS2() Constructor");
	try {
	    file = "UpgradeOS2.trm";
	    file = BaseFileControl.getFilePath("UpgradeOS2.trm") + "UpgradeOS2.trm";
	    traceFile = BaseFileControl.getFilePath("UpgradeDataTrace.lst") + "UpgradeDataTrace.lst";
	} catch (HException exc) {
	    Trace.trace(TRACE_MASKF, "An Exception occurred finding pathing for table file");
	    Trace.trace(TRACE_MASKF, exc);
	    UpgradeDataException hexe = new UpgradeDataException(exc);
	    hexe.setCriticalDataError();
	    new FrameworkLog(_logInfo, (short) 16560, hexe).log();
	    throw hexe;
	}
	Trace.trace(TRACE_MASKT, "<- UpgradeDataRestoreOS2() Constructor");
    }

    /**
     * Returns 0 on success and 15 when the table or trace file fails or the critical flag is set.
     * Errors on single lines are absorbed, not thrown.
     */
    public int restoreOS2UpgradeData() throws UpgradeDataException {
	int status = 0;
	byte[] readBuffer = new byte[4096];

	Trace.trace(TRACE_MASKT, "-> UpgradeDataRestoreOS2.restoreOS2UpgradeData()");

	Trace.trace(TRACE_MASKT, "UpgradeDataRestoreOS2.restoreOS2UpgradeData Linux Restore");
	FileWriter fileTrace = null;
	BufferedReader in = null;
	try {
	    // need to open and append to trace file.
	    Date date = new Date();
	    // The second argument opens the listing in append mode, so listings from earlier runs are
	    // kept and this run is marked off by its header and timestamp.
	    fileTrace = new FileWriter(traceFile, true);
	    fileTrace.write("\n\nUpgradeDataRestoreOS2 Restore OS2 to Linux " + "running\n");
	    fileTrace.write("\n" + date + "\n\n");
	    String upgradePath = "/mnt/upgrade/linos2/";
	    Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);
	    fileTrace.write("upgradePath is " + upgradePath + " \n");
	    Trace.trace(TRACE_MASKF, "using table file " + file + ".");
	    fileTrace.write("Table name being used is : " + file + "\n\n");
	    in = new BufferedReader(new FileReader(file));
	    String line = null;
	    String newFileName = null;
	    do {
		line = in.readLine();
		if (line != null) {
		    line = line.trim();
		    // ignore blank lines and lines starting with # or !
		    if ((line.length() > 0) && !line.substring(0, 1).equals("#") && !line.substring(0, 1).equals("!")) {
			StringTokenizer parser = new StringTokenizer(line);
			String file_name = null;
			String directory_name = null;
			String class_name = null;
			String method_name = null;
			// A table line needs at least three tokens. With one or two, a later nextToken throws
			// NoSuchElementException, which the handlers below log as critical before moving on to
			// the next line.
			int token_count = parser.countTokens();
			UpgradeData userClass = null;
			FileInputStream is = null;
			try {
			    Trace.trace(TRACE_MASKF, "Number of tokens is " + token_count);
			    file_name = parser.nextToken();
			    directory_name = parser.nextToken();
			    class_name = parser.nextToken();
			    // Only a fourth token is read as the method name, and any tokens after it are
			    // ignored.
			    if (token_count >= 4) {
				method_name = parser.nextToken();
			    }
			    Trace.trace(TRACE_MASKF, "file name is " + file_name);
			    Trace.trace(TRACE_MASKF, "directory name is " + directory_name);
			    Trace.trace(TRACE_MASKF, "class name is " + class_name);
			    Trace.trace(TRACE_MASKF, "method name is " + method_name);
			    File fpath = new File(upgradePath + directory_name);
			    // A missing subdirectory is only traced. It does not set the critical flag, so an
			    // absent data set does not fail the restore.
			    if (fpath.exists()) {
				Trace.trace(TRACE_MASKF, "Sub directory " + upgradePath + directory_name + " exists");
				// Exactly three tokens means the class is built with its no-argument constructor.
				// Otherwise the named public no-argument method is invoked with a null receiver,
				// which makes it a static factory, and its result is cast to UpgradeData.
				if (token_count == 3) {
				    userClass = (com.ibm.hwmca.fw.upgrddat.UpgradeData) Class.forName(class_name).newInstance();
				    Trace.trace(TRACE_MASKF, "class [" + class_name + "] created.");
				} else {
				    Trace.trace(TRACE_MASKF, "Start class [" + class_name + "].");
				    Class singleClass = Class.forName(class_name);
				    Trace.trace(TRACE_MASKF, "Start method [" + method_name + "].");
				    Method singleMethod = singleClass.getMethod(method_name, (Class[]) null);
				    Trace.trace(TRACE_MASKF, "Start method done.");
				    userClass = (com.ibm.hwmca.fw.upgrddat.UpgradeData) singleMethod.invoke(null, null);
				    Trace.trace(TRACE_MASKF, "invoke method done.");
				    Trace.trace(TRACE_MASKF, "class [" + method_name + "] created.");
				}
				// One slot is allocated so that either the single file name or the marker "none"
				// can be stored when no wildcard is used.
				String[] foundFiles = new String[1];
				String fullFileName = null;
				// A '*' anywhere in the name selects every entry that File.list returns for the
				// directory, and the rest of the pattern is not matched. For example, "*.dat" and
				// "*" both process every entry.
				int global_offset = file_name.indexOf("*");
				Trace.trace(TRACE_MASKF, "global offset is : " + global_offset);
				if (global_offset < 0) {
				    Trace.trace(TRACE_MASKF, "No global * found ");
				    fpath = new File(upgradePath + directory_name + "/" + file_name);
				    Trace.trace(TRACE_MASKF, "full file name is " + upgradePath
						+ directory_name + "/" + file_name);
				    if (fpath.exists()) {
					foundFiles = new String[1];
					foundFiles[0] = file_name;
					Trace.trace(TRACE_MASKF, "found files[0] is " + foundFiles[0]);
				    } else {
					Trace.trace(TRACE_MASKF, "File " + upgradePath + directory_name + "/"
						    + file_name + " does not exist");
					foundFiles[0] = "none";
				    }
				} else {
				    Trace.trace(TRACE_MASKF, " Global * found. Make a list "
						+ "of files for directory " + directory_name);
				    fpath = new File(upgradePath + directory_name);
				    foundFiles = fpath.list();
				}
				Trace.trace(TRACE_MASKF, " Number of files found in "
					+ "directory "+ directory_name + " is " + foundFiles.length);
				// Both an empty directory listing and the "none" marker skip this table line. Here
				// continue goes to the do-while test, which is true, so the next table line is
				// read.
				if (foundFiles.length == 0 || foundFiles[0].equals("none")) {
				    Trace.trace(TRACE_MASKF, "FoundFile[0] is none");
				    continue;
				}
				for (int i = 0; i < foundFiles.length; i++) {
				    Trace.trace(TRACE_MASKF, "Found file : " + upgradePath + foundFiles[i]);
				    Trace.trace(TRACE_MASKF, "foundfiles[i1] is : " + foundFiles[i]);
				    fullFileName = upgradePath + directory_name + "/" + foundFiles[i];
				    Trace.trace(TRACE_MASKF, "fullFileName is ["
					+ fullFileName + "].");
				    Trace.trace(TRACE_MASKF, "Open File Input Stream" + fullFileName);
				    // If the file cannot be opened, the resulting IOException leaves this line's
				    // loop and is caught below as a critical error, so the remaining files for
				    // this line are not processed.
				    FileInputStream userStreamIn = new FileInputStream(fullFileName);
				    Trace.trace(TRACE_MASKF, "FileInputStream stream "
					+ fullFileName + " created");
				    // Call UpgradeData object to restore data
				    Trace.trace(TRACE_MASKF, "Call restoreUpgrade data to"
						+ " restore user data");
				    try {
					// The handler receives the open stream and the bare file name, not the full
					// path, e.g. "a.dat" rather than "/mnt/upgrade/linos2/dir/a.dat".
					userClass.restoreUpgradeData(userStreamIn, foundFiles[i]);
					Trace.trace(TRACE_MASKF, "Return from restoreUpgradeData "
						    + "to restore data from input Stream.");
					fileTrace.write("Data read from " + fullFileName
							+ " successfully.\n");
				    } catch (UpgradeDataException e) {
					Trace.trace(TRACE_MASKF, "UpgradeDataExecption was thrown: " + e);
					fileTrace.write("UpgradeData Exception on " + fullFileName + " call\n");
					if (e.isCriticalDataError()) {
					    Trace.trace(TRACE_MASKF, "Critical Data error flag is set ");
					    fileTrace.write("Critical Data error flag is set\n");
					    new FrameworkLog(_logInfo, (short) 16561, e).log();
					    critical_error_flag = true;
					}
				    } catch (Exception e) {
					Trace.trace(TRACE_MASKF, "Exception on call restoreUpgrade data");
					fileTrace.write("Exception on call restoreUpgrade data\n");
					critical_error_flag = true;
				    }
				    Trace.trace(TRACE_MASKF, "Return from call restoreUpgrade data");
				    Trace.trace(TRACE_MASKF, "Close File Input Stream "
						+ fullFileName);
				    // This is reached whatever restoreUpgradeData does, because the inner handlers
				    // catch its exceptions, so each opened stream is closed before the next file
				    // is processed.
				    userStreamIn.close();
				    Trace.trace(TRACE_MASKF, "File Input Stream "
						+ fullFileName + " Closed.");
				}
			    } else {
				Trace.trace(TRACE_MASKF, "Sub directory " + upgradePath + directory_name
					    + " does not exist");
			    }
			} catch (IllegalAccessException e) {
			    Trace.trace(TRACE_MASKF, "Illegal Access error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16563, e).log();
			    critical_error_flag = true;
			} catch (InvocationTargetException e) {
			    Trace.trace(TRACE_MASKF, "Invocation Target error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16564, e).log();
			    critical_error_flag = true;
			} catch (InstantiationException e) {
			    Trace.trace(TRACE_MASKF, "Instantiation error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16565, e).log();
			    critical_error_flag = true;
			} catch (NoSuchMethodException e) {
			    Trace.trace(TRACE_MASKF, "No such method error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16566, e).log();
			    critical_error_flag = true;
			} catch (ClassNotFoundException e) {
			    Trace.trace(TRACE_MASKF, "Class not found error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16567, e).log();
			    critical_error_flag = true;
			} catch (NoSuchElementException e) {
			    Trace.trace(TRACE_MASKF, "String tokenizer no such element error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16568, e).log();
			    critical_error_flag = true;
			} catch (IOException e) {
			    Trace.trace(TRACE_MASKF, "IO error while running through the table file.");
			    UpgradeDataException hexe = new UpgradeDataException(e);
			    hexe.setCriticalDataError();
			    new FrameworkLog(_logInfo, (short) 16569, e).log();
			    critical_error_flag = true;
			} finally {
			    Trace.trace(TRACE_MASKF, "Doing final cleanup for try 04 block");
			}
		    }
		}
	    } while (line != null);
	    Trace.trace(TRACE_MASKF, "Close trace file.");
	    fileTrace.close();
	} catch (IOException e) {
	    Trace.trace(TRACE_MASKF, "Caught IO Exception in " + "restoreupgradeHarddrive()" + e);
	    status = 15;
	    new FrameworkLog(_logInfo, (short) 16572, e).log();
	} finally {
	    if (in != null) {
		try {
		    in.close();
		} catch (IOException e) {
		    Trace.trace(TRACE_MASKF, "IO Exception closing table file " + e);
		}
	    }
	    if (fileTrace != null) {
		try {
		    fileTrace.close();
		} catch (IOException e) {
		    Trace.trace(TRACE_MASKF, "IO Exception closing trace file " + e);
		}
	    }
	    // This test comes last in the finally block, so a critical error from any earlier line
	    // forces 15 even when the table was read to its end.
	    if (critical_error_flag) {
		Trace.trace(TRACE_MASKF, "critical_error flag set.");
		status = 15;
	    }
	    Trace.trace(TRACE_MASKF, "Doing final cleanup for "
			+ "UpgradeDataTasklet.restoreupgradeHarddrive()");
	    Trace.trace(TRACE_MASKF, "Returned status = " + status);
	}
	Trace.trace(TRACE_MASKT, "<- UpgradeDataRestoreOS2.restoreOS2UpgradeData()");
	return status;
    }
}
