package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 *  The MediaDeviceProperties abstract class stores device-specific
 *  properties. Depending upon the operating environment and the machine
 *  platform type, these properties are stored and retrieved from a system
 *  properties file, the AIX ODM, or any other datastore.  Thus, subclasses
 *  for each platform type are responsible for implementing the abstract
 *  methods specified below that are responsible for filling in and retreiving
 *  the properties from the proper device-specific datastore.
 */

abstract class MediaDeviceProperties
    implements MediaServicesErrorIds, MediaServicesParameterKeys {
	
	private static final String TRACE_MASKT = "XMDAMDPT";  // trace/debug
	
	private static final String TRACE_MASKF = "XMDAMDPF";  // failure
	
	private static final String TRACE_MASKD = "XMDAMDPD";  // data
	
	/**
	 * Holds the capabilities shared by every device of one class. Each capability getter below
	 * delegates here, so the per-device state is only the fields that follow.
	 */
	private DeviceClassProperties deviceClassProperties;
	
	private String internalName;
	
	private LocalizableText displayableName;
	
	private LocalizableText displayableDescription;
	
	private boolean preferred;
	
	/**
	 * Filled in by the subclass setMountPoint. setInternalName and the MediaProperties constructor
	 * both read it, so it must be set before either runs.
	 */
	protected String mountPoint;
	
	protected String deviceFile;
	
	protected String deviceFileSymLink;
	
	/**
	 * This is a parameter key in the same form as those passed to MediaServicesParameters.getParm,
	 * not a script path.
	 */
	protected final String DEVICE_FILE_SCRIPT =
	    "media.device.file.script";
	
	// The file system table, found through the console's name-to-folder table.
	protected static final String FSTAB_FILE = "fstab";
	
	/** A reference to the MediaServicesParameter object that contains
	 *  parameters used by the mediasvc package.
	 */
	
	MediaServicesParameters mediaServicesParameters;
	
	/**
	 * Constructor:
	 *   sets the preferred flag to the default value of false.
	 */
	
	MediaDeviceProperties(DeviceClassProperties deviceClassProperties) {
		
		Trace.trace(TRACE_MASKT, "-> MediaDeviceProperties.MediaDeviceProp" +
		    "erties(DeviceClassProperties = " + deviceClassProperties + ")");
		
		this.deviceClassProperties = deviceClassProperties;
		preferred = false;
		// Subclasses read parameters through this field, since it is package visible.
		mediaServicesParameters = MediaServicesParameters.
		    getMediaServicesParameters();
		
		Trace.trace(TRACE_MASKT, "<- MediaDeviceProperties.MediaDeviceProp" +
		    "erties()");
		
	}
	
	/**
	 * The mount point must be set first; this method sets the
	 * internal name based on the mount point.
	 */
	
	void setInternalName() {
		
		Trace.trace(TRACE_MASKT, "-> MediaDeviceProperties.setInternalName()");
		
		// Keeps only the last path segment of the mount point, e.g. "/media/cdrom" gives "cdrom".
		// With no slash, lastIndexOf returns -1 and the whole string is kept. A null mountPoint
		// throws NullPointerException.
		internalName =  mountPoint.substring(mountPoint.lastIndexOf("/") +
		    1);
		
		Trace.trace(TRACE_MASKT, "<- MediaDeviceProperties.setInternalName()");
		
	}
	
	void setDisplayableName(LocalizableText displayableName) {
		
		// toString() is called on the argument before the assignment, so a null argument throws
		// NullPointerException and leaves the old name in place.
		Trace.trace(TRACE_MASKT, "-> MediaDeviceProperties.setDisplayableNam" +
		    "e(displayableName = " + displayableName.toString() + ")");
		
		this.displayableName = displayableName;
		
		Trace.trace(TRACE_MASKT, "<- MediaDeviceProperties.setDisplayableNam" +
		    "e()");
		
	}
	
	void setDisplayableDescription(LocalizableText displayableDescription) {
		
		// As in setDisplayableName, a null argument throws here before the field changes.
		Trace.trace(TRACE_MASKT, "-> MediaDeviceProperties.setDisplayableDes" +
		    "cription(displayableDescription = " +
		    displayableDescription.toString() + ")");
		
		this.displayableDescription = displayableDescription;
		
		Trace.trace(TRACE_MASKT, "<- MediaDeviceProperties.setDisplayableDes" +
		    "cription()");
	}
	
	/**
	 * Subclasses for each operating environment run time
	 * (Linux, shell, etc.) must implement this method.
	 */
	
	abstract void setMountPoint(String mountPoint);
	
	/**
	 * Subclasses for each operating environment run time
	 * (Linux, shell, etc.) must implement this method.
	 */
	
	abstract void setDeviceFile(String deviceFile)
	    throws MediaDeviceException;
	
	/**
	 *  The preferred type of property is saved as an in-memory
	 *  property value associated with a media service. This property
	 *  is not persisted across re-IPL's of the machine, being stored
	 *  in-memory only.
	 */
	
	void setPreferred(boolean preferred) {
		
		Trace.trace(TRACE_MASKT, "-> MediaDeviceProperties.setPreferre" +
		    "d(" + preferred + ")");
		
		this.preferred = preferred;
		
		Trace.trace(TRACE_MASKT, "<- MediaDeviceProperties.setPreferre" +
		    "d()");
	}
	
	/**
	 * Stays null until setInternalName has run.
	 */
	String getInternalName() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getInternalName" +
		    "(): returns " + internalName);
		
		return internalName;
	}
	
	LocalizableText getDisplayableName() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getDisplayableNa" +
		    "me(): returns " + displayableName);
		
		return displayableName;
	}
	
	LocalizableText getDisplayableDescription() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getDisplayableDe" +
		    "scription(): returns " + displayableDescription);
		
		return displayableDescription;
		
	}
	
	String getMountPoint() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getMountPoint(" +
		    "): returns " + mountPoint);
		
		return mountPoint;
	}
	
	String getDeviceFile() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getDeviceFile()" +
		    ": returns " + deviceFile);
		
		return deviceFile;
	}
	
	/**
	 *  Returns an array of the media types supported by this device.
	 *
	 *  @return array of the media types supported by the device.
	 *          see possible values for MediaType.
	 */
	
	int[] getMediaSupported() {
		
		// Shared with other devices of the same class; callers should not alter the array.
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getMediaSupport" +
		    "ed()");
		
		return deviceClassProperties.getMediaSupported();
		
	}
	
	/**
	 *  Returns an array of the file systems supported by this device.
	 *
	 *  @return array of the file systems supported by the device.
	 *          see possible values for FileSystemType.
	 */
	
	int[] getFileSystems() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getFileSystems(" +
		    ")");
		
		return deviceClassProperties.getFileSystems();
		
	}
	
	/**
	 *  Returns the pathname to the script used for reading the
	 *  device label.
	 *
	 *  @return pathname to the script for reading the device
	 *          label.
	 */
	
	String getLabelScript() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getLabelScrip" +
		    "t(): returns " + deviceClassProperties.getLabelScript());
		
		return deviceClassProperties.getLabelScript();
		
	}
	
	/**
	 *  Returns the DOS drive associated with the device type.
	 *
	 *  @return the DOS drive associated with the device.
	 */
	
	String getDosDrive() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getDosDrive(" +
		    "): returns " + deviceClassProperties.getDosDrive());
		
		return deviceClassProperties.getDosDrive();
		
	}
	
	String getDeviceType() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.getDeviceType" +
		    "(): returns " + deviceClassProperties.getDeviceType());
		
		return deviceClassProperties.getDeviceType();
		
	}
	
	boolean isEjectable() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isEjectable()" +
		    ": returns " + deviceClassProperties.isEjectable());
		
		return deviceClassProperties.isEjectable();
		
	}
	
	boolean isLockable() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isLockable()" +
		    ": returns " + deviceClassProperties.isLockable());
		
		return deviceClassProperties.isLockable();
		
	}
	
	/**
	 *  Returns a value indicating whether the device is
	 *  formattable.
	 *
	 *  @return a value indicating whether the device is formattable.
	 */
	
	boolean isFormattable() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isFormattabl" +
		    "e(): returns " + deviceClassProperties.isFormattable());
		
		return deviceClassProperties.isFormattable();
		
	}
	
	/**
	 *  Returns a value indicating whether the device is read-only.
	 *
	 *  @return a value indicating whether the device is read only.
	 */
	
	boolean isReadOnly() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isReadOnly()" +
		    ": returns " + deviceClassProperties.isReadOnly());
		
		return deviceClassProperties.isReadOnly();
		
	}
	
	/**
	 *  Returns a value indicating whether the files on the mass
	 *  media device are writable.
	 *
	 *  @return a value indicating whether the files on the mass
	 *          media device are writable.
	 */
	
	boolean isMassWritable() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isMassWrita" +
		    "ble(): returns " + deviceClassProperties.isMassWritable());
		
		return deviceClassProperties.isMassWritable();
		
	}
	
	/**
	 *  Returns a value indicating whether the files on the mass
	 *  media device are read-only.
	 *
	 *  @return a value indicating whether the files on the mass
	 *          media device are read only.
	 */
	
	boolean isMassReadOnly() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isMassReadOn" +
		    "ly(): returns " + deviceClassProperties.isMassReadOnly());
		
		return deviceClassProperties.isMassReadOnly();
		
	}
	
	/**
	 *  Returns a value indicating whether the specified media type
	 *  is supported by the mass media device.
	 * 
	 *  @param mediaType the media type.  See possible values for MediaType
	 *
	 *  @return a value indicating whether mediaType is supported
	 */
	
	boolean isMediaSupported(int mediaType) {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isMediaSupport" +
		    "ed(mediaType = " + mediaType + ")");
		
		return deviceClassProperties.isMediaSupported(mediaType);
		
	}
	
	boolean isPreferred() {
		
		Trace.trace(TRACE_MASKT, "<> MediaDeviceProperties.isPreferred()" +
		    ": returns " + preferred);
		
		return preferred;
		
	}
	
}
