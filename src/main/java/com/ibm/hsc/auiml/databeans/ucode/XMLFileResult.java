/*
 * Holds the lines of an XML file in the order saveLine receives them and reads fixpack names from
 * them with a forward cursor. Each getFixpackName call scans from the cursor for the next line
 * containing the fixpack tag, returns the quoted value and moves the cursor past that line, so
 * repeated calls yield successive names and then "".
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Vector;

/**
 * MCDL XML file result
 */
public class XMLFileResult implements Serializable {
	// Trace Masks
	private final static String TRACE_MASKT = "JUCODECT"; // trace method
														  // calls/returns only
	private final static String TRACE_MASKF = "JUCODECF"; // trace output
														  // messages only
	private final static String TRACE_MASKD = "JUCODECD"; // trace data
														  // instrumentation
														  // only
	private Vector xmlRecords;
	/**
	 * Index of the next line getFixpackName scans; dump also starts here.
	 */
	private int lineNum = 0;
	private String returnRecord = "";

	private static char doubleQuote = '\"';
	private static String blank = " ";

	public static String notFound = " ";

	private static String fixpackId = "<fixpack name";

	public XMLFileResult() {
		xmlRecords = new Vector(200);
	}

	public String getFixpackName() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> XMLFileResult.getFixpackName("+this.lineNum+")");				
		}
		returnRecord = "";

		for ( int i = lineNum; i < xmlRecords.size(); i++ ) {
			String line="";
			int beginIndex=0;
			int endIndex=0;
			line = getLine(i);
			if ( line.indexOf(fixpackId) > -1 ) {	
				// Uses the line's first two double quotes, so <fixpack name="FP1"> yields FP1.
				beginIndex=line.indexOf(doubleQuote);
				endIndex=line.indexOf(doubleQuote,beginIndex+1);
				returnRecord = line.substring(beginIndex+1,endIndex);
				lineNum=i+1;

				// Setting i to the size ends the loop after the first match.
				i=xmlRecords.size();
				
			}	
		}	

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- XMLFileResult.getFixpackName("+this.lineNum+")");				
		}
		return returnRecord;
	}

	public void dump ( ) {
		for ( int i = lineNum; i < xmlRecords.size(); i++ ) {
			Trace.trace(TRACE_MASKT, "XMLFileResult("+i+")="+getLine(i));
		}
	}
	public void saveLine(String line) {
		xmlRecords.add(line);
	}

	public String getLine(int index) {
		return (String) xmlRecords.get(index);
	}
	public int size() {
		return (xmlRecords.size());
	}
}
