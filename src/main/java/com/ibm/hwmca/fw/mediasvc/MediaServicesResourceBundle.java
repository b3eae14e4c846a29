/*
 * Supplies the resource bundle path and the string keys used to look up titles and names for media
 * devices and media groups, and maps a device count to the key for its word. getBundleName returns
 * the bundle path built from the package path. NumberOfDevices looks up a fixed eleven-entry table
 * and rejects counts outside it.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.CommonResourceBundle;

/**
 * This class contains the Media Services resource bundle name and keys.
 *
 */
class MediaServicesResourceBundle
		extends CommonResourceBundle
{
	final static String MEDIA_SERVICES_PATH = "com/ibm/hwmca/fw/mediasvc/";
	/**
	 * Joins the package path with "res/mediares", giving "com/ibm/hwmca/fw/mediasvc/res/mediares";
	 * changing MEDIA_SERVICES_PATH moves the bundle too.
	 */
	final static String MEDIA_SERVICES_BUNDLE = MEDIA_SERVICES_PATH + "res/mediares";

	// Resource keys for the supported media devices.
	final static String DEVICE_DVDRAM_DRIVE = "media.device.dvdram";
	/**
	 * Each device has a base key plus ".title" and ".name" variants of it, and the three must stay
	 * in step.
	 */
	final static String DEVICE_DVDRAM_DRIVE_TITLE = "media.device.dvdram.title";
	final static String DEVICE_DVDRAM_DRIVE_NAME = "media.device.dvdram.name";
	final static String DEVICE_CDROM_DRIVE = "media.device.cdrom";
	final static String DEVICE_CDROM_DRIVE_TITLE = "media.device.cdrom.title";
	final static String DEVICE_CDROM_DRIVE_NAME = "media.device.cdrom.name";
	final static String DEVICE_DISKETTE_DRIVE = "media.device.diskette";
	final static String DEVICE_DISKETTE_DRIVE_TITLE = "media.device.diskette.title";
	final static String DEVICE_DISKETTE_DRIVE_NAME = "media.device.diskette.name";
	final static String DEVICE_HARD_DRIVE = "media.device.hd";
	final static String DEVICE_HARD_DRIVE_TITLE = "media.device.hd.title";
	final static String DEVICE_HARD_DRIVE_NAME = "media.device.hd.name";

	// Resource keys for the supported media groups.
	final static String RESOURCE_MEDIA_DVDRAM = "media.dvdram";
	/**
	 * Group keys follow the same base, ".title" and ".name" pattern; the CD group uses "media.cd",
	 * not "media.cdrom" as the device key does.
	 */
	final static String RESOURCE_MEDIA_DVDRAM_TITLE = "media.dvdram.title";
	final static String RESOURCE_MEDIA_DVDRAM_NAME = "media.dvdram.name";
	final static String RESOURCE_MEDIA_CDROM = "media.cd";
	final static String RESOURCE_MEDIA_CDROM_TITLE = "media.cd.title";
	final static String RESOURCE_MEDIA_CDROM_NAME = "media.cd.name";
	final static String RESOURCE_MEDIA_DISKETTE = "media.diskette";
	final static String RESOURCE_MEDIA_DISKETTE_TITLE = "media.diskette.title";
	final static String RESOURCE_MEDIA_DISKETTE_NAME = "media.diskette.name";
	final static String RESOURCE_MEDIA_HDPARTITION = "media.hd";
	final static String RESOURCE_MEDIA_HDPARTITION_TITLE = "media.hd.title";
	final static String RESOURCE_MEDIA_HDPARTITION_NAME = "media.hd.name";
	final static String RESOURCE_MEDIA_WRITABLE_MASS = "media.mass.w";
	final static String RESOURCE_MEDIA_WRITABLE_MASS_TITLE = "media.mass.w.title";
	final static String RESOURCE_MEDIA_WRITABLE_MASS_NAME = "media.mass.w.name";
	final static String RESOURCE_MEDIA_READONLY_MASS = "media.mass.r";
	final static String RESOURCE_MEDIA_READONLY_MASS_TITLE = "media.mass.r.title";
	final static String RESOURCE_MEDIA_READONLY_MASS_NAME = "media.mass.r.name";
	final static String RESOURCE_MEDIA_UPGRADE_PARTITION = "media.upgrade.partition";
	final static String RESOURCE_MEDIA_UPGRADE_PARTITION_TITLE = "media.upgrade.partition.title";
	final static String RESOURCE_MEDIA_UPGRADE_PARTITION_NAME = "media.upgrade.partition.name";

	public static String getBundleName()
	{
		return MEDIA_SERVICES_BUNDLE;
	}

	/**
	 * Each entry's index equals the count it names, so the eleven entries cover 0 through 10, the
	 * bounds checked in NumberOfDevices.
	 */
	private final static String[] NUMBER_OF_DEVICES =
	{
		"media.zero",
		"media.one",
		"media.two",
		"media.three",
		"media.four",
		"media.five",
		"media.six",
		"media.seven",
		"media.eight",
		"media.nine",
		"media.ten"
	};

	/**
	 * Get the resource key for the word equivalent to the specified integer.
	 * <p>
	 * @param i   the number of devices, from 0 to 10.
	 *                        </p>
	 * @return String containing the resource key for the specified <code>i</code>.
	 * @throws IllegalArgumentException if <code>i</code> is out of range.
	 */
	static String NumberOfDevices( int i ) throws IllegalArgumentException
	{
		// The range check keeps the index inside the table: i = 3 returns "media.three", while i =
		// 11 or -1 falls to the else branch.
		if( i >= 0 && i <= 10 )
		{
			return NUMBER_OF_DEVICES[i];
		}
		else
		{
			// Thrown with no message, in place of the ArrayIndexOutOfBoundsException the lookup
			// would raise.
			throw new IllegalArgumentException();
		}
	}

} // class MediaServicesResourceBundle
