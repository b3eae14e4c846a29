package com.ibm.hwmca.base.tsd;

/**
 * Defines the configuration and operational data associated with an entry in the Tsd panel.
 * <p>
 * <u>Notes</u>:
 *<ul>
 * <li>{@link #setTsdUtilObject(String)} creates a new TransmitSvcDataUtils() object and
 * registers it with the TsdEntryData() instance.
 * </ul>
 */
public class TsdEntryData {

	/**
	 * Class implementing {@link TransmitSvcDataUtils}
	 */
	private TransmitSvcDataUtils utilObject = null;
	
	/**
	 * Class name of the Utils instance in use
	 */
	private String utilObjectName = "";
	
	/**
	 * Path to resource bundle, prefixed with "com/ibm/hwmca/base/"
	 */
	private String resPath;
	
	// Checkbox controls return conditions (all)
	private boolean retainFlag; // Enable/Disable Checkbox
	private boolean disketteFlag; // Enable/Disable Checkbox
	private boolean dvdFlag; // Enable/Disable Checkbox
		
	/**
	 * sets true if there is a file you can display.
	 */
	private boolean fileAvailFlag;	
	
	/**
	 *  type of data
	 */
	private byte dataType;
	
	/**
	 * number in properties file of message you want displayed if data not available.
	 */
	private short messageNumber;
	
	/**
	 * path and filename
	 */
	private String fileName;
	
	/** 
	 * method name of the utility object
	 */
	private String programName;
	
	/**
	 * Input parameter: PMH Number value from panel
	 */
	private String pmhNumber = null;
	
	/**
	 * Input parameter: PE Files pattern value from panel
	 */	
	private String peFilePattern = "";
	
	/**
	 * Constructor for empty object.
	 */
	public TsdEntryData() {
	
	}
	
	/**
	 * Constructor, loading all properties from parameters.
	 * 
	 * @param retainFlag
	 * @param disketteFlag
	 * @param dvdFlag
	 * @param fileAvailFlag
	 * @param dataType
	 * @param messageNumber (short)
	 * @param fileName (String)
	 * @param programName (String) 
	 * @param pmhNumber (String) (value from panel)
	 * @param peFilePattern (String) (value from panel)
	 */
	public TsdEntryData( boolean retainFlag, boolean disketteFlag, boolean dvdFlag, 
					boolean fileAvailFlag, byte dataType, 
					short messageNumber, String fileName, String programName,
					String pmhNumber, String peFilePattern) {
		// Sets every field except the util object and resPath. Those stay unset until
		// setTsdUtilObject and setResPath are called, so toString shows 'null' for the message
		// file.
		setRetainFlag(retainFlag);
		setDisketteFlag(disketteFlag);
		setDvdFlag(dvdFlag);
		setFileAvailFlag(fileAvailFlag);
		setDataType(dataType);
		setMessageNumber(messageNumber);
		setFileName(fileName);
		setProgramName(programName);
		setPmhNumber(pmhNumber);
		setPeFilePattern(peFilePattern);
	}

	/**
	 * Get the interface to the utilities class to access system data.
	 * @return instantiated {@link TransmitSvcDataUtils}
	 */
	public TransmitSvcDataUtils getTsdUtilObject() {
		return utilObject;
	}
	
