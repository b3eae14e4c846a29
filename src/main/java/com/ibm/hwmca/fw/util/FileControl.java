package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

/**
<XMP>
This class is responsible to identify the file path of input files.
</XMP>

@see HException
@see QueryFilePath
*/
public class FileControl {

    private static final String TRACE_MASKT = "XDFCQFPT";	// for trace
    private static final String TRACE_MASKD = "XDFCQFPD";	// for flow level debug
    private static final String TRACE_MASKF = "XDFCQFPF";	// for minimum debug

    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)'U', "DFCQryPath");
    private static final short ERRID_0410 = 0x0410;	//java.io.FileNotFoundException
    private static final short ERRID_0411 = 0x0411;	//Other error opening the DFC qry path file
    private static final short ERRID_0412 = 0x0412;	//DFC qry path file has an error in its contents.
	private static final short ERRID_0413 = 0x0413;	//Not used
    private static final short ERRID_0414 = 0x0414;	//DFC qry path file has no path specified before wild card.
    private static final short ERRID_0415 = 0x0415;	//No path found for this file.

/**
<XMP>
Prepares the mask and path lists. Filters out the comments. If a path has the
C option, creates its directory when it does not exist yet.
</XMP>
*/
    public static void readDefFile(String defFn, ArrayList dfcMask, ArrayList dfcPath) throws 
             FileNotFoundException , Throwable {

        BufferedReader fRead;
		int blankPos = 0;
		HException hexc;
		try {
			Trace.trace(TRACE_MASKF,"DFC query file path trm file = ["+defFn+"]");
			fRead = new BufferedReader (new FileReader(defFn));
			blankPos = 0;
		} catch (FileNotFoundException fnfe) {
			hexc = new HException (fnfe);
			new FrameworkLog(_logInfo, ERRID_0410, hexc).log();
			throw hexc;
		} catch (Throwable e) {
			new HException (e);
			new FrameworkLog(_logInfo, ERRID_0411, e).log();
			throw e;
		}
		String line;
		// Each accepted line has the form "mask path [options]", separated by spaces only. Each
		// line adds one entry to each list, so index i in dfcMask and dfcPath describes the same
		// line.
		try {
		while ((line = fRead.readLine()) != null ) {

			if (line.length() == 0) {
				Trace.trace(TRACE_MASKF,"Len of a line from DFCFilePathTrmFile is 0");
				continue;
			}
	// Ignore the line starting with #
			if (line.substring(0,1).equals("#")) continue;
			String tmpStr = line.trim();
			blankPos = tmpStr.indexOf((int)' ');
			// A line with no space after trimming has no path, and this includes a line of blanks,
			// since only empty lines are skipped. The reader is closed before throwing.
			if (blankPos == -1 ) {
				fRead.close();
				Trace.trace(TRACE_MASKF,"DFC qry path file = ["+defFn+"] has an error");
				Trace.trace(TRACE_MASKF,"DFC qry path data in error =["+tmpStr+"]");
				hexc = new HException ("DFC qry path file="+
					"["+defFn+"]. Its contents has an error. Error line=["+tmpStr+"]");
				new FrameworkLog(_logInfo, ERRID_0412, hexc).log();
				throw hexc;
			}
			dfcMask.add(tmpStr.substring(0,blankPos).trim());
			tmpStr = tmpStr.substring(blankPos).trim();
			blankPos = tmpStr.indexOf((int)' ');
			if (blankPos != -1 ) {
				// Everything after the second field is option text, upper-cased, so either "c" or
				// "C" anywhere in it enables directory creation.
				String aOption = tmpStr.substring(blankPos).toUpperCase();
				tmpStr = tmpStr.substring(0,blankPos).trim();
				if (aOption.indexOf((int)'C') != -1) {
					String tmpPath;
					// The path is non-empty here because the trimmed line ends in a non-blank. A
					// leading * is resolved only to create the directory; dfcPath still receives
					// the unresolved form.
					if (tmpStr.substring(0,1).equals("*"))
						tmpPath = useDefMask(defFn, tmpStr);
					else
						tmpPath = tmpStr;
					Trace.trace(TRACE_MASKF,"Path =["+tmpPath+"] has directory creation enabled.");
					File dirPath = new File(tmpPath);
					if (dirPath.exists())
						Trace.trace(TRACE_MASKF,"Path =["+tmpPath+"] already exists.");
					else {
						dirPath.mkdirs();
						Trace.trace(TRACE_MASKF,"Path =["+tmpPath+"] has been created.");
					}
				}
			}
			dfcPath.add(tmpStr);
		} 
		} finally {
			fRead.close();
		}
	}

/**
<XMP>
Gets a file path based on the file name.
</XMP>
*/
    public static String getFilePath (String defFn, String fn,
			ArrayList dfcMask, ArrayList dfcPath) throws HException {
		QueryFilePath qryFilePath = new QueryFilePath(fn, dfcMask, dfcPath);
		String filePath = qryFilePath.getFilePath();
		if (filePath.length() == 0) {
			Trace.trace(TRACE_MASKF,"Error: No path found for the file =["+
				fn+"].");
			HException hexc = new HException ("No path found for the file =["+fn+"]");
			new FrameworkLog(_logInfo, ERRID_0415, hexc).log();
			throw hexc;
		}
		
		if (filePath.substring(0,1).equals("*")) 
		       filePath = useDefMask(defFn, filePath);

		Trace.trace(TRACE_MASKF,"This is the filePath=["+filePath+ "] for the file=["+fn+"]");
		// Separators are converted last, because useDefMask above looks for '/' in the path.
		filePath =filePath.replace('/', File.separatorChar);
		return filePath;
	}

	// Replaces the leading wild card with the directory of the DFC query path file.
	private static String useDefMask(String defFn, String filePath) throws
		HException {
		// Only '/' counts as a separator, so a defFn with no '/' is rejected with ERRID_0414.
		int idx=defFn.lastIndexOf("/");
		if (idx == -1 ) {
			Trace.trace(TRACE_MASKF,"Error: No path specified for the DFC query path file =["+
				defFn+"]");
			HException hexc = new HException ("No path specified for the DFC query path file="+
				"["+defFn+"]");
			new FrameworkLog(_logInfo, ERRID_0414, hexc).log();
			throw hexc;
		}
		if (filePath.length() > 1 && filePath.substring(1,2).equals("/"))
			filePath = defFn.substring(0,idx)+filePath.substring(1);
		else
			filePath = defFn.substring(0,idx+1)+filePath.substring(1);
		return filePath;
	}
}
