package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.Trace;

/**
 * This class handles data elements in the MediaServices VPD file.
 * <p>
 * See VpdFile for an explanation of the VPD file.
 *
 * @see VpdFile
 */
class VpdDataElement
{
	private static final String TRACE_MASKT = "XMDAVPDT";
	private static final String TRACE_MASKF = "XMDAVPDF";
	private static final String TRACE_MASKD = "XMDAVPDD";

	private String deviceType;
	private String deviceFile;

	/**
	* Constructor.
	*/
	VpdDataElement()
	{
		Trace.trace( TRACE_MASKT, "<> VpdDataElement.VpdDataElement()" );

		// Both fields start as empty strings, so the getters return null only if setData is given
		// null.
		deviceType = "";
		deviceFile = "";
	} // VpdDataElement()

	/**
	 * This method sets the data associated with a <I>Media Device</I>.
	 * <p>
	 *
	 * @param deviceType		the type of <I>Media Device</I>.
	 * @param deviceFile		the file used to access the <I>Media Device</I>.
	 */
	void setData( String deviceType,
				  String deviceFile )
	{
		Trace.trace( TRACE_MASKT, "-> VpdDataElement.setData(" +
									"deviceType = "+ deviceType + ", " +
									"deviceFile = " + deviceFile + ")" );

		// The values are stored as given, with no check for null or empty strings.
		this.deviceType = deviceType;
		this.deviceFile = deviceFile;

		Trace.trace( TRACE_MASKT, "<- VpdDataElement.setData()" );
	} // setData()


	/**
	 * Gets the device type of this element.
	 *<p>
	 * @return String 		the device type of the VPD element
	 */
	String getDeviceType()
	{
		Trace.trace( TRACE_MASKT, "<> VpdDataElement.getDeviceType()" );

	    return deviceType;
	} // getDeviceType()


	/**
	 * Gets the device file of this element.
	 *<p>
	 * @return String 		the device file of the VPD element
	 */
	String getDeviceFile()
	{
		Trace.trace( TRACE_MASKT, "<> VpdDataElement.getDeviceFile()" );

	    return deviceFile;
	} // getDeviceFile()
} // class VpdDataElement
