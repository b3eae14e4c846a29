/*
 * Loads a VPD diskette file whole into a String at construction, turning NUL bytes into blanks,
 * and exposes the File and the text. A read failure is logged at info level with FILE_ERROR inside
 * readAndConvertData and logged again by the constructor, which then swallows it. The content is
 * then left empty, so exists() reports false. checkForValidData() returns true here, and its trace
 * text says subclasses override it.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The VpdDisketteFile class.
 */
public class VpdDisketteFile implements VpdDisketteErrorIds {

	private static final String TRACE_MASKT = "XRASDIST"; // $NON-NLS-1$

	private static final String TRACE_MASKF = "XRASDISF"; // $NON-NLS-1$

	private static final String TRACE_MASKD = "XRASDISD"; // $NON-NLS-1$

	/**
	 * This log info is shared by the constructor and by readAndConvertData failures.
	 */
	private static FrameworkClassLogInfo logInfo = 
		new FrameworkClassLogInfo((byte) 97,
				"DisketteFile"); // $NON-NLS-1$
	
	/**
	 * The file is assigned before the read is attempted, so getFile() returns it even when reading
	 * failed.
	 */
	protected File file;
	protected String content;

	/**
	 * Reads the diskette file at the given path, replacing NUL bytes with blanks.
	 * 
	 * @param source path of the diskette file
	 */
	public VpdDisketteFile(String source) {
		Trace.trace(TRACE_MASKD, "-> VpdDisketteFile ctor "); // $NON-NLS-1$
		try
		{
			file = new File(source);
			// The empty string is set first so content is never null if readAndConvertData throws.
			content = new String();
			ByteArrayOutputStream bytes = readAndConvertData(source);
			// ByteArrayOutputStream.toString() decodes with the platform default charset.
			content = bytes.toString();
			bytes.close();
		}
		catch (Exception exc)
		{
			Trace.trace(TRACE_MASKF,
					"reading vpdDiskette File failed " + exc.getMessage()); //$NON-NLS-1$
			HException rexc = new HException(
					"Read and Convert Reassign Diskette File failed"); // $NON-NLS-1$
			FrameworkLog log = new FrameworkLog(logInfo, FILE_ERROR,
					rexc);
			log.log(FrameworkLogAttributes.INFO_LOG);
		}

		Trace.trace(TRACE_MASKD, "content  = " + content); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "<- VpdDisketteFile ctor "); //$NON-NLS-1$
	}

	public boolean checkForValidData() {
		Trace.trace(TRACE_MASKT,
				"<> checkForValidData() has to be overwritten by subclasses"); //$NON-NLS-1$
		return true;
	}

	public boolean exists() {
		Trace.trace(TRACE_MASKT, "<> exists() "); //$NON-NLS-1$
		// Both conditions must hold, so a zero-length file and a failed read both give false.
		if (file.exists() && (content.length() != 0)) {
			return true;
		}
		return false;
	}

	public String getContent() {
		return content;
	}

	public File getFile() {
		return file;
	}

	/**
	 * @param source path of the file to read
	 * @return the file bytes with NUL bytes replaced by blanks
	 * @throws HException if the file cannot be read
	 */
	private ByteArrayOutputStream readAndConvertData(String source)
	throws HException {
		Trace.trace(TRACE_MASKD, "-> readAndConvertData()"); //$NON-NLS-1$
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		InputStream input = null;
		try
		{
			input = new FileInputStream(source);
			File file1 = new File(source);
			// The buffer is sized from the file length at the time of the call, narrowed to int.
			byte[] buf = new byte[(int) file1.length()];

			input.read(buf);
			for (int i = 0; i < buf.length; i++) {
				// For example, bytes 41 00 42 become 41 20 42, so the text reads "A B".
				buf[i] = buf[i] == (byte) 0 ? (byte) ' ' : buf[i];
			}
			content.write(buf);
			Trace.trace(TRACE_MASKD, "buf =" + buf.toString()); //$NON-NLS-1$
			input.close();
		} catch (Exception exc) {
			System.out.println("caught exception: " + exc.getMessage()); //$NON-NLS-1$
			Trace.trace(TRACE_MASKF,
					"Read Reassign HMC Diskette file failed"); //$NON-NLS-1$
			HException rexc = new HException(
					"Read Reassign Diskette File failed"); //$NON-NLS-1$
			FrameworkLog log = new FrameworkLog(logInfo, FILE_ERROR,
					rexc);
			log.log(FrameworkLogAttributes.INFO_LOG);
			// The rethrow reaches the constructor's catch, which writes a second info entry.
			throw (rexc);
		} finally {
			// The stream is closed here on the failure path as well; a close error is only traced.
			if (input != null) {
				try {
					input.close();
				} catch (Exception closeExc) {
					Trace.trace(TRACE_MASKF,
							"closing diskette file failed " + closeExc.getMessage()); //$NON-NLS-1$
				}
			}
		}

		Trace.trace(TRACE_MASKD, "<- readAndConvertData()"); //$NON-NLS-1$
		return content;
	}

}
