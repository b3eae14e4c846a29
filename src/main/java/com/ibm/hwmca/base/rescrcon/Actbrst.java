/*
 * Reads the EC and version level fields from an ACTBRST file. The constructor runs extractLevels,
 * which calls convertData to copy the file into a temporary file under /tmp with NUL bytes turned
 * into spaces, reads the first line of that copy as text, and then deletes the copy. Any failure
 * surfaces as a RestoreException, so getEC and getVER are only reachable after a parse has run.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Actbrst {

	private String ec;
	private String ver;
	private String fileName;

	private final static String TRACE_MASKT = "XRCCACTT";
	private final static String TRACE_MASKF = "XRCCACTF";
	private final static String TRACE_MASKD = "XRCCACTD";

	/**
	 * Parsing happens here, so a constructed object already holds its levels; a failure aborts
	 * construction with a new RestoreException that keeps only the original message text.
	 */
	Actbrst(String fName) throws RestoreException {

	Trace.trace(TRACE_MASKT,"-> Actbrst.Actbrst()");

        /**
	 * The parameter contains the fully qualified path and name
         * that points to the ACTBRST file.
	 */
	fileName = fName;

	try {
		extractLevels();
	} catch (RestoreException rexc) {
		throw new RestoreException(rexc.getMessage());
	}

	Trace.trace(TRACE_MASKT,"<- Actbrst.Actbrst()");

	}

	private void extractLevels() throws RestoreException {

	Trace.trace(TRACE_MASKF,"-> Actbrst.extractLevels()");
        String line = null;
	BufferedReader br = null;
	String tmpName = null;

 	try {


	tmpName = convertData();
	br = new BufferedReader(new FileReader(tmpName));
        // Only the first line is parsed: indices 19 to 25 become ec (7 chars) and 39 to 43 become
        // ver (5 chars). A line shorter than 44 characters throws StringIndexOutOfBoundsException,
        // which the generic catch wraps, and an empty file leaves both fields null.
        if ((line = br.readLine()) != null) {
	Trace.trace(TRACE_MASKF,"extractLevels() - line: " + line);
            ec = line.substring(19,26);
	Trace.trace(TRACE_MASKF,"extractLevels() - ec: " + ec);

            ver = line.substring(39,44);
	Trace.trace(TRACE_MASKF,"extractLevels() - ver: " + ver);
        }
        br.close();

	} catch (FileNotFoundException fnfe) {
	Trace.trace(TRACE_MASKF,"extractLevels(): " + fnfe.getMessage());
	throw new RestoreException(fnfe.getMessage());
	} catch (IOException ioe) {
	Trace.trace(TRACE_MASKF,"extractLevels(): " + ioe.getMessage());
	throw new RestoreException(ioe.getMessage());
	} catch (Exception exc) {
	Trace.trace(TRACE_MASKF,"caught exception: " + exc);
	// A RestoreException thrown by convertData passes through unchanged; any other exception is
	// wrapped in one.
	throw (exc instanceof RestoreException) ? (RestoreException) exc : new RestoreException(exc);
	} finally {
	try { if (br != null) br.close(); } catch (IOException e) { }
	// The temporary copy is removed whether parsing succeeded or not.
	if (tmpName != null) new File(tmpName).delete();
	}
	Trace.trace(TRACE_MASKF,"<- Actbrst.extractLevels()");
	}

        private String convertData() throws RestoreException {

	Trace.trace(TRACE_MASKD,"-> Actbrst convertData()");
	InputStream input = null;
	OutputStream output = null;

	try {

	input = new FileInputStream (fileName);
	byte buf [] = new byte [input.available()];



	// The temp name is this object's hash code in decimal, so the catch block can rebuild the same
	// path for cleanup.
	String tempFile = new Integer(this.hashCode()).toString();
	output = new FileOutputStream ("/tmp/" + tempFile);

	
	input.read(buf);
	// Replace NUL bytes with spaces so the file can be read as text
	for(int ii = 0;ii<buf.length;ii++) {
		if(buf[ii] == 0) buf[ii] = 32;
	}
	output.write(buf);


 	input.close();
	output.close();

	Trace.trace(TRACE_MASKD,"<- Actbrst convertData()");

	return "/tmp/" + tempFile;


	
	
	} catch (Exception exc) {

	System.out.println("caught exception: " + exc.getMessage());
	RestoreException rexc = new RestoreException(exc);
	Trace.trace(TRACE_MASKF,"instantiateNonHdDevices: " + rexc.getMessage());
	// A partly written copy is deleted only if the output file had been opened.
	if (output != null) new File("/tmp/" + new Integer(this.hashCode()).toString()).delete();
	throw rexc;
	} finally {
	try { if (input != null) input.close(); } catch (IOException e) { }
	try { if (output != null) output.close(); } catch (IOException e) { }
	}
	}

	/**
	 * Returns null when the file had no first line.
	 */
	public String getEC() {
		return ec;
	}

	public String getVER() {
		return ver;
	}

	}
