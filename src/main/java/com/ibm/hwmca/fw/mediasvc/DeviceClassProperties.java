package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is used by class instances of the MediaDevice class
 * to present media device class-specific properties to MediaDevice
 * instances as well as clients of the MediaService.
 *
 * A class instance of the <code>DeviceClassProperties</code> class
 * is constructed from a properties file.  <code>DeviceClassProperties</code>
 * classes present media device class-specific properties.
 * These properties allow media devices to be more generically
 * controlled by the <code>MediaService</code>.
 *
 * @see MediaDevice
 * @see MediaInfo
 * @see MediaDeviceInfo
 */
class DeviceClassProperties
{

	private static final String TRACE_MASKT = "XMDADCPT";
	private static final String TRACE_MASKF = "XMDADCPF";
	private static final String TRACE_MASKD = "XMDADCPD";

	/** Array of integers representing device-supported
	 *  media types.
	 *
	 *  @see MediaInfo
	 */
	private int[] mediaSupported;

	/** File systems supported by device.
	 *
	 *  @see MediaInfo
	 */
	private int[] fileSystems;

	/** True if device supports ejectable media. */
	private boolean ejectable;

	/** True if device supports lockable media. */
	private boolean lockable;

	/** True if device supports formattable media. */
	private boolean formattable;

	/** True if device supports read-only media. */
	private boolean readOnly;

	/** String representing label script, i.e., ISO9660, UDF. */
	private String labelScript;

	/** True if device supports writeable mass devices. */
	private boolean massWritable;

	/** True if device supports read-only mass devices. */
	private boolean massReadOnly;

	/** Drive letter (warm boot) that this device occupies. */
	private String dosDrive;

	/** String representing type of device, i.e., "Disc",
	 *  "Tape", "Paper", "Mass".
	 */
	private String deviceType;

	/** Number of devices of this type in this system.
	 */
	private int numberOfDevices;

	private static final String TRUE = "true";
	private static final String DEVICE_TYPE           = "device.type";
	private static final String DEVICE_MEDIA_EJECTABLE    = "device.media.ejectable";
	private static final String DEVICE_MEDIA_FORMATTABLE  = "device.media.formattable";
	private static final String DEVICE_DOOR_LOCKABLE  = "device.door.lockable";
	private static final String DEVICE_READONLY      = "device.readonly";
	private static final String DEVICE_MEDIA_SUPPORTED    = "device.media.supported";
	private static final String DEVICE_FILESYSTEMS    = "device.filesystems";
	private static final String DEVICE_LABEL_SCRIPT   = "device.label.script";
	private static final String DEVICE_MASS_WRITABLE  = "device.mass.writable";
	private static final String DEVICE_MASS_READONLY  = "device.mass.readonly";
	private static final String DEVICE_DOS_DRIVE      = "device.dos.drive";

	/** Constructor for a <code>DeviceClassProperties</code> object.
	 *  Constructs the class.  This is the only constructor for this
	 *  class.
	 *
	 *  @param  deviceClassPropertiesFileName  [IN] String representing
	 *  name of file from which to load device properties.
	 */
	DeviceClassProperties ( String deviceClassPropertiesFileName ) throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> DeviceClassProperties.DeviceClassProperties(" +
		                         "deviceClassPropertiesFileName = " + deviceClassPropertiesFileName +
		                         ")");
		try
		{
			initializeProperties( deviceClassPropertiesFileName );
		}
		catch ( Exception exc )
		{
			// The cause is rethrown as a plain Exception that carries only its message. Callers
			// see the already prefixed text from initializeProperties, but not the original
			// exception type.
			throw new Exception(exc.getMessage());
		}
		// This is set only after loading succeeds. The count starts at zero for every instance and
		// grows only through incrementNumberOfDevices.
		numberOfDevices = 0;

