package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.base.rsf.requests.FormattedRequestData;
import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.base.settings.acctinfo.AccountInfo;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The request body to report an ESS storage problem.
 */
public class EssStorageProblemRequestBody extends XFrameRsfRequestBody
implements EssStorageProblemAttributes, FormattedRequestData {
	
	private static final String
		TRACE_MASKT = "XRSFMM T",		// Trace method tracing
		TRACE_MASKF = "XRSFMM F",		// Trace failure paths
		TRACE_MASKD = "XRSFMM D";		// Trace data details
	
	/**
	 * Serialized form used to rebuild a request through the PersistentData constructor; it carries
	 * the customer fields as well, so a restored request keeps the values taken in
	 * getCustomerInfo.
	 */
	private static class Persistent implements PersistentData {
		PersistentData parentData;
		RsfMachineInfo failingMachInfo;
		String customerName;
		String customerPhone;
		int version = 0;
		private static final long serialVersionUID =1L;
	}
	
	// Device info of the failing machine. Must be assigned prior to building
	private RsfMachineInfo failingMachInfo = null;
	// Customer info. Set in getCustomerInfo()
	private String customerName;
	private String customerPhone;
	
	/**
	 * The static block widens this to 192 spaces; the padding substrings below take at most 72
	 * characters, so they stay in range.
	 */
	private static String blanks = "                                ";
	private static String EBCDIC = "Cp500";
	private static int neg = 0xFFFFFF00; // -256, used to flip bit 8 and higher
	/**
	 * 102 lines of 72 characters make 7344 characters. That is 24 lines (1728) in the main block
	 * plus three comfile blocks of 26 lines (1872) each.
	 */
	private static final int MAXLINES = (26 * 3) + 24;
	private static byte[] nulls ={0,0,0,0,0,0,0,0};
	/**
	 * Eight zero characters; two-character substrings of this serve as the NUL pairs in the record
	 * headers.
	 */
	private static String nullBytes = new String(nulls);
	private static char nullByte = nullBytes.charAt(0);
	
	static {
		// Widen blanks to 192 spaces
		blanks = blanks + blanks + blanks + blanks + blanks + blanks;
	}
	
	
	/**
	 * Default Constructor.
	 * 
	 */
	public EssStorageProblemRequestBody() {
	}
	
	
	/**
	 * Constructs an EssStorageProblemRequestBody from persistent data.
	 * 
	 * @param data The persistent data for this class
	 */
	public EssStorageProblemRequestBody(PersistentData data) {
		// data must come from getPersistentData of this class, otherwise the cast throws
		// ClassCastException.
		super(((Persistent)data).parentData);
		failingMachInfo = ((Persistent)data).failingMachInfo;
		customerName = ((Persistent)data).customerName;
		customerPhone = ((Persistent)data).customerPhone;
	}
	
	
	/**
	 * Gets this instance's persistent data.
	 * 
	 * @return This instance's persistent data
	 */
	public PersistentData getPersistentData() {
		Persistent result = new Persistent();
		result.parentData = super.getPersistentData();
		result.failingMachInfo = failingMachInfo;
		result.customerName = customerName;
		result.customerPhone = customerPhone;
		return (PersistentData)result;
	}
	
	
	/**
	 * Checks that the Reason, Side, Severity and Mode have been assigned and
	 * that the failing machine has been initialized.
	 * 
	 * @return true if all of them have been assigned, false otherwise
	 */
	public boolean isValid() {
		
		// The checks run in a fixed order, so only the first missing item is reported in
		// invalidMessage.
		if (!super.isValid())
			return false;
		
		if (getAttribute("Reason") == null)
			invalidMessage = "No reason specified in attribute list";
		
		else if (getAttribute("Side") == null)
			invalidMessage = "No side specified in attribute list";
		
		else if (getAttribute("Severity") == null)
			invalidMessage = "No severity specified in attribute list";
		
		else if (getAttribute("Mode") == null)
			invalidMessage = "No mode specified in attribute list";
		
		else if (failingMachInfo == null) {
			invalidMessage = "Failing Machine has not been initialized";
		}			
		else {
			// Validation has a side effect: a valid request reloads the customer name and phone
			// and fills in Date and Time if they are absent.
			getCustomerInfo();	
			return true;
		}
		
		Trace.trace(TRACE_MASKF,
				"EssStorageProblemRequestBody.isValid: " + invalidMessage);
		return false;
		
	}
	
	/**
	 * Assigns the machine information of the failing device prior to reporting.
	 * 
	 * @param deviceInfo The RsfMachineInfo of the failing device
	 */
	public void setFailingDeviceInfo(RsfMachineInfo deviceInfo) {
		failingMachInfo = deviceInfo;
	}
	
	/**
	 * Gets the failing device information.
	 * 
	 * @return The RsfMachineInfo of the failing device
	 */
	public RsfMachineInfo getFailingDeviceInfo() {
		return failingMachInfo;
	}
	
	/**
	 * Builds the Data Text Lines portion of the message. Returns a string object 
	 * containing the Data Text Lines
	 * 
	 * @param textLines string[] The Data Text Lines. Note that Data Text Lines
	 * that are less than 72 characters are automatically padded out with
	 * spaces.
	 *           
	 * @return Returns a string containing the fully formatted Data Text Lines.
	 *         
	 * @throws IllegalArgumentException Thrown if there are too many lines or
	 *         a Data Text Line is longer than 72 characters
	 */
	public static String buildDataLines(String textLines[])
	throws IllegalArgumentException {
		
		// 102 lines is the most that the main block and three comfile blocks can hold.
		if (textLines.length > MAXLINES)
			throw new IllegalArgumentException(
					"Problem report notelog contains " + textLines.length
							+ " lines.  Only 26*3+24 or less allowed.");
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < textLines.length; i++) {
			
			int textLength = textLines[i].length();
			if (textLength> 72)
				throw new IllegalArgumentException(
						"Data text line, " + i
								+ " greater than 72 characters long");
			buffer.append(textLines[i]);
			// Pads every line to exactly 72 characters, so line i starts at i*72. An empty array
			// yields an empty string.
			buffer.append(blanks.substring(0, 72 - textLength));
		}
		String retval = buffer.toString();
		Trace.trace(TRACE_MASKD,
				"EssStorage buildDataLines: " + retval);
		return retval;
		
	}
	
	/**
	 * Obtains the length of the data string adjusted to a boundary of 72
	 * (ie getDataLength("abc") returns 72).
	 * 
	 * @param data the data string to find the length of
	 * 
	 * @return The adjusted length
	 */
	private static int getDataLength(String data) {
		if (data == null) {
			return 72;
		}
		// Trailing whitespace is not counted. A null or all-blank string still counts as one
		// 72-character line.
		int index = data.length() - 1;
		boolean found = false;
		while (index >= 0) {
			if (!Character.isWhitespace(data.charAt(index))) {
				found = true;
				break;
			}
			index--;
		}
		if (!found)
			return 72;
		int length = index + 1;
		int mod = length % 72;
		// Rounds up to whole lines, e.g. 73 significant characters give 144 and 72 give 72.
		int retval = mod == 0? length : length+72-mod;
		Trace.trace(TRACE_MASKD,
				"EssStorage: data length=" + retval);
		return retval;
	}
	
	/**
	 * Obtains the customer info from the account settings, stores the info
	 * and initalizes needed attributes
	 */
	private void getCustomerInfo() {
		AccountInfo acctInfo = BaseTower.getBaseTower().getAccountSettings();
		customerName = acctInfo.getContact();
		customerPhone = acctInfo.getVoiceNumber();
		
		// One Date serves both fields so they describe the same instant. Each format yields 8
		// characters, matching the width 8 used in buildData.
		Date date = new Date();
		if (getAttribute("Date") == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
			putAttribute("Date", sdf.format(date));
		}
		if (getAttribute("Time") == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			putAttribute("Time", sdf.format(date));
		}
	}
	
	/**
	 * Returns the string containing all information to report a Storage
	 * Problem, including the Machine Information Data Block
	 * as well as the Problem Report Data Block.
	 * 
	 *@return The String containing all problem information
	 */
	public String buildData() {
		RsfMachineInfo mach = getReportingMachineInfo();
		
		// Fields are fixed width and separated by headerString (two NULs and two blanks), so each
		// width below is part of the record layout.
		StringBuffer data = new StringBuffer(blanks.substring(0, 31));
		String nulString = nullBytes.substring(0, 2);
		String headerString = nulString + "  ";
		
		// Data Id/Length of data
		data.append(nullBytes.substring(0, 2));
		data.append(headerString);
		// Machine Information Type
		data.append("02");
		data.append(headerString);
		// Data Text Lines Type
		data.append("01");
		data.append(headerString);
		// Machine Information Data Block
		data.append(RetainUtils.fixedLengthTextString(mach.getMachineType(), 4));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(mach.getMachineModel(), 3));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(mach.getMachineSerial(), 7));
		data.append(headerString);
		data.append(
				RetainUtils.fixedLengthTextString(failingMachInfo.getMachineType(), 4));
		data.append(headerString);
		data.append(
				RetainUtils.fixedLengthTextString(failingMachInfo.getMachineModel(), 3));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString (
				failingMachInfo.getMachineSerial(), 7));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(customerName, 20));
		data.append(headerString);
		data.append("NOCLOSE");
		data.append(headerString);
		data.append("01");
		data.append(headerString);
		// Problem Report Data Block
		data.append(RetainUtils.fixedLengthTextString(getAttribute("Side"), 1));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(getAttribute("Mode"), 4));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(getAttribute("Date"), 8));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(getAttribute("Time"), 8));
		data.append(headerString);
		data.append(RetainUtils.fixedLengthTextString(customerPhone, 19));
		data.append(headerString);
		data.append(
				RetainUtils.fixedLengthTextString(getAttribute("Reason"), 42));
		data.append(headerString);
		data.append(
				RetainUtils.fixedLengthString(
						getAttribute("Severity"), 2, false, '0'));
		
		String dataLines = getAttribute("Data");
		// The length is taken from the full Data text before truncation, so it also covers the
		// part sent in comfile blocks.
		int totLength = getDataLength(dataLines);
		if (dataLines == null)
			dataLines = "";
		// The main block holds at most 1728 characters (24 lines of 72). The rest goes out through
		// buildDataLineComfile.
		int dataLength = Math.min(dataLines.length(), 1728);
		dataLines = dataLines.substring(0,dataLength);
		
		try {
		// The two length bytes are decoded with Cp500 and appended as two characters. If the
		// encoding is unavailable, nothing is appended.
		data.append(new String(calcLength(totLength), EBCDIC));
		} catch (UnsupportedEncodingException uee) {}
		data.append("  ");
		data.append(RetainUtils.fixedLengthTextString(dataLines, 1728));
		String stringData = data.toString();
		// Traces the header and only the first 72 data characters (1728 - 1656).
		int printLength = stringData.length() - 1656;
		try {
		Trace.trace(TRACE_MASKD,
				"Data:\n" +
				RsfHexadecimal.buildHexadecimalString(
						stringData.getBytes(EBCDIC), 0, printLength) +
				"\n" +
				stringData.substring(0, printLength));
		} catch (Exception e) {}
		return stringData;
	}
	
	/**
	 * Returns the string containing a Comfile-formatted 	
	 * Data Text Lines Data Block, used for additional comfile.
	 * 
	 *@param number The number of the comfile block
	 *@return The String containing Data Text Lines in comfile format
	 */
	public String buildDataLineComfile(int number) {
		
		StringBuffer data = new StringBuffer(blanks.substring(0, 31));
		String nulString = nullBytes.substring(0, 2);
		String headerString = nulString + "  ";
		
		// Data Id/Length of data
		data.append(nullBytes.substring(0, 2));
		data.append(headerString);
		// Reserved
		data.append(nullBytes.substring(0, 2));
		// data text lines
		String dataLines = getAttribute("Data");
		if (dataLines == null)
			dataLines = "";
		// Block 2 covers characters 1728 to 3599, block 3 covers 3600 to 5471, and block 4 ends at
		// 7344, the MAXLINES limit.
		int minIndex = (1728 + ((number - 2)* 1872));
		int maxIndex = minIndex + 1872;
		int dataMax = Math.min(dataLines.length() - minIndex, maxIndex - minIndex);
		// Data that ends before this block starts gives an empty, blank-padded block whose length
		// field still reads 72.
		if (dataMax <= 0) {
			dataLines = "";
		} else {
			dataLines = dataLines.substring(minIndex, dataMax +minIndex);
		}
		try {
		data.append(new String(calcLength(getDataLength(dataLines)),EBCDIC));
		} catch (UnsupportedEncodingException uee) {}
		data.append("  ");
		data.append(RetainUtils.fixedLengthTextString(dataLines, 1872));
		// Data ID
		data.append(headerString);
		// Reserved
		data.append(blanks.substring(0, 12));
		
		String retval = data.toString();
		try {
		Trace.trace(TRACE_MASKD,
				"EssStorageRequest send extra data:\n" +
				RsfHexadecimal.buildHexadecimalString(
						retval.getBytes(EBCDIC), 0, 50) +
				"\n" +
				retval.substring(0, 55));
		} catch (Exception e) {}
		
		return retval;
		
	}
	
	
	/**
	 * Gets a string representation of this instance, followed by the
	 * failing machine information if it has been set.
	 * 
	 * @return String representation of this class instance
	 */
	public String toString() {
		StringBuffer buffer =  new StringBuffer(super.toString());
		
		if(failingMachInfo != null)
			buffer.append(failingMachInfo.toString());

		return buffer.toString();
	}
	
	private static byte assignByte(int i) {
		if (i <= 127)
			return (byte)i;
		else {
			return (byte)(i | neg);
		}
	}
	
	/**
	 * Two-byte length, high byte first, e.g. 1728 gives 0x06 0xC0 and 7344 gives 0x1C 0xB0.
	 */
	static private byte[] calcLength (int length) {
		
		byte[] byteLength = new byte[2];
		byteLength[0] = (byte)(length / 256);
		byteLength[1] = (byte)(length % 256);
		return byteLength;
	}
}
