package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.util.Collection;
import java.util.Iterator;

/**
 * The request body to download a list of fixpacks.
 */
public class FixpackDownloadRequestBody
extends XFrameRsfRequestBody {
	
	private static final String
		TRACE_MASKT = "XRSFIP T",		// Trace method tracing
		TRACE_MASKF = "XRSFIP F",		// Trace failure paths
		TRACE_MASKD = "XRSFIP D";		// Trace data details
	
	/** 
	 * Attribute name for the directory in which to place files downloaded via RSF
	 */
    public static final String STAGING_DIRECTORY = "Staging Directory";
    
	/**
	 * Serialized form; it keeps the fixpack list reference so a restored request sends the same
	 * files.
	 */
	private static class Persistent implements PersistentData {
		PersistentData parentData;
		Collection fixpackList;
		int version = 0;
		private static final long serialVersionUID =1L;
	}
	
	/** List of fixpack file names */
	Collection fixpackList = null;
	/**
	 * These fix the MCA name layout PPPPPPP_FFF_DDD.xxx that convertFileName checks and slices.
	 */
	private final static int
		fileNameLength = 19,		// length of the 3 part file name including extension
		firstUnderscoreIndex = 7,	// index of the first underscore
		secondUnderscoreIndex = 11;	// index of the second underscore
	
	/**
	 * Default Constructor.
	 * 
	 */
	public FixpackDownloadRequestBody() {
		// 'D' with function '1' marks a download. FixpackListRequestBody uses 'D' with '0'.
		functionUserid = 'D';
		functionId = '1';
	}
	
	/**
	 * Constructs an FixpackDownloadRequestBody from persistent data.
	 * 
	 * @param data The persistent data for this class
	 */
	public FixpackDownloadRequestBody(PersistentData data) {
		super(((Persistent)data).parentData);
		fixpackList = ((Persistent)data).fixpackList;
	}
	
	
	/**
	 * Gets this instance's persistent data for this class.
	 * 
	 * @return This instance's persistent data
	 */
	public PersistentData getPersistentData() {
		Persistent result = new Persistent();
		result.parentData = super.getPersistentData();
		result.fixpackList = fixpackList;
		return (PersistentData)result;
	}
	
	/**
	 * Sets the fixpack list.
	 * 
	 * @param fixpacks Collection of strings containing fixpack names
	 * 
	 * @throws IllegalArgumentException Thrown if the collection is null or empty
	 */
	public void setFixpackList(Collection fixpacks)
	throws IllegalArgumentException {
		// A null or empty list is rejected here, and isValid repeats the check for lists restored
		// from persistent data.
		if(fixpacks == null || fixpacks.isEmpty())
			throw new IllegalArgumentException();
		
		// The collection is kept as given, so later changes by the caller appear in the request.
		fixpackList = fixpacks;
	}
	
	
	/**
	 * Gets the fixpack list passed in setFixpackList
	 * 
	 * @return Collection of strings containing fixpack names
	 */
	public Collection getFixpackList() {
		return fixpackList;
	}
	
	/**
	 * Checks that the Staging Directory is assigned and that the fixpack list
	 * exists.
	 * 
	 * @return true if the Staging Directory is assigned and if the fixpack list
	 * exists
	 */
	public boolean isValid() {		
		
		if (!super.isValid())
			return false;
		
		if (getAttribute(STAGING_DIRECTORY) == null)
			invalidMessage = "No staging directory specified.";
		
		else if (fixpackList == null || fixpackList.isEmpty())
			invalidMessage = "No fixpack list specified.";
		
		else
			return true;
		
		Trace.trace(TRACE_MASKF,
				"FixpackDownloadRequestBody.isValid: " + invalidMessage);
		return false;
		
	}
	
	
	/**
	 * Builds the fixpack file list in XML Tag format.
	 * Example output:
	 * <FIXPACKS>
	 *   <FP>I1234567001 002</FP>
	 *   <FP>C1234567001 003</FP>
	 * </FIXPACKS>
	 *
	 * @param fixpackList The list of fixpack files.
	 * @param toString Indicates if the list should be formatted for toString().
	 * When formatting for toString, the tags and each entry in the list will
	 * appear on a separate line.
	 * 
	 * @return A String containing the Fixpack File List in XML Tag format.
	 * 
	 * @throw ClassCastException Thrown, when formatting for toString(), if the
	 *        list of Fixpacks contains non-String objects  
	 */
	protected String buildFixpackFileListXmlFormat (
			Collection fixpackList, boolean toString)
	throws  ClassCastException {
		// No list gives an empty string, with not even the FIXPACKS tags.
		if(fixpackList == null || fixpackList.isEmpty())
			return "";
		
		StringBuffer buffer = new StringBuffer("<FIXPACKS>");
		if (toString)
			buffer.append('\n');
		
		// An IllegalArgumentException from convertFileName is not caught and leaves this method in
		// both modes.
		try {
			for (Iterator files = fixpackList.iterator(); files.hasNext(); ) {
				// Convert each fixpack file name to the correct RSF format
				String currentFile =convertFileName((String)files.next());
				if (toString)
					buffer.append( "  ");
				buffer.append("<FP>" +  currentFile + "</FP>");
				if (toString)
					buffer.append('\n');
			}
		} catch (ClassCastException cce) {
			// For the transfer format, a non-String entry ends the loop. The tag is still closed
			// and holds only the entries built so far.
			Trace.trace(TRACE_MASKF,
            "List of fixpacks contains a non-String object");
            if (toString)
				throw cce;
		}
		
		buffer.append("</FIXPACKS>");
		if (toString)
			buffer.append('\n');
		
		return buffer.toString();
	}
	
	
	/**
	 * Converts the fixpack filename in MCA format to RSF format. The MCA
	 * filename is 19 characters long: a 7 character prefix, an underscore,
	 * 3 characters, an underscore, 3 characters and a .rpm or .xml suffix.
	 * The RSF form is 'I' (.rpm) or 'C' (.xml), followed by the prefix, the
	 * first 3 characters, a blank and the last 3 characters.
	 * 
	 * @param inputFileName A fixpack filename in MCA format
	 * 
	 * @return The fixpack filename in RSF format
	 * 
	 * @exception IllegalArgumentException Thrown if the filename has the wrong
	 *            length, format or suffix
	 */
	String convertFileName (String inputFileName)
	throws IllegalArgumentException {
		
		// Only the length, the two underscores and the suffix are checked; the other characters
		// are copied as they are.
		if (inputFileName.length() != fileNameLength)
			throw new IllegalArgumentException(
					"Error in fixpack file name '" + inputFileName +
					"': invalid filename length=" +
					inputFileName.length());
		
		if (inputFileName.charAt(firstUnderscoreIndex) != '_' ||
				inputFileName.charAt(secondUnderscoreIndex) != '_')
			throw new IllegalArgumentException(
					"Error in fixpack file name'" + inputFileName +
					"': invalid format not PPNNSS_FFF_DDD.xxx");
		
		// The suffix test ignores case. For example "ABCDEFG_001_002.rpm" becomes "IABCDEFG001
		// 002" (15 characters), and ".xml" gives a leading 'C' instead.
		if (inputFileName.substring(fileNameLength-4, fileNameLength).
				equalsIgnoreCase(".rpm"))
			return ("I" +
					inputFileName.substring(0, 7) +
					inputFileName.substring(8, 11) +
					" " +
					inputFileName.substring(12, 15));
		else if (inputFileName.substring(fileNameLength-4, fileNameLength).
				equalsIgnoreCase(".xml"))
			return ("C" +
					inputFileName.substring(0, 7) +
					inputFileName.substring(8, 11) +
					" " +
					inputFileName.substring(12, 15));
		else
			throw new IllegalArgumentException(
					"Error converting fixpack name '" + inputFileName +
					"': invalid suffix:" +
					inputFileName.substring(fileNameLength-4));
	}
	
	
	/**
	 * Gets the XmlTransferFormat of this instance.
	 * 
	 * @return The String containing the XmlTransferFormat of this instance.
	 */
	public String toXmlTransferFormat () {
		
		// The order is userid and function, then the common attributes, then the fixpack list.
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		
		// common XFrameDev attributes 
		buffer.append(super.toXmlTransferFormat());
		
		// false selects the compact form and stops at a non-String entry instead of throwing.
		buffer.append(buildFixpackFileListXmlFormat(fixpackList, false));
		
		return buffer.toString();
	}
	
	
	/**
	 * Gets a string representation of this instance. Each attribute of this
	 * instance is rendered as an attribute - value pair in the string object
	 * created by this method.
	 * 
	 * @return String representation of this class instance
	 * 
	 **/
	public String toString() {
		
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		
		// common XFrameDev attributes 
		buffer.append(super.toString());
		
		// true puts the tags and each entry on separate lines and rethrows ClassCastException.
		buffer.append(buildFixpackFileListXmlFormat(fixpackList, true));
		
		return buffer.toString();
	}
}