		Trace.trace(TRACE_MASKT, "<- DeviceClassProperties.DeviceClassProperties()");
	}

	/**
	 *  Increments the number of devices of this class type
	 *  onboard this system.
	 */
	void incrementNumberOfDevices ()
	{
		Trace.trace(TRACE_MASKT, "-> DeviceClassProperties.incrementNumberOfDevices()");
		numberOfDevices++;
		Trace.trace(TRACE_MASKT, "<- DeviceClassProperties.incrementNumberOfDevices()");
	}

	/** Returns a <code>int[]</code>, which is an array of
	 *  integers representing the MediaType(s) supported
	 *  by this <code>MediaDevice</code>.
	 *
	 *  @return  the MediaType(s) supported by this device
	 */
	int[] getMediaSupported()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getMediaSupported()");
		// Returns the stored array itself, not a copy, so a caller that changes an element also
		// changes what isMediaSupported reports.
		return mediaSupported;
	}

	/** Returns an <code>int[]</code> representing the
	 *  file system(s) format that this device supports.
	 *
	 *  @return  a <code>int[]</code> representing the file system(s)
	 *           format that this device supports
	 */
	int[] getFileSystems()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getFileSystems()");
		return fileSystems;
	}

	/** Returns a <code>String</code> representing the standard
	 *  used to create the media's label.
	 *  Examples include:  "ISO9660", "ISO9660J", "UDF", "UNKNOWN".
	 *
	 *  @return  a <code>String</code> representing the standard
	 *           used to create the media's label
	 */
	String getLabelScript()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getLabelScript(): returns " + labelScript);
		return labelScript;
	}

	/** Returns a <code>String</code> representing the host OS's DOS drive
	 *  letter (warm boot) occupied by this device.
	 *
	 *  @return  a <code>String</code> representing the host OS's DOS drive
	 *           letter (warm boot) occupied by this device
	 */
	String getDosDrive()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getDosDrive(): returns " + dosDrive);
		return dosDrive;
	}

	/** Returns a <code>String</code> representing the type of device,
	 *  as read from the device class properties file.
	 *
	 *  @return  a <code>String</code> representing the type of device
	 */
	String getDeviceType()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getDeviceType(): returns " + deviceType);
		return deviceType;
	}

	/** Returns an <code>int</code> representing the number
	 *  of instances of this device found on this system.
	 *
	 *  @return  an <code>int</code> representing the number
	 *           of instances of this device found on this system
	 */
	int getNumberOfDevices()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.getNumberOfDevices(): returns " + numberOfDevices);
		return numberOfDevices;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this device can eject the current media.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this device can eject the current media
	 */
	boolean isEjectable()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isEjectable(): returns " + ejectable);
		return ejectable;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this device supports doors that can be locked.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this device supports lockable media
	 */
	boolean isLockable()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isLockable(): returns " + lockable);
		return lockable;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this device can format (partition) media.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this device can format media
	 */
	boolean isFormattable()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isFormattable(): returns " + formattable);
		return formattable;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this device is read-only.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this device is read-only
	 */
	boolean isReadOnly()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isReadOnly(): returns " + readOnly);
		return readOnly;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this mass storage device can be written into.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this mass storage device can be written into
	 */
	boolean isMassWritable ()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isMassWritable(): returns " + massWritable);
		return massWritable;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this is a read-only mass storage device.
	 *
	 *  @return  a <code>boolean</code> representing whether
	 *           or not this is a read-only mass storage device
	 */
	boolean isMassReadOnly ()
	{
		Trace.trace(TRACE_MASKT, "<> DeviceClassProperties.isMassReadOnly(): returns " + massReadOnly);
		return massReadOnly;
	}

	/** Returns a <code>boolean</code> representing whether
	 *  or not this MediaDevice supports the given MediaType.
	 *
	 *  @param p_mediaType [IN] int representing media type for which to
	 *         test support
	 *  @return  <code>boolean</code> representing whether
	 *           or not this MediaDevice supports the given MediaType
	 */
	boolean isMediaSupported( int p_mediaType )
	{
		// media type 6: writable mass storage
		if ( p_mediaType == MediaServices.MEDIA_WRITABLE_MASS )
		{
			// Types 6 and 7 are answered from the mass flags alone. Listing 6 or 7 under
			// device.media.supported has no effect on the result for them.
			if ( isMassWritable() )
				return true;
			else
				return false;
		}
		// media type 7: read-only mass storage
		else if ( p_mediaType == MediaServices.MEDIA_READONLY_MASS )
		{
			if ( isMassReadOnly() )
				return true;
			else
				return false;
		}
		else
		{
			boolean mediaSupport = false;

			// Linear scan of the configured list. An empty list, from a blank
			// device.media.supported value, means no type other than 6 or 7 is ever supported.
			for ( int i=0; i<mediaSupported.length; i++ )
				if ( p_mediaType == mediaSupported[i] )
				{
					mediaSupport = true;
					break;
				}

			return mediaSupport;
		}
	}


	// Private: initializeProperties()
	//
	// initializeProperties initializes all the object data
	// with the defined class properties for the specific
	// type of media covered by the class instance being
	// instantiated.  These properties are contained in
	// the properties file, i.e., "device.type" describes
	// the "type" property of the device class.
	private void initializeProperties ( String deviceClassPropertiesFileName )
	                                    throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> DeviceClassProperties.initializeProperties(" +
		                         "deviceClassPropertiesFileName = " + deviceClassPropertiesFileName +
		                         ")");

		try
		{
			FileInputStream deviceClassPropertiesFile = new FileInputStream(deviceClassPropertiesFileName);
			Properties deviceClassProperties = new Properties();
			try
			{
				deviceClassProperties.load(deviceClassPropertiesFile);
			}
			finally
			{
				deviceClassPropertiesFile.close();
			}

			// device.type, device.label.script and device.dos.drive may be absent from the file,
			// in which case they are stored as null.
			deviceType    = deviceClassProperties.getProperty(DEVICE_TYPE);
			// Every boolean key must be present. A missing key makes getProperty return null, and
			// the equals call then throws, which fails construction. The comparison is exact and
			// case-sensitive, so "True", "yes" or "true" followed by a trailing space all read as
			// false.
			ejectable     = ((deviceClassProperties.getProperty(DEVICE_MEDIA_EJECTABLE)).equals(TRUE));
			formattable   = ((deviceClassProperties.getProperty(DEVICE_MEDIA_FORMATTABLE)).equals(TRUE));
			lockable      = ((deviceClassProperties.getProperty(DEVICE_DOOR_LOCKABLE)).equals(TRUE));
			readOnly     = ((deviceClassProperties.getProperty(DEVICE_READONLY)).equals(TRUE));
			// A missing list key also fails construction, because the tokenizer is handed null. A
			// key that is present but blank yields an empty array.
			mediaSupported = parsedIntegerArray(deviceClassProperties.getProperty(DEVICE_MEDIA_SUPPORTED));
			fileSystems   = parsedIntegerArray(deviceClassProperties.getProperty(DEVICE_FILESYSTEMS));
			labelScript   = deviceClassProperties.getProperty(DEVICE_LABEL_SCRIPT);
			massWritable  = ((deviceClassProperties.getProperty(DEVICE_MASS_WRITABLE)).equals(TRUE));
			massReadOnly  = ((deviceClassProperties.getProperty(DEVICE_MASS_READONLY)).equals(TRUE));
			dosDrive      = deviceClassProperties.getProperty(DEVICE_DOS_DRIVE);
		}
		catch (Exception exc)
		{
			// Any failure in this block ends up as this single message. That includes a missing
			// file, a missing key or a non-numeric list entry.
			throw new Exception("caught error trying to instantiate properties: " + exc.getMessage());
		}

		Trace.trace(TRACE_MASKT, "<- DeviceClassProperties.initializeProperties()");
	}


	// Private: parsedIntegerArray()
	//
	// tokenizes a whitespace-separated string of integers and
	// returns an integer array.
	private int[] parsedIntegerArray ( String csvIntArray )
	{
		Trace.trace(TRACE_MASKT, "-> DeviceClassProperties.parsedIntegerArray(" +
		                         "csvIntArray = " + csvIntArray +
		                         ")");

		// The default delimiters split only on spaces, tabs and line breaks. So "1 3 5" gives {1,
		// 3, 5}, while "1,3,5" stays one token and fails to parse.
		StringTokenizer st = new StringTokenizer(csvIntArray);
		int stlength = st.countTokens();
		int[] array = new int[stlength];

		for (int i=0; i<stlength; i++)
			array[i] = new Integer(st.nextToken()).intValue();

		Trace.trace(TRACE_MASKT, "<- DeviceClassProperties.parsedIntegerArray()");

		return array;
	}
}