	/**
	 * setTsdUtilObject <p>
	 * Loads and instantiates the class implementing the
	 * {@link TransmitSvcDataUtils} interface.<p>
	 * 
	 * @param utilClassName
	 * @throws IllegalArgumentException if utilClassName cannot be instantiated
	 * @see TransmitSvcDataUtils
	 */
	public void setTsdUtilObject(String utilClassName) throws IllegalArgumentException {
		// The name is recorded before loading, so it stays set even when instantiation fails and
		// utilObject keeps its previous value.
		utilObjectName = utilClassName;
		try {
			// The class needs a public no-argument constructor and must implement
			// TransmitSvcDataUtils. A missing class, a failed construction or a wrong type all
			// surface as IllegalArgumentException.
			utilObject = 
				(TransmitSvcDataUtils)(Class.forName(utilClassName).newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Invalid utility class name:" + utilClassName);
		}
	}
	
	/**
	 * Sets the {@link TransmitSvcDataUtils} implementing instance to use
	 * with this entry.
	 * 
	 * @param utilObject
	 */
	public void setTsdUtilObject(TransmitSvcDataUtils utilObject) {
		this.utilObject = utilObject;
		// Passing null clears the object but keeps the previous class name, so toString may still
		// show it.
		if (utilObject != null) {
			this.utilObjectName = utilObject.getClass().getName();
		}
	}
	
	/**
	 * Sets the path to the resource bundle associated with this entry,
	 * relative to "com/ibm/hwmca/base".
	 * 
	 * @param relativeResPath
	 */
	public void setResPath(String relativeResPath ) {
		// The prefix is joined with no separator added. For example, "tsd/Msgs" gives
		// "com/ibm/hwmca/base/tsd/Msgs".
		resPath = "com/ibm/hwmca/base/" + relativeResPath;
	}
	
	/**
	 * Returns the path to the resource bundle associated with this entry.
	 * @return resPath
	 */
	public String getResPath() {
		return resPath;
	}
	
	/**
	 * @return Returns the retainFlag.
	 */
	public boolean isRetainFlag() {
		return retainFlag;
	}
	/**
	 * @param retainFlag The retainFlag to set.
	 */
	public void setRetainFlag(boolean retainFlag) {
		this.retainFlag = retainFlag;
	}
	/**
	 * @return Returns the disketteFlag.
	 */
	public boolean isDisketteFlag() {
		return disketteFlag;
	}
	/**
	 * @param disketteFlag The disketteFlag to set.
	 */
	public void setDisketteFlag(boolean disketteFlag) {
		this.disketteFlag = disketteFlag;
	}
	/**
	 * @return Returns the dvdFlag.
	 */
	public boolean isDvdFlag() {
		return dvdFlag;
	}
	/**
	 * @param dvdFlag The dvdFlag to set.
	 */
	public void setDvdFlag(boolean dvdFlag) {
		this.dvdFlag = dvdFlag;
	}
	/**
	 * @return Returns the fileAvailFlag.
	 */
	public boolean isFileAvailFlag() {
		return fileAvailFlag;
	}
	/**
	 * @param fileAvailFlag The fileAvailFlag to set.
	 */
	public void setFileAvailFlag(boolean fileAvailFlag) {
		this.fileAvailFlag = fileAvailFlag;
	}
	/**
	 * @return Returns the dataType.
	 */
	public byte getDataType() {
		return dataType;
	}
	/**
	 * @param dataType The dataType to set.
	 */
	public void setDataType(byte dataType) {
		this.dataType = dataType;
	}
	/**
	 * @return Returns the messageNumber.
	 */
	public short getMessageNumber() {
		return messageNumber;
	}
	/**
	 * @param messageNumber The messageNumber to set.
	 */
	public void setMessageNumber(short messageNumber) {
		this.messageNumber = messageNumber;
	}
	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @return Returns the programName.
	 */
	public String getProgramName() {
		return programName;
	}
	/**
	 * @param programName The programName to set.
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	/**
	 * @return Returns the Pmh number.
	 */
	public String getPmhNumber() {
		return pmhNumber;
	}
	/**
	 * @param pmhNumber The PMH Number value as a String.
	 */
	public void setPmhNumber(String pmhNumber) {
		this.pmhNumber = pmhNumber;
	}	
	
	/**
	 * @return Returns the PE pattern.
	 */
	public String getPeFilePattern() {
		return peFilePattern;
	}
	/**
	 * @param peFilePattern PE files pattern
	 */
	public void setPeFilePattern(String peFilePattern) {
		this.peFilePattern = peFilePattern;
	}	
	
	/**
	 * produces readable contents of obj.
	 * @return (method name) '(filename)' Message file='.....' Msgnum=# Data type=# (others) ...
	 */
	public String toString() {
		
		// utilObjectName is "" until a util object is set, which gives output such as
		// "UtilObject.methodName='.doCopy'".
		StringBuffer sb = new StringBuffer(
			"TsdData " +
			"UtilObject.methodName='" + utilObjectName +"." 
				+ programName +"' " +
			"FileName='" + fileName + "' " +
			"Message file='" + resPath + "' " +
			"Msgnum=" + messageNumber + " " +
			"Data type=" + dataType + " " +
			"retain=" + retainFlag + " " +
			"diskette=" + disketteFlag + " " +
			"dvd=" + dvdFlag + " " +
			"fileAvailFlag=" + fileAvailFlag );
			
			// The PE pattern is appended only when it is non-empty.
			if (getPeFilePattern().length() > 0) {
				sb.append(" peFilePattern='" + peFilePattern + "'");
			}

			return sb.toString();
	}
}
