package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.RsfFru;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.RsfUpdateableComponentInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the fixed-layout data area of a problem report, plus notelog messages and an XML FRU list
 * for tracing.
 */
public class I_P_ProblemReportRequestBody extends XFrameRsfRequestBody
	implements I_P_ProblemReportAttributes
{
	/**
	 * Inner class for persistent storage
	 *
	 */
	private static class Persistent implements PersistentData
	{
		/** Data from parent */
		PersistentData parentData;

		/** Failing device information */
		RsfMachineInfo failingMachInfo;
		
		/** Collection of actual FRUs called out by error log */
		Collection fruList;
		
		/** Date of the problem */
		Date problemDate;

		/** Current firmware release of system.  This is a 3 digit string like "023" */
		String firmwareRelease;

	    /** Map that associates update components to their levels.  Key is the EC number and the data */
	    /** is a java.lang.Integer */
		HashMap firmwareLevels;

		/** Path of the download staging directory */
		String stagingDirectory;
	
		/** Notelog data to be sent.  Collection of Strings containing notelog data */
		ArrayList notelogData;
		
		String contact;
		String voiceNumber;
		String voiceNumber2;
		String modemNumber;
		String modemNumber2;
		String streetAddress1;
		String streetAddress2;
		String streetAddress3;
		String cityState;
		String country;
		String postalCode;
		String company;
		
		/** Is this is a storage request or not */
		boolean storageRequest;

	    /** Indicates the persistent data version that is saved */
	    int version = 1;
		private static final long serialVersionUID = 1L;
	}
	
	// trace masks
	private final static String TRACE_MASKT = "XRSFXF T";
	private final static String TRACE_MASKF = "XRSFXF F";
	private final static String TRACE_MASKD = "XRSFXF D";
	
	/** Blank string.  Using this to improve performance during building */ 
	private static String blanks = "                                ";
	
	/** Character set encoding name for EBCDIC.  Used for getBytes calls */
	private static String EBCDIC = "Cp500";
	
	/** Preferred Media Type */
	public static final String PREFERRED_MEDIA_TYPE = "6321";
	
	/** Language code */
	public static final String LANGUAGE = "2924";

	/** The download data area name */
	static final String DOWNLOAD_DATA_AREA = "iqzmsupd.dat";
	
	/** The release level used for 1st announce */
	public static final String GA1_RELEASE_LEVEL = "001";
	
	/** Placeholder PMH number */
	public static final String PMH_PLACEHOLDER = "     ";
	
	/** Symptom Type for CC problem report */
	public static final char SYMPTOM_TYPE = '1';

	/** Mask used to sign extend values above 0x7f when casting to byte */
	private static int neg = 0xffffff00;
	private static byte[] nulls = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Callers take substrings of up to 8 characters, so the array must keep at least 8 zeros.
	 */
	private static String nullBytes = new String(nulls);
	private static char nullByte = nullBytes.charAt(0);
	
    /** Failing machine information */
	private RsfMachineInfo failingMachInfo = null;
	
	/** Collection of actual FRUs called out by error log */
	private Collection fruList = null;
	
	/** Date of the problem for both the header and data areas */
	private Date problemDate;
	
	/** Current firmware release of system.  This is a 3 digit string like "023" */
	private String firmwareRelease = null;
	
    /** Map that associates update component's EC numbers to their levels */
	private HashMap firmwareLevels = new HashMap();
	
    /** Collection of update information for the components of the managed object */
	private Collection updateLevels = new ArrayList();
	
	/** Path of the download staging directory */
	private String stagingDirectory;

	/** Field to contain the notelog.  The notelog is a collection of strings that will */
	/** be directly formatted into the event and sent */
	private ArrayList notelogData = null;
	
	/** The various customer name fields.  These are all retrieved from the customer contact */
	/** information. */
	private String contact;
	private String voiceNumber;
	private String voiceNumber2;
	private String modemNumber;
	private String modemNumber2;
	private String streetAddress1;
	private String streetAddress2;
	private String streetAddress3;
	private String cityState;
	private String country;
	private String company;
	private String postalCode;
	
	/** Is this is a storage request or not */
	private boolean storageRequest = false;
	
	/** Base value of the request modifier byte */
	static byte baseRequestModifier = 0x06;
	
	/**
	 * 0x80 is above the signed byte range, so assignByte stores it as -128, the high bit of the
	 * request modifier.
	 */
	static byte fruListTruncated = assignByte(0x80);

	/** Request modifier bits for the notelog and FCDP */
	static byte noteLogExists = 0x40;  ///< notelog exists;
	static byte fcdpExists = 0x20;  ///< FCDP exists;
	
	/** Value used for legacy notelog structure */
	static byte legacyNotelog = 0x00;
	
	/** Value used for extended log structure */
	static byte extendedNotelog = 0x40;
	
	/** Object used to format numbers */
	private static NumberFormat nf2 = NumberFormat.getInstance();
	private static NumberFormat nf4 = NumberFormat.getInstance();
	static
	{
	   // nf2 writes exactly two digits, so 7 becomes "07".
	   nf2.setMinimumIntegerDigits(2);
	   nf2.setMaximumIntegerDigits(2);
	   nf4.setMinimumIntegerDigits(4);
	   // With grouping off, a year is "2024" rather than "2,024". The block then grows blanks from
	   // 32 to 192 characters; the longest substring taken is 80, in buildNotelog.
	   nf4.setGroupingUsed(false);
	   
	   // just to make sure blanks are long enough
	   blanks = blanks + blanks + blanks + blanks + blanks + blanks;
	}
	
	/** Constructor for a non-storage request
	 */
	public I_P_ProblemReportRequestBody()
	{
		// The problem date defaults to construction time; setDate can replace it.
		problemDate = new Date();
		storageRequest = false;
	}

	/** Constructor for a storage or non-storage request
	 *  @param newStorageRequest true if this is a storage request
	 */
	public I_P_ProblemReportRequestBody(boolean newStorageRequest)
	{
		problemDate = new Date();
		setStorageRequest(newStorageRequest);
	}
	
	/** Constructor used for persistent storage
	 *  @param data Persistent data to initialize from
	 */
	public I_P_ProblemReportRequestBody(PersistentData data)
	{
		super(((I_P_ProblemReportRequestBody.Persistent)data).parentData);
		failingMachInfo = ((I_P_ProblemReportRequestBody.Persistent)data).failingMachInfo;
		fruList = ((I_P_ProblemReportRequestBody.Persistent)data).fruList;
		problemDate = ((I_P_ProblemReportRequestBody.Persistent)data).problemDate;
		firmwareRelease = ((I_P_ProblemReportRequestBody.Persistent)data).firmwareRelease;
		firmwareLevels = ((I_P_ProblemReportRequestBody.Persistent)data).firmwareLevels;
		stagingDirectory = ((I_P_ProblemReportRequestBody.Persistent)data).stagingDirectory;
		
		contact = ((I_P_ProblemReportRequestBody.Persistent)data).contact;
		voiceNumber = ((I_P_ProblemReportRequestBody.Persistent)data).voiceNumber;
		voiceNumber2 = ((I_P_ProblemReportRequestBody.Persistent)data).voiceNumber2;
		modemNumber = ((I_P_ProblemReportRequestBody.Persistent)data).modemNumber;
		modemNumber2 = ((I_P_ProblemReportRequestBody.Persistent)data).modemNumber2;
		streetAddress1 = ((I_P_ProblemReportRequestBody.Persistent)data).streetAddress1;
		streetAddress2 = ((I_P_ProblemReportRequestBody.Persistent)data).streetAddress2;
		streetAddress3 = ((I_P_ProblemReportRequestBody.Persistent)data).streetAddress3;
		cityState = ((I_P_ProblemReportRequestBody.Persistent)data).cityState;
		country = ((I_P_ProblemReportRequestBody.Persistent)data).country;
		postalCode = ((I_P_ProblemReportRequestBody.Persistent)data).postalCode;
		company = ((I_P_ProblemReportRequestBody.Persistent)data).company;

		// notelog and storage request are only present from version 1 on
		int version = ((I_P_ProblemReportRequestBody.Persistent)data).version;
		// Persistent data without a version field deserializes it as 0, since field initializers
		// do not run during deserialization. Such data leaves notelogData null and storageRequest
		// false.
		if (version >= 1) {
		    notelogData = ((I_P_ProblemReportRequestBody.Persistent)data).notelogData;
		    storageRequest = ((I_P_ProblemReportRequestBody.Persistent)data).storageRequest;
		} else {
		    storageRequest = false;
		}
		
		// get the old notelog attribute which was a single text string.  Going forward
		// we need to have one list element for each notelog
        String oldNoteLogData = getAttribute("Notelog");
		// A notelog saved as the single-string "Notelog" attribute becomes a one-element list, but
		// only when no list was restored.
		if (notelogData == null && oldNoteLogData != null) {
			notelogData = new ArrayList(); 
			notelogData.add(oldNoteLogData);
		}
	}
	
	/** Returns data to be saved in persistent storage
	 *  @return persistent data collected from this object
	 */
	public PersistentData getPersistentData()
	{
		// The collections and map are handed over as the same objects, not copied. updateLevels is
		// not saved, so after a restore it stays empty until initializeUpdateInfo(ManagedObject)
		// runs again.
		I_P_ProblemReportRequestBody.Persistent result = new I_P_ProblemReportRequestBody.Persistent();
		result.parentData = super.getPersistentData();
		result.failingMachInfo = failingMachInfo;
		result.fruList = fruList;
		result.problemDate = problemDate;
		result.firmwareRelease = firmwareRelease;
		result.firmwareLevels = firmwareLevels;
		result.stagingDirectory = stagingDirectory;
		result.notelogData = notelogData;
		result.storageRequest = storageRequest;

		result.contact = contact;
		result.voiceNumber = voiceNumber;
		result.voiceNumber2 = voiceNumber2;
		result.modemNumber = modemNumber;
		result.modemNumber2 = modemNumber2;
		result.streetAddress1 = streetAddress1;
		result.streetAddress2 = streetAddress2;
		result.streetAddress3 = streetAddress3;
		result.cityState = cityState;
		result.country = country;
		result.postalCode = postalCode;
		result.company = company;
		
		return result;
	}

	/** Sets the storage request type.  This will set the requestType and requestTypeVersion members */
	/** if this is a storage request.  If this is a non-storage request the requestType */
	/** member will be set to null. */
	/** @param newStorageRequest true if this is a storage request */
	public void setStorageRequest(boolean newStorageRequest) {
		// A non-storage request clears requestType and leaves requestTypeVersion as it was.
		storageRequest = newStorageRequest;
		if (newStorageRequest) {
			requestType = "sipap";
			requestTypeVersion = 0;
		} else {
			requestType = null;
		}
	}
	
	/** Simple accessor for storage request */
	/**   return true if this is a storage request */
	public boolean isStorageRequest() {
		return storageRequest;
	}
	
	/** @see com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody#isValid
	 *  @return isValid Returns true if this object is self consistent
	 */
	public boolean isValid()
	{
		// Checks run in order and only the first missing item is reported in invalidMessage.
		// firmwareRelease stays null until one of the initializeUpdateInfo methods runs.
		if (!super.isValid())
			return false;
			
		// verify required information here
		if (getAttribute("Problem Number") == null)
			invalidMessage = "No problem number specified in attribute list";
		else if (getAttribute("Component Id") == null)
			invalidMessage = "No component id specified in attribute list";
		else if (getAttribute("Severity") == null)
			invalidMessage = "No severity specified in attribute list";
		else if (getAttribute("Symptom String") == null)
			invalidMessage = "No symptom string specified in attribute list";
		else if (firmwareRelease == null)
		    invalidMessage = "Update information has not been initialized";
		else
		{
            //  check for the customer information here
            getCustomerInfo();
			
			// Contact fields are refreshed only on a passing check, so buildData sends them as of
			// the last successful isValid.
			return true;
		}
		//Now, issue a message for the invalid request                                      
		Trace.trace(TRACE_MASKF, "I_P_ProblemReportRequestBody.isValid: " +
			invalidMessage);
			
		return false;
	}

	/** Initializes only the firmware release level when no component update information is needed */
	public void initializeUpdateInfo() {
		Trace.trace(TRACE_MASKT, " <> I_P_ProblemReportRequestBody::initializeUpdateInfo()");
		// Leaves firmwareLevels, updateLevels and stagingDirectory untouched.
		firmwareRelease = BaseRemoteSupportFacility.firmwareRelease;
	}
		
    /** Initializes release level, ec levels, and download staging directory  */
	public void initializeUpdateInfo(ManagedObject mo)
    {
		Trace.trace(TRACE_MASKT, "-> I_P_ProblemReportRequestBody::initializeUpdateInfo()");

        // get the baseline release number
        firmwareRelease = BaseRemoteSupportFacility.firmwareRelease;

        // get the current release levels for all ec's.  This only applies to ManagedObjects.
		if (mo == null) {
			Trace.trace(TRACE_MASKT, "<- I_P_ProblemReportRequestBody::initializeUpdateInfo() managed object null");
			return;
		}
        // Each UpdateableComponent adds one entry to updateLevels and one to firmwareLevels. A
        // repeated EC number overwrites its earlier level. Other objects are traced and skipped.
        UpdateManager um = UpdateManager.getUpdateManager();
        List components = um.getComponentsByManagedObject(mo);
        Iterator i = components.iterator();
        while (i.hasNext()) {
        	Object component = i.next();
        	try {
	        	UpdateableComponent c = (UpdateableComponent)component;
	        	// save all updates for this EC
	        	updateLevels.add(new RsfUpdateableComponentInfo(c));
	        	// find the highest release level while we are passing through
	        	String ecNumber = c.getECNumber();
	        	int stagedLevel = c.getStagedLevel();
	        	Trace.trace(TRACE_MASKF, "initializeUpdateInfo component=" + ecNumber + ":" + stagedLevel);
		        firmwareLevels.put(ecNumber, new Integer(stagedLevel));
		        String release = firmwareRelease;
		        // Characters 4 to 6 of an EC number are read as a release, and the highest by
		        // string order wins. With firmwareRelease "023" and "025" in that position, the
		        // release becomes "025". String order matches numeric order only for equal-length
		        // digit strings. EC numbers shorter than 7 characters are ignored.
		        if (ecNumber.length() >= 7 && (release = ecNumber.substring(4,7)).compareTo(firmwareRelease) > 0)
		        	firmwareRelease = release;
        	} catch (ClassCastException e) {
        		Trace.trace(TRACE_MASKF, "initializeUpdateInfo: component is not an UpdateableComponent but is a " + 
        				component.getClass());
        	}
        }
		Trace.trace(TRACE_MASKF, "initializeUpdateInfo release=" + firmwareRelease);

		// get the staging directory
		try {
			stagingDirectory = BaseFileControl.getFilePath(I_P_ProblemReportRequestBody.DOWNLOAD_DATA_AREA);
		} catch (HException e) {
			Trace.trace(TRACE_MASKT, "I_P_ProblemReportRequestBody::initializeUpdateInfo unable to use file " +
					"control to get staging path.  Using default of /tmp/hmc");
			// Fallback when file control cannot resolve the download data area.
			stagingDirectory = "/tmp/hmc";
		}
		Trace.trace(TRACE_MASKT, "<- I_P_ProblemReportRequestBody::initializeUpdateInfo()");
    }
    
    /** Returns the download staging directory */
    public String getStagingDirectory() {
    	return stagingDirectory;
    }
    
    /** Override of getUpdateLevels. For console requests the XFrame handling returns */
    /** all levels for the console.  Otherwise the levels collected for the managed */
    /** object are returned. */
    public Collection getUpdateLevels() {
        // For a console request the parent's levels are returned and updateLevels is ignored.
        if (isConsoleRequest())
            return super.getUpdateLevels();
        else
        	return updateLevels;
    }

	/** Returns the firmware level map.  This is a map of String to Integer.  So, you must do a */
	/** get for the data value and then call intValue on the returned values to get the int value. */
	public HashMap getFirmwareLevels()
	{
		return firmwareLevels;
	}
	
	/** Set the failing device information */
	public void setFailingDeviceInfo(RsfMachineInfo info)
	{
		failingMachInfo = info;
	}
		
	/** Returns the failing device information.  If this is null, then the reporting device information should be used */
	public RsfMachineInfo getFailingDeviceInfo()
	{
		return failingMachInfo;
	}
		
	/** Set the fru list */
	/**   @param frus the collection of RsfFru objects containing the FRU list */
	public void setFruList(Collection frus)
	{
		fruList = frus;
	}
	
	/** Returns the fru list */
	/**   return frus the collection of RsfFru objects containing the FRU list */
	public Collection getFruList()
	{
		return fruList;
	}

	/** Set the date */
	/**   @param problemDate the date the problem occurred */
	public void setDate(Date problemDate)
	{
		this.problemDate = problemDate;
	}
	
	/** Returns the problem date */
	/**   return the problem date */
	public Date getDate()
	{
		return problemDate;
	}
	
	/** Returns the notelogs */
	/**   @return notelogs collection of notelog strings, or null if no notelog was set */
	public ArrayList getNotelogs() {
		return notelogData;
	}

	/** Set the notelog from the attribute value. All attribute values are single text */
	/** lines.  Longer lines are truncated and shorter lines are padded with blanks. */
	/** @param textLines the separate text lines of the notelog */
	/** @return the first notelog in the string format as it would appear in the */
	/**    event data area */
	/** @exception IllegalArgumentException Thrown if the text lines are null */
	public String buildNotelog(String[] textLines) throws IllegalArgumentException 
	{
		// Each message holds at most 23 lines. Each line is an 8-character prefix (6 header bytes
		// plus two blanks) followed by text cut to 72 characters or padded with blanks. An empty
		// array adds nothing to notelogData, so get(0) throws IndexOutOfBoundsException.
		if (textLines == null)
			throw new IllegalArgumentException("Problem report notelog contains is null");
		try {
			final int notesPerMsg = 23;  // max number of notes in a message
			final int noteLength = 80;  // size of each note
			// More than 23 lines marks every message with the extended flag 0x40 instead of 0x00.
			boolean multLogs = textLines.length > notesPerMsg;
	        notelogData = new ArrayList();
	        
			// record header for each note line
			byte[] recStruct = {0, (byte)88, 0, 0, 0, 0};
			String recHeader = new String(recStruct, EBCDIC) + "  ";
	
		    // combines the total number of records into a 2 byte string
		    String totRecs = new String(calcLength(textLines.length), EBCDIC);
		    
			byte[] bits = new byte[1];
		    if (multLogs)
		        bits[0] = extendedNotelog;
		    else 
		        bits[0] = legacyNotelog;
		    
		    // construct an initial string for the base notelog header which is all the same except the record 
		    // length
			String baseNoteLogHeader = new String(bits, EBCDIC) + 
					                 totRecs + 
					                 nullBytes + // it starts out with a list of 8 zeros
					                 nullBytes.substring(0,7); // this is fill after the note id

			
			// Each message starts with its own 2-byte line count, then the shared header with the
			// flag byte and the total line count. For 50 lines, three messages of 23, 23 and 4
			// lines are built, each carrying the total 50.
			int msgNum = 0;
			int remainder = textLines.length;
			// msgNum advances once per line inside the inner loop, so the outer loop ends after
			// the last line.
			while (msgNum < textLines.length) {
				int numLines = Math.min(remainder, notesPerMsg);
				StringBuffer buffer = new StringBuffer(new String(calcLength(numLines), EBCDIC));
				buffer.append(baseNoteLogHeader);
			    for (int i = 0; i < notesPerMsg && msgNum < textLines.length; i++) {
				    //Note id
				    buffer.append(recHeader);
			
				    // Note text. Longer text is truncated, shorter text gets blanks added.
				    int textLength = textLines[msgNum].length();
				    if (textLength > noteLength - 8) { 
				    	buffer.append(textLines[msgNum++].substring(0, noteLength - 8));
				    } else { 
				    	buffer.append(textLines[msgNum++]);
					    buffer.append(blanks.substring(0, noteLength - 8 - textLength));
				    }
				    remainder--;
			    }
				notelogData.add(buffer.toString());
			}
			return (String)notelogData.get(0);
		} catch (UnsupportedEncodingException e) {}
		return null ;
	}
	
	/** Returns the fru list as a properly formatted xml string */
	/**   @param formatted true if newlines should be added and errors not rethrown */
    /** @return XML format fru list, empty string if the list is null or empty */
	private String buildFruListXmlFormat(boolean formatted)
	{
		// With formatted true, a non-RsfFru entry ends the list early but the closing tag is still
		// written. With formatted false, the ClassCastException is rethrown. Each FRU line ends in
		// a newline either way.
		if (fruList == null || fruList.isEmpty())
		    return "";
		StringBuffer buffer = new StringBuffer("<FRULIST>");
		if (formatted)
			buffer.append('\n');
		RsfFru fru = null;
        try
        {
			for (Iterator fruItr = fruList.iterator(); fruItr.hasNext();)
			{
				buffer.append("  ");
				fru = (RsfFru)fruItr.next();
				buffer.append(" <FRU><PN>");
				buffer.append(fru.getPartNumber());
				buffer.append("</PN><PROB>");
				buffer.append(fru.getConfidenceLevel());
				buffer.append("</PROB></FRU>\n");
			}
        }
        catch (ClassCastException e)
        {
            Trace.trace(TRACE_MASKF, "Object in fru list is not a RsfFru");
            if (!formatted)
            	throw e;
        }
		buffer.append("</FRULIST>");
		if (formatted)
			buffer.append('\n');
		return buffer.toString();
	}

	/** Returns the fru list as a properly formatted block of data for the event */
	/**   @return data area format fru list */
	private String buildFruListData()
	{
		// Each entry is 19 characters: 'P', 4 of machine type, 12 of part number and 2 of
		// confidence level, matching oneFruLength. At most maxFrus (71) entries are written, 1349
		// characters in the 1350-character area. A non-RsfFru entry ends the list and keeps the
		// entries before it.
		if (fruList == null)
		    return "";
		StringBuffer buffer = new StringBuffer();
		RsfFru fru = null;
		// The failing machine's type is used when set, otherwise the reporting machine's.
		RsfMachineInfo mach = failingMachInfo == null ? getReportingMachineInfo() : failingMachInfo;
		
		// Format the type so the length is fixed.
		final int typeLen = 4;
		String type = RetainUtils.fixedLengthTextString(mach.getMachineType(), typeLen);
		
		int fruCount = 0;
        try
        {
			for (Iterator fruItr = fruList.iterator(); fruItr.hasNext() && fruCount < maxFrus; fruCount++)
			{
				fru = (RsfFru)fruItr.next();
				buffer.append('P'); // FRU entry marker
				buffer.append(type);
				// 12 chars for PN and 2 chars for the confidence level
				buffer.append(RetainUtils.fixedLengthTextString(fru.getPartNumber(), 12));
				buffer.append(RetainUtils.fixedLengthTextString(fru.getConfidenceLevel(), 2));
			}
        } catch (ClassCastException e) {
            Trace.trace(TRACE_MASKF, "Object in fru list is not a RsfFru");
        }
		return buffer.toString();
	}
	
	/**
	 * Build the customer contact information from the information set by
	 * Service and Support.
	 */
	private void getCustomerInfo()
	{
		CustomerInfoManager im = CustomerInfoManager.getCustomerInfoManager();
		CustomerInfoData data = im.getCustomerInfo();
		// getAdminCity and getAdminSubdivisionCode are trimmed without a null check, so both must
		// return non-null. The lengths are taken here, before the test defaults below.
		String city = data.getAdminCity().trim();
		String state = data.getAdminSubdivisionCode().trim();
		int cityLength = city.length();
		int stateLength = state.length();

		contact = data.getAdminName();
		voiceNumber = data.getAdminPhone();
		voiceNumber2 = data.getAdminAltPhone();
		modemNumber = data.getAdminFax();
		modemNumber2 = data.getAdminAltFax();
		streetAddress1 = data.getAdminStreetAddr();
		streetAddress2 = data.getAdminStreetAddr2();
		streetAddress3 = "";
		postalCode = data.getAdminPostalCode();
		country = data.getAdminCountryCode();
		company = data.getAdminCompany();

		// Empty fields are filled with sample values only when credentialDataTest is set.
		if(CredentialUtils.credentialDataTest)
		{
			if (cityLength == 0)
				city = "Sampletown";
			if (stateLength == 0)
				state = "ST";
			if(contact == null || contact.trim().length() == 0)
				contact = "Sampletown HMC Test";
			if(voiceNumber == null || voiceNumber.trim().length() == 0)
				voiceNumber = "555-555-0100";
			if(modemNumber == null || modemNumber.trim().length() == 0)
				modemNumber = "555-555-0101";
			if(streetAddress1 == null || streetAddress1.trim().length() == 0)
				streetAddress1 = "100 Example Street";
			if(postalCode == null || postalCode.trim().length() == 0)
				postalCode = "00000";
			if(country == null || country.trim().length() == 0)
				country = "US";
			if(company == null || company.trim().length() == 0)
			{
				Trace.trace(TRACE_MASKF, "IPProblemReport adding company");
				company = "HMC Test";
			}
		}

		// Concatenate the city and state sub-division code (ex. "Rochester, MN"). The maximum
		// length for the field the data goes into is 36 characters. Protect against it being more. 
		if (stateLength > 0) {
			// The field is 36 characters and ", " takes 2, so the city is cut to 34 minus the
			// state length. With state "MN" and a 40-character city, the city keeps 32 characters
			// and the result is 36. A state longer than 34 makes the substring end negative, which
			// throws StringIndexOutOfBoundsException.
			if (cityLength + stateLength > 34) 
					city = city.substring(0, 34 - stateLength);
			cityState = city + ", " + state;
		} else {
			cityState = city;
		}
	}
	
	/** Builds the request body data
	 * @see com.ibm.hwmca.xfw.rsf.RsfRequestBody#buildData
	 */
    public String buildData(){
		// Fields are positional: each append is padded or cut to its width, so changing any width
		// shifts every later field. The area starts with the literal "20".
		StringBuffer data = new StringBuffer("20");
		RsfMachineInfo mach = getReportingMachineInfo();
		
		data.append (RetainUtils.fixedLengthTextString(mach.getMachineType(), 4));
		data.append (RetainUtils.fixedLengthTextString(mach.getMachineModel(), 3));
		data.append (RetainUtils.fixedLengthTextString(mach.getMachineFeature(), 4));
		data.append (RetainUtils.fixedLengthTextString(mach.getMachineSerial(), 9));
		// One character, filled with NUL rather than blank.
		data.append (RetainUtils.fixedLengthString(getAttribute("Lpar Id"), 1, true, nullByte));
		data.append (RetainUtils.fixedLengthTextString(getAttribute("Problem Number"), 10));
		data.append (' ');  // inactive field
		data.append (SYMPTOM_TYPE);
		data.append (nullBytes.substring(0,4));
		data.append ("       ");
		data.append (' ');
		data.append (RetainUtils.fixedLengthTextString(contact, 36));
		data.append (RetainUtils.fixedLengthTextString(voiceNumber, 30));
		data.append (RetainUtils.fixedLengthTextString(voiceNumber2, 30));
		data.append (RetainUtils.fixedLengthTextString(modemNumber, 30));
		data.append (RetainUtils.fixedLengthTextString(modemNumber2, 30));
		data.append (RetainUtils.fixedLengthTextString(streetAddress1, 36));
		data.append (RetainUtils.fixedLengthTextString(streetAddress2, 36));
		data.append (RetainUtils.fixedLengthTextString(streetAddress3, 36));
		data.append (RetainUtils.fixedLengthTextString(cityState, 36));
		data.append (RetainUtils.fixedLengthTextString(country, 36));
		data.append (RetainUtils.fixedLengthTextString(postalCode, 12));
		data.append (LANGUAGE);
		data.append (RetainUtils.fixedLengthTextString(company, 36));
		data.append (PREFERRED_MEDIA_TYPE);  
		data.append ("000");
		data.append (blanks.substring(0,4));  // fixed blank fill
		data.append (blanks.substring(0,3));  // fixed blank fill
		data.append (nullBytes.substring(0,2));
		data.append (RetainUtils.fixedLengthTextString(getAttribute("Component Id"), 12));
		// Appended without width control, so it must be the 3-character release. isValid fails
		// while it is null.
		data.append (firmwareRelease);
		data.append ("  ");
		data.append (blanks.substring(0,21));
		data.append (blanks.substring(0,78));
		data.append (nullBytes.substring(0,2));
		
		// Both branches write 21 characters: 'D' plus 20 of machine data, or a blank plus 20
		// blanks.
		if (failingMachInfo != null)
		{
			Trace.trace(TRACE_MASKD, "I_P_Request.buildData: adding failing machine info");
			data.append ('D');
			data.append (RetainUtils.fixedLengthTextString(failingMachInfo.getMachineType(), 4));
			data.append (RetainUtils.fixedLengthTextString(failingMachInfo.getMachineModel(), 3));
			data.append (RetainUtils.fixedLengthTextString(failingMachInfo.getMachineFeature(), 4));
			data.append (RetainUtils.fixedLengthTextString(failingMachInfo.getMachineSerial(), 9));
		}
		else
		{
			data.append (" ");
			data.append (blanks.substring(0,20));
		}

		data.append (blanks.substring(0,25)); // fill

		// Calculate modifiers
		int requestModifier = baseRequestModifier;
		// The modifier starts at 0x06. More than maxFrus FRUs adds 0x80, a notelog adds 0x40 and
		// an FCDP attribute adds 0x20. A notelog with FCDP gives 0x66, and all three give 0xE6.
		if (fruList != null && fruList.size() > maxFrus)
		{
			Trace.trace(TRACE_MASKD, "I_P_Request.buildData: adding fru list too big bit");
			requestModifier |= fruListTruncated;
		}
		if (notelogData != null && !notelogData.isEmpty()) {
			Trace.trace(TRACE_MASKD, "I_P_Request.buildData: adding notelog bit");
		    requestModifier |= noteLogExists;
		}

		// Turn on the FCDP bit if this is an FCDP reported problem.
		if(getAttribute("FCDP") != null){
			Trace.trace(TRACE_MASKD, "I_P_Request.buildData: adding fcdp bit");
			requestModifier |= fcdpExists;
		}

		byte[] rm = new byte[1];
		rm[0] = assignByte(requestModifier);
		// The byte is decoded as one Cp500 character. If that charset is unavailable, nothing is
		// appended.
		try {data.append(new String(rm,EBCDIC));} catch (UnsupportedEncodingException e) {}
		data.append ("     "); // filler
		// Twelve characters, yyyyMMddHHmm.
		data.append (formatDateTime(problemDate));
    	data.append (RetainUtils.fixedLengthTextString(getAttribute("Severity"), 1));
		data.append(SYMPTOM_TYPE);
		data.append (RetainUtils.fixedLengthTextString(getAttribute("Symptom String"), 256));
		
		// Add the FRU list section
		try {data.append(new String(fruOffset, EBCDIC));}catch (UnsupportedEncodingException e) {}
		// The FRU section is a 2-byte offset 0x037f (895) and a 2-byte length, high byte first,
		// then the entries.
		int fruListSize = fruList == null ? 0 : Math.min(fruList.size(), maxFrus) * oneFruLength;
		try {data.append(new String(calcLength(fruListSize),EBCDIC));}catch (UnsupportedEncodingException e) {}
		data.append(buildFruListData());
		
		return data.toString();
	}
    
    public String toString()
    {
		StringBuffer buffer = new StringBuffer(super.toString());
		if (failingMachInfo != null)
			buffer.append(failingMachInfo.toString());
		buffer.append(buildFruListXmlFormat(true));
    	return buffer.toString();
    }
    
    public static byte assignByte( int i )
	{
		// Values up to 0x7f, negatives included, are cast as they are. Larger ones keep their low
		// 8 bits, so 0x80 gives -128 and 0xE6 gives -26.
		if( i <= 0x7f )
			return( (byte)i );
		else
			return( (byte)(i | neg) );
	}	
	
	/** returns date/time */
	private static String formatDateTime(Date inDate)
	{
		// A null or zero (epoch) date gives twelve zeros. Otherwise fields come from the default
		// time zone, and Calendar months start at 0, hence the +1.
		if (inDate == null || inDate.getTime() == 0)
			return "000000000000";
			
		Calendar date = Calendar.getInstance();
		date.setTime(inDate);
			
		StringBuffer buffer = new StringBuffer();
		buffer.append(nf4.format(date.get(Calendar.YEAR)));
		buffer.append(nf2.format(date.get(Calendar.MONTH) + 1));
		buffer.append(nf2.format(date.get(Calendar.DATE)));
		buffer.append(nf2.format(date.get(Calendar.HOUR_OF_DAY)));
		buffer.append(nf2.format(date.get(Calendar.MINUTE)));
		
		return buffer.toString();
	}

	/** Static offset into the data area to get to the FRU list */
	private static byte[] fruOffset = {(byte)0x03, 0x7f};  // offset is hex 037f
    
    /** Length of the complete fru list area */
    private static final int fruAreaLength = 1350;
    
    /** Length of each FRU entry in the data area */
    private static final int oneFruLength = 19;
    
    /** Maximum of FRUs that can be passed in the data area. */
    private static final int maxFrus = fruAreaLength / oneFruLength;
    private static final String NOTELOG = "82";
    private static byte multiLog = 0x40;
    
    /**
     * Function to take the int value and turn it into 2 bytes.
     */	
	private static byte[] calcLength(int length) {
		// High byte first: 300 gives {0x01, 0x2C}. Lengths above 65535 lose their high bits. Bytes
		// from 128 to 255 are stored as negative values with the same bits.
		byte[] byteLength = new byte[2];
		byteLength[0] =  (byte)(length / (256));
		byteLength[1] = (byte)(length % (256));
		return byteLength;
	}
}
