package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Master Console Survey file result
 */
public class SurveyFileResult implements Serializable {

	// Trace Masks
	private static final String TRACE_MASKT = "JUCODECT"; // trace method
														  // calls/returns only
	private static final String TRACE_MASKF = "JUCODECF"; // trace output
														  // messages only
	private static final String TRACE_MASKD = "JUCODECD"; // trace data
														  // instrumentation
														  // only
	private Vector surveyRecords;
	private String record;

	private static char doubleQuote = '\"';
	private static String blank = " ";
	public static String notFound = " ";

	public SurveyFileResult() {
		surveyRecords = new Vector(200);
	}

	/**
	 * Method to return pieces of information within a particular line of output
	 */
	public String getValue(String line, String attribute) {
		int begin; // begin index
		int end; // end index
		String key = blank; // key we seek
		String fkey = blank; // key we seek with leading space

		// Prepend a space before desired key, in some cases like
		// "REC" we actually
		// want to start with the beginning of the line.
		if (attribute.equals("REC"))
			fkey = attribute;
		else
			fkey = blank + attribute;
		// Except for REC, the key must be preceded by a blank, so "LEVEL" does not match inside
		// "XLEVEL=". REC is matched anywhere, including at the start of the line.
		begin = line.indexOf(fkey + "=");
		if (begin == -1) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Input key " + attribute
						+ " not found");
			}
			// Callers detect a missing key by comparing against notFound, which is a single blank,
			// not null.
			return notFound;
		}
		// Finds the '=' that belongs to the key just matched, because that match already includes
		// it.
		begin = line.indexOf("=", begin);
		if (begin == -1) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Input key " + attribute
						+ " not found");
			}
			return notFound;
		}
		// Skip the equals sign
		begin++;
		// is it beginning with a "?
		if (begin < line.length() && line.charAt(begin) == doubleQuote) { // if so, locate trailing
													// quote mark
			begin++;
			end = line.indexOf(doubleQuote, begin);
			// unterminated quoted value runs to the end
			if (end == -1)
				end = line.length();
		}
		// Nope, locate blank space
		else {
			end = line.indexOf(blank, begin);
			// last value on the line runs to the end
			if (end == -1)
				end = line.length();
		}
		return line.substring(begin, end);
	}

	public void saveRecord(String line) {
		surveyRecords.add(line);
	}

	public String getRecord(int index) {
		return (String) surveyRecords.get(index);
	}

	public int size() {
		return (surveyRecords.size());
	}

	/*
	 * Method to return an Survey record, given a pass in array index number
	 */
	public String findRecordIndex(int index) {
		return (String) surveyRecords.elementAt(index);
	}

	/**
	 * Method to find output associated with the given MTMS
	 */
	public String findRecordMTMS(String MTMS) {
		Enumeration e;
		String record = null;
		String fld;
		boolean found = false;

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "Searching for MTMS " + MTMS + " in Survey");
		}
		// Scan vector for the first match where the MTMS field
		// meets the input criteria
		e = surveyRecords.elements();
		while (e.hasMoreElements() & !found) {
			String s = (String) e.nextElement();
			// This is a prefix match, so MTMS "AB" also accepts a record starting "MTMS=ABC". The
			// first such record in saved order wins.
			if (s.startsWith("MTMS=" + MTMS)) {
				record = s;
				found = true;
			}
		}
		if (found) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Record has been found for  MTMS "
						+ MTMS);
			}
			return record;
		} else {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "No record found for " + MTMS);
			}
			return null;
		}
	}
}
