package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This is the base for all media devices. Every public query and operation first checks that this
 * object still holds the device lock. Mounting runs an external script through RootProcess and
 * maps the script's exit code onto the state flags and exceptions.
 */
public abstract class MediaDevice implements MediaServicesErrorIds, MediaServicesParameterKeys
{

                        
	static final String TRACE_MASKT = "XMDADEVT";
	static final String TRACE_MASKF = "XMDADEVF";
	static final String TRACE_MASKD = "XMDADEVD";

	/** Filesystem types, as returned by getFileSystemType().
	*/
	public static final int FILESYSTEM_VFAT = 1;
	public static final int FILESYSTEM_UDF = 2;
	public static final int FILESYSTEM_ISO9660 = 3;
	public static final int FILESYSTEM_EXT2 = 4;
	public static final int FILESYSTEM_EXT3 = 5;
	public static final String VFAT = "vfat";
	public static final String UDF = "udf";
	public static final String ISO9660 = "iso9660";
	public static final String EXT2 = "ext2";
	public static final String EXT3 = "ext3";
	public static final String MSDOS = "msdos";

	/**
	 * Each entry is indexed by the exit code of the mount script, from 0 through 7. Both switches
	 * in mount() use rc directly as the index, but only for the codes they list. Any other code
	 * falls to the default and uses entry 1. A new script code therefore needs both an entry here
	 * and a case in each switch.
	 */
	private static final String MOUNT_SCRIPT_MESSAGES[] = {
		/* 0 */ "Successful mount in read-write mode...",
		/* 1 */ "Error mounting, cause unknown...",
		/* 2 */ "Could not unmount already mounted media...",
		/* 3 */ "Successful mount in read-only mode...",
		/* 4 */ "Error mounting, apparently due to hardware failure...",
		/* 5 */ "Error mounting, media not inserted...",
		/* 6 */ "Error mounting, unrecognized filesystem...possibly unformatted media",
		/* 7 */ "Error attempting to mount read-only media in read-write mode..."};

	private static final String UNMOUNTSCRIPT = "media.unmount.script";
	private static final String MOUNTSCRIPT = "media.mount.script";
	private static final String WHO_AM_I_COMMAND = "whoami";
	private static final String OUTPUT_FILE_SUFFIX = "_output";
	private static final String DVD_WRITE_CHECK_FILE = "writecheck";
	private static final String DVD_WRITE_TEST_STRING = "Can we write to the dvd?";

	static final String EJECTSCRIPT = "media.eject.script";
	static final String CHECKMEDIASCRIPT = "media.device.check.media.script";
	static final String LOCKDOORCOMMAND = "media.device.lockdoor";
	static final String UNLOCKDOORCOMMAND = "media.device.unlockdoor";
	static final String LOCKSCRIPT = "media.device.lock.script";
	static final String DISKETTEFORMATSCRIPT = "media.disketteformat.script";
	static final String DVDFORMATSCRIPT = "media.dvdformat.script";

	/* Set when a diskette holds a vfat filesystem, so that it is
	   mounted with the uid of the current user.
	*/
	boolean mountWithUid = false;

	boolean readOnly;
	boolean driveDoorLocked;
	boolean isMounted;
	private boolean writeProtected;

	MediaServicesParameters mediaServicesParameters;
	MediaDeviceIdentifier mediaDeviceIdentifier;
	MediaProperties mediaProperties;
	MediaDeviceProperties mediaDeviceProperties;

	/**
	 * mediaProperties is built from the identifier's device properties. A null from
	 * getMediaDeviceProperties() leaves the object unlocked from the start.
	 */
	MediaDevice(MediaDeviceIdentifier mediaDeviceIdentifier)
	{

		Trace.trace( TRACE_MASKT,
			     "-> MediaDevice.MediaDevice("+
			     "MediaDeviceIdentifier = "+
			     mediaDeviceIdentifier+")" );

		this.mediaDeviceIdentifier = mediaDeviceIdentifier;
		this.mediaDeviceProperties =
			mediaDeviceIdentifier.getMediaDeviceProperties();
		this.mediaServicesParameters =
			MediaServicesParameters.getMediaServicesParameters();
		this.mediaProperties =
			new MediaProperties(this.mediaDeviceProperties);
		this.driveDoorLocked = false;
		Trace.trace( TRACE_MASKT, "<- MediaDevice.MediaDevice()" );
	}

	/**
	 * The lock is treated as held exactly while mediaDeviceProperties is non-null. unlock() and
	 * finalize() set it to null, so from then on every guarded method in this class throws
	 * MediaDeviceLockException. The only exception is unlock(), which returns quietly.
	 */
	boolean isLockValid()
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isLockValid()" );
		boolean retVal = false;
		if( this.mediaDeviceProperties != null )
		{
			retVal = true;
		}
		else
		{
			retVal = false;
		}
		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isLockValid(): returns "+
			     retVal );
		return retVal;
	}

	abstract String readLabelFile(String deviceName) throws IOException;
	
	/* @throws MediaDeviceLockException if it was unable to grab the lock
	   on the device.
	*/
	abstract boolean isMediaPresent() throws MediaDeviceLockException;
	
	/*
	  @throws MediaDeviceException if the hardware failed or if the
	    underlying mount point is busy, like if a shell has a cwd 
	    inside the mount point.
	  @throws MediaDeviceLockException unable to obtain the lock on the
	    device.
	  @throws UnsupportedOperationException 
	    if the device does not support eject.
	 */
	public abstract void eject()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		UnsupportedOperationException;

	/*
	  @param label the (1.) new disc label or (2.) "" to retain
	    the existing label.
	  @param fileSystemType one of the FILESYSTEM_* constants
	    defined in this file.
	  @throws MediaDeviceException if the underlying drive was not idle,
	    probably because of the drive being mounted and the admin has
	    his current directory within the mount.
	  @throws MediaDeviceLockException if the drive access lock could not
	    be obtained.
	  @throws NoMediaPresentException if no media is present.
	  @throws UnsupportedOperationException if the device does not
	    support formatting.
	  @throws IllegalArgumentException if the type argument is not valid.
	 */
	public abstract void format(String label, int fileSystemType)
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		NoMediaPresentException,
		IllegalArgumentException,
		UnsupportedOperationException;


	/**
	   Must know what device is being used to read the media label.
	   Not all devices have labels, but for the ones that do, they
	   are determined with a different mechanism. User should not 
	   have to know.
	*/
	public abstract String getLabel()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		NoMediaPresentException;
	/**
	 * Use the immediate lock status available on the media device and report it.
	 * Returns false if the device is not lockable.
	 *
	 * @throw MediaDeviceLockException iff the media device lock is not valid.
	 * */
	public boolean isDriveDoorLocked()
			throws MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isDriveDoorLocked()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isDriveDoorLocked(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}
        
		// check in case not lockable
		if ( ! this.mediaDeviceProperties.isLockable() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isDriveDoorLocked(): "+
				     "The media device is not lockable." );
			Trace.trace( TRACE_MASKT, "<- MediaDevice.isDriveDoorLocked(): "+
				     "returns false" );
			return false;
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isDriveDoorLocked(): "+
			     "returns "+this.driveDoorLocked );
		return this.driveDoorLocked;
	}

	/**
	 * @return true iff the drive door of the device can be locked.
	 *
	 * @throw MediaDeviceLockException iff the isLockValid() returns false.
	 * */
	public boolean isDriveDoorLockable()
	throws
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isDriveDoorLockable()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isDriveDoorLockable(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isDriveDoorLockable(): "+
			     "returns "+this.mediaDeviceProperties.isLockable() );
		return this.mediaDeviceProperties.isLockable();
	}


	 /**
     * Report whether the device properties say that the device allows eject operations.
     * Not a function of current mount status.
     *
     * @throw MediaDeviceLockException iff the isLockValid() returns false.
     * */
	public boolean isEjectable()
	throws
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isEjectable()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isEjectable(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isEjectable(): "+
			     "returns "+this.mediaDeviceProperties.isEjectable() );
		return this.mediaDeviceProperties.isEjectable();
	}


	/**
     * Report whether the device properties say that the device allows format operations.
     * Not a function of current mount status.
     *
     * @throw MediaDeviceLockException iff the isLockValid() returns false.
     * */
	public boolean isFormattable()
	throws
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isFormattable()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isFormattable(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isFormattable(): "+
			     "returns "+this.mediaDeviceProperties.isFormattable() );
		return this.mediaDeviceProperties.isFormattable();
	}


	/**
	   @return True if the disk in the drive is read only.
	   @throws MediaDeviceException if the device is not mounted.
	   @throws MediaDeviceLockException not holding lock on media device.
	 */
	public boolean isReadOnly()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isReadOnly()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isReadOnly(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* Check to see if the media drive is read only.
		 */
 		if( this.mediaDeviceProperties.isReadOnly() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isReadOnly(): "+
				     "The media device is read only." );
			Trace.trace( TRACE_MASKT, "<- MediaDevice.isReadOnly(): "+
				     "returns true" );
			return true;
		}

		/* Make sure the media device is mounted, since we can only check
		   a currently mounted device.
		 */
		if( !this.isMounted() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isReadOnly(): "+
				     "The media is not mounted." );
			throw new MediaDeviceException(
				"cannot determine this on unmounted device" );
		}

		/* Check to see if the media type filesystem is iso9660.  We
		   have to treat it as read only if so.
		 */
		if( this.getFileSystemType() == FILESYSTEM_ISO9660 )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isReadOnly(): "+
				     "The media has a read only iso9660 filesystem." );
			Trace.trace( TRACE_MASKF, "MediaDevice.isReadOnly(): "+
				     "returns true" );
			return true;
		}

		/* Finally check whether the last mount found the media write protected.
		 */
 		Trace.trace( TRACE_MASKT, "<- MediaDevice.isReadOnly(): "+
			     "returns "+this.writeProtected);
		return this.writeProtected;
	}


	/**
	   This will get the filesystem type of the acquired disk
	   drive, as one of the FILESYSTEM_* constants defined in
	   this file.  This requires a valid lock and a mounted
	   volume.

	   @throws MediaDeviceException if the device is not mounted
	       or the filesystem is unknown.
	   @throws MediaDeviceLockException not holding lock on media
	       device.
	 */
	public int getFileSystemType()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.getFileSystemType()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getFileSystemType(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* Make sure the media device is mounted.
		 */
		if( !this.isMounted() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getFileSystemType(): "+
				     "The media is not mounted." );
			throw new MediaDeviceException(
				"cannot check file system when device not mounted" );
		}

		/* Get the file system from the mediaProperties objects.
		 */
		String fileSystem = this.mediaProperties.getFileSystemType();
		Trace.trace( TRACE_MASKF, "MediaServices.getFileSystemType(): "+
			     "fileSystem = "+fileSystem );

    	Trace.trace( TRACE_MASKT, "<- MediaDevice.getFileSystemType()" );

		// Every mounted filesystem must map to one of these names. Any other string, including one
		// the mount script reports for a filesystem not listed here, makes this method throw
		// rather than return a code.
		if( fileSystem.equals( UDF ) )
		{
			Trace.trace( TRACE_MASKD, "MediaDevice.getFileSystemType(): "+
				     "fileSystem equals udf." );
			return FILESYSTEM_UDF;
		}
		else if( fileSystem.equals( ISO9660 ) )
		{
			Trace.trace( TRACE_MASKD, "MediaDevice.getFileSystemType(): "+
				     "fileSystem equals iso9660." );
			return FILESYSTEM_ISO9660;
		}
		else if( fileSystem.equals( EXT2 ) )
		{
			Trace.trace( TRACE_MASKD, "MediaDevice.getFileSystemType(): "+
				     "fileSystem equals ext2." );
			return FILESYSTEM_EXT2;
		}
		else if( fileSystem.equals( EXT3 ) )
		{
			Trace.trace( TRACE_MASKD, "MediaDevice.getFileSystemType(): "+
				     "fileSystem equals ext3." );
			return FILESYSTEM_EXT3;
		}
		else if( ( fileSystem.equals( VFAT )  ||
			// msdos is reported as FILESYSTEM_VFAT as well.
			   fileSystem.equals( MSDOS ) ) )
		{
			// The check is repeated only to pick the trace text. vfat and msdos both return
			// FILESYSTEM_VFAT.
			if( fileSystem.equals( VFAT ) )
			{
				Trace.trace( TRACE_MASKD, 
					     "MediaDevice.getFileSystemType(): "+
					     " fileSystem equals vfat." );
			}
			else
			{
				Trace.trace( TRACE_MASKD, "MediaDevice.getFileSystemType(): "+
					     "fileSystem equals msdos." );
			}
			return FILESYSTEM_VFAT;
		}
		throw new MediaDeviceException( "unknown file system" );
	}

	/**
	   Get the total space on the described mounted filesystem.
	   @throws MediaDeviceException if the device is not mounted.
	   @throws MediaDeviceLockException task doesn't hold lock on
	      the media device.
	 */
	public long getTotalSpace()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.getTotalSpace()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getTotalSpace(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException( 
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* Make sure the media device is mounted.
		 */
		if( !this.isMounted() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getTotalSpace(): "+
				     "The media is not mounted." );
			throw new MediaDeviceException(
				"cannot determine total amount of space"+
				" on unmounted device" );
		}

		/* Get the total space from the mediaProperties objects, and
		   convert to bytes and return the value.
		 */
		long toRet = 1000*(this.mediaProperties.getTotalSpace());
		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.getTotalSpace(): returns "+toRet );
		return toRet;
	}

	/**
	   Get the total space used on the described mounted filesystem.
	   @throws MediaDeviceException if the device is not mounted.
	   @throws MediaDeviceLockException not holding lock on media
	       device.
	 */
	public long getUsedSpace()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.getUsedSpace()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getUsedSpace(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* Make sure the media device is mounted.
		 */
		if( !this.isMounted() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getUsedSpace(): "+
				     "The media is not mounted." );
			throw new MediaDeviceException(
				"cannot determine used space on unmounted device" );
		}

		/* Get the used space from the mediaProperties objects, and
		   convert to bytes and return the value.
		 */
		long toRet = 1000*(this.mediaProperties.getUsedSpace());
		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.getUsedSpace(): returns "+toRet );
		return toRet;
	}



	/**
	   Get the total available space on the described mounted filesystem.
	   @throws MediaDeviceException if the device is not mounted.
	   @throws MediaDeviceLockException not holding lock on media
	       device.
	 */
	public long getAvailableSpace()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT,
			     "-> MediaDevice.getAvailableSpace()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getAvailableSpace(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException( 
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* Make sure the media device is mounted.
		 */
		if( !this.isMounted() )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getAvailableSpace(): "+
				     "The media is not mounted." );
			throw new MediaDeviceException(
				"cannot determine available space on unmounted device" );
		}

		/* Get the available space from the mediaProperties objects, and
		   convert to bytes and return the value.
		 */
		long toRet = 1000*(this.mediaProperties.getAvailableSpace());
		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.getAvailableSpace(): "+
			     "returns "+toRet );
		return toRet;
	}


	/**
	   Checks if device is mounted
	   @return true if the device is mounted, false if otherwise.
	   @throws MediaDeviceLockException not holding lock on device.
	 */
	public boolean isMounted()
	throws
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isMounted()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.isMounted(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isMounted(): returns "+this.isMounted );
		return this.isMounted;
	}


	/**
	   Gets the mount point for the described object.
	   @throws MediaDeviceLockException not holding lock on device.
	 */
	public File getMountPoint()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.getMountPoint()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.getMountPoint(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(
				"Operation attempted by task other than device lock owner",
				this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		Trace.trace( TRACE_MASKT, "<- MediaDevice.getMountPoint()" );

		// The configured mount point is returned whether or not the media is mounted. Only the
		// lock is required.
		return new File( this.mediaDeviceProperties.getMountPoint() );

	}

	/*
	  @throws MediaDeviceException if the hardware failed or if the
	    underlying mount point is busy, like if a shell has a cwd 
	    inside the mount point.
	  @throws MediaDeviceLockException unable to obtain the lock on the
	    device.
	  @throws UnsupportedOperationException 
	    if the drive door is not lockable.
	 */
	public abstract void lockDriveDoor()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		UnsupportedOperationException;

	/*
	  @throws MediaDeviceException if the hardware failed or if the
	    underlying mount point is busy, like if a shell has a cwd 
	    inside the mount point.
	  @throws MediaDeviceLockException unable to obtain the lock on the
	    device.
	*/
	public abstract void unLockDriveDoor()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		UnsupportedOperationException;

	/**
	   This attempts to mount the described object by running the mount
	   script.  Diskettes are first mounted read-only to find out whether
	   they hold a vfat filesystem, and unmounted again.

	   @throws MediaDeviceException if device cannot be mounted.
	   @throws NoMediaPresentException if no media is inserted.
	   @throws MediaWriteProtectedException if read-only media was
	       mounted in read-write mode.
	   @throws InvalidFileSystemException if the filesystem
	       that is on the media is not recognized.
	 */
	private void mount(boolean requestedReadWrite)
	throws
		MediaDeviceException,
		NoMediaPresentException,
		MediaWriteProtectedException,
		InvalidFileSystemException
	{
		Trace.trace( TRACE_MASKT,
			     "-> MediaDevice.mount(writable = "+
			     requestedReadWrite+")");

		/* Set writeProtected to false so a read only mount path or
		   exception doesn't leave it 'true' from a previous mount.
		 */
		this.writeProtected = false;
        
		/* Call getLabel to ensure there is a good medium.
		 */
		if( this.mediaDeviceIdentifier.getDeviceType().equals( "DD" ) )
		{
			this.getLabel();
		}

		int rc;
		// Only diskettes get this read-only probe mount. Its sole purpose is to learn the
		// filesystem type, so that the real mount below can pass a uid option for vfat and msdos
		// media. The probe's exit code is handled exactly like the real one. This means a probe
		// failure ends mount() before the real mount is tried.
		if( this instanceof Diskette ) {
		    /* Try to read mount as read only first for Diskettes
		     */
		    try {

				// The probe passes only five arguments, with the mode fixed at "r". The uid and
				// user arguments added to the real mount are absent.
				String[] mountCmd = {
					this.mediaServicesParameters.getParm( MOUNTSCRIPT ),
					this.mediaDeviceProperties.getMountPoint(),
					this.mediaServicesParameters.getParm( "media.temp.dir" ) +
					this.mediaDeviceProperties.getInternalName() + MediaDevice.OUTPUT_FILE_SUFFIX,
					this.mediaServicesParameters.getParm( "media.log.dir" ) +
					this.mediaServicesParameters.getParm( "media.log" ),
					"r"
				};

				// for debugging
				for( int i = 0; i < 5; i++ )
				{
					Trace.trace( TRACE_MASKF,
						     "mountCmd["+i+"]: "+
						     mountCmd[i] );
				}
	  
				rc = RootProcess.executeProgram( mountCmd );
				Trace.trace( TRACE_MASKF,
					     "MediaDevice.mount(): rc = "+rc );
		    } catch( Exception exc )
		    {
				Trace.trace( TRACE_MASKF, exc );
				MediaDeviceException mdexc =
					new MediaDeviceException(
						"we had an exception not covered by normal"+
						" script return errors: "+exc.getMessage() );
				new FrameworkLog( _logInfo, MEDIA_DEVICE_MOUNT_ERROR, mdexc).log();
				throw mdexc;
		    }

			switch (rc) {
			case 0:
				// isMounted must be set before getFileSystemType() is called, because that method
				// throws when the device is not mounted. If the type cannot be read, the exception
				// is ignored and mountWithUid keeps its value from the previous mount.
				this.isMounted = true;
				try {
					if (getFileSystemType() == FILESYSTEM_VFAT) {
						mountWithUid = true;
					} else {
						mountWithUid = false;
					}
				} catch (Exception exc) {
				}
				break;
			case 1:
			case 2:
			case 4:
			{
				this.isMounted = false;
				MediaDeviceException mdexc = new MediaDeviceException(MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
				Trace.trace( TRACE_MASKF, mdexc );
				new FrameworkLog( _logInfo, MEDIA_DEVICE_MOUNT_ERROR, mdexc ).log();
				throw mdexc;
			}
			case 3:
				this.isMounted = true;
				this.writeProtected = true;
				try {
					if (getFileSystemType() == FILESYSTEM_VFAT) {
						mountWithUid = true;
					} else {
						mountWithUid = false;
					}
				} catch (Exception exc) {
				}
				break;
			case 5:
				this.isMounted = false;
				throw new NoMediaPresentException(MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			case 6:
				this.isMounted = false;
				Trace.trace( TRACE_MASKF,
					     "MediaDevice.mount(): "+
					     MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
				throw new InvalidFileSystemException(MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			case 7:
				this.isMounted = false;
				throw new MediaWriteProtectedException(MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			default:
			{
				this.isMounted = false;
				MediaDeviceException mdexc = new MediaDeviceException(MediaDevice.MOUNT_SCRIPT_MESSAGES[1]);
				Trace.trace( TRACE_MASKF, mdexc );
				new FrameworkLog( _logInfo, MEDIA_DEVICE_MOUNT_ERROR, mdexc ).log();
				throw mdexc;
			}
			}

			/* Unmount the read-only probe mount before the real mount.
			*/
			try {
				// The probe mount is removed before the real mount is made. A failed unmount is
				// ignored, so the real mount is attempted either way.
				unmount();
			} catch (Exception exc) {
			}
		}

		/* Setup the arguments to the script, and execute the script
		   with the requested mode.
		 */
		this.writeProtected = false;
		try
		{
			// The arguments are positional: script, mount point, output file, log file, mode,
			// option flag, option value, and user. When no uid is wanted, single-space
			// placeholders keep the later arguments in the same positions. The directory
			// parameters are joined to the file names with no separator, so they must end in one
			// themselves. getUser() runs whoami again for each call here.
			String[] mountCmd = {
				this.mediaServicesParameters.getParm( MOUNTSCRIPT ),
				this.mediaDeviceProperties.getMountPoint(),
				this.mediaServicesParameters.getParm( "media.temp.dir" ) +
				this.mediaDeviceProperties.getInternalName() + MediaDevice.OUTPUT_FILE_SUFFIX,
				this.mediaServicesParameters.getParm( "media.log.dir" ) +
				this.mediaServicesParameters.getParm( "media.log" ),
				( requestedReadWrite ? "w" : "r" ),
				( this.mountWithUid ? "-o" : " " ),
				( this.mountWithUid ? "uid=" + this.getUser() : " " ),
				this.getUser()
			};

			// for debugging
			for( int i = 0; i < 8; i++ )
			{
				Trace.trace( TRACE_MASKF,
					     "mountCmd["+i+"]: "+
					     mountCmd[i] );
			}

			rc = RootProcess.executeProgram( mountCmd );
			Trace.trace( TRACE_MASKF,
				     "MediaDevice.mount(): rc = "+rc );
		}
		catch( Exception exc )
		{
			Trace.trace( TRACE_MASKF, exc );
			MediaDeviceException mdexc =
				new MediaDeviceException(
					"we had an exception not covered by normal"+
					" script return errors: "+exc.getMessage() );
			new FrameworkLog( _logInfo, MEDIA_DEVICE_MOUNT_ERROR, mdexc ).log();
			throw mdexc;
		}

		// Exit code 3 is a successful mount that the script reports as read-only. It is the only
		// path that sets writeProtected, which isReadOnly() later returns.
		switch (rc) {
			case 0:
				this.isMounted = true;
				break;
			case 1:
			case 2:
			case 4:
			{
				this.isMounted = false;
				MediaDeviceException mdexc =
					new MediaDeviceException(
						MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
				Trace.trace( TRACE_MASKF, mdexc );
				new FrameworkLog(_logInfo,
						 MEDIA_DEVICE_MOUNT_ERROR, mdexc ).log();
				throw mdexc;
			}
			case 3:
				this.isMounted = true;
				this.writeProtected = true;
				break;
			case 5:
				this.isMounted = false;
				throw
					new NoMediaPresentException(
						MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			case 6:
				this.isMounted = false;
				Trace.trace( TRACE_MASKF,
					     "MediaDevice.mount(): "+
					     MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
				throw
					new InvalidFileSystemException(
						MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			case 7:
				this.isMounted = false;
				throw
					new MediaWriteProtectedException(
						MediaDevice.MOUNT_SCRIPT_MESSAGES[rc]);
			// Negative or unlisted exit codes are reported with the "cause unknown" message. This
			// avoids indexing outside MOUNT_SCRIPT_MESSAGES.
			default:
			{
				this.isMounted = false;
				MediaDeviceException mdexc =
					new MediaDeviceException(
						MediaDevice.MOUNT_SCRIPT_MESSAGES[1]);
				Trace.trace( TRACE_MASKF, mdexc );
				new FrameworkLog(_logInfo,
						 MEDIA_DEVICE_MOUNT_ERROR, mdexc ).log();
				throw mdexc;
			}
		}
			
		Trace.trace( TRACE_MASKT, "<- MediaDevice.mount()" );
	}

        
	/**
	   Attempts to mount the described object in read-only mode.

	   @throws MediaDeviceException if device cannot be mounted.
	   @throws NoMediaPresentException if no media is inserted.
	   @throws MediaDeviceLockException not holding lock on device.
	   @throws InvalidFileSystemException if the filesystem
	       that is on the media is not recognized.
	 */
	public void mountReadOnly()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		NoMediaPresentException,
		InvalidFileSystemException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.mountReadOnly()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.mountReadOnly(): "+
				     "The media device lock is not valid." );

			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		// The lock is checked here because mount() itself does not check it.
		this.mount(false);
	
		Trace.trace( TRACE_MASKT, "<- MediaDevice.mountReadOnly()" );
	}

	/**
	   Attempts to mount the described object in read-write mode.

	   @throws MediaDeviceException if device cannot be mounted.
	   @throws MediaDeviceLockException not holding lock on device.
	   @throws MediaWriteProtectedException if the device is a CD-ROM
	       drive, the DVD-RAM cartridge is write protected, or the
	       media is read-only.
	   @throws NoMediaPresentException if no media is inserted.
	   @throws InvalidFileSystemException if the filesystem
	       that is on the media is not supported.
	 */
	public void mountReadWrite()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		NoMediaPresentException,
		MediaWriteProtectedException,
		InvalidFileSystemException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.mountReadWrite()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device"+
					" lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* A CD-ROM drive can never be mounted read-write; for a DVD
		   drive, check that the cartridge is write enabled.
		 */
		if( ( this.mediaDeviceIdentifier.getDeviceType().equals( "CD" ) ) )
		{
			throw
				new MediaWriteProtectedException(
						"CD-ROM drive, cannot mount in read-write mode");
		} else if( ( this.mediaDeviceIdentifier.getDeviceType().equals( "DV" ) ) ) {
			if( this.isDvdWriteProtected() ) {
				throw
					new MediaWriteProtectedException(
						"DVD-RAM cartridge is write protected");
			}
		}

		// The mount runs only after the CD and DVD checks have passed.
		this.mount(true);

		Trace.trace( TRACE_MASKT, "<- MediaDevice.mountReadWrite()" );
	}


	/**
	   This determines if the DVD-RAM disk can be written to.
	   1.  Mounts the media read-write.
	   2.  Attempts to write a test file to its root.
	   3.  Unmounts and mounts the media again.
	   4.  Checks for the existence of that file and deletes it.
	   5.  Unmounts the media.
	   Returns true if the file does not exist.

	   @throws MediaDeviceException if device cannot be mounted.
	   @throws MediaDeviceLockException not holding lock on device.
	   @throws MediaWriteProtectedException if the media is read-only.
	   @throws NoMediaPresentException if no media is inserted.
	   @throws InvalidFileSystemException if the filesystem
	       that is on the media is not supported.
	 */
	boolean isDvdWriteProtected()
	throws
		MediaDeviceException,
		MediaDeviceLockException,
		NoMediaPresentException,
		MediaWriteProtectedException,
		InvalidFileSystemException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.isDvdWriteProtected()" );

		// This local shadows the field of the same name, and the field is not changed here.
		boolean readOnly = false;

		/* write a file from root level of the mounted dvd
		 * and see if its there later
		 */

		this.mount( true );
	  
		// A failed write is ignored on purpose. In that case the file will be missing after the
		// remount, and the method reports the media as write protected.
		FileWriter testFile = null;
		try {
			testFile =
				new FileWriter(
					this.getMountPoint().getAbsolutePath()+
					"/"+MediaDevice.DVD_WRITE_CHECK_FILE);
			testFile.write( MediaDevice.DVD_WRITE_TEST_STRING );
		} catch( IOException ioexc ) {
		} finally {
			if( testFile != null ) {
				try {
					testFile.close();
				} catch( IOException ioexc ) {
				}
			}
		}

		// The file is looked for only after a fresh mount. The answer therefore depends on what
		// the media holds after unmount and remount, not on the state of the first mount.
		this.unmount();
		this.mount(true);

		File finiTest =
			new File(
				this.getMountPoint().getAbsolutePath()+
				"/"+MediaDevice.DVD_WRITE_CHECK_FILE);
		if( finiTest.exists() == false) {
			readOnly = true;
		} else {
			readOnly = false;
 			// The result of delete() is not checked. The method still returns false, because the
 			// file was found.
 			finiTest.delete();
		}

		// The media is left unmounted on return, so callers must mount again.
		this.unmount();
		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.isDvdWriteProtected(): "+
			     "returns "+readOnly );
		return readOnly;
	}


	/**
	   This function will unmount the disk that was previously
	   mounted using the mount function.  It executes a shell
	   script that will unmount the disk.  Nothing is done if the
	   device is not mounted.

	   @throws MediaDeviceException if the unmount failed.
	   @throws MediaDeviceLockException not holding lock on device.
	 */
	public void unmount()
	throws
		MediaDeviceException,
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.unmount()" );
		Trace.trace( TRACE_MASKD,
			     "MediaDevice.unmount(): Performing garbage collection." );
		// Run finalization and garbage collection so that objects
		// still holding files on the media release them before
		// the unmount.
		System.runFinalization();
		System.gc();
		Trace.trace( TRACE_MASKD,
			     "MediaDevice.unmount(): Finished garbage collection." );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			throw
				new MediaDeviceLockException(	
					"Operation attempted by task other than device lock owner",
					this.mediaDeviceIdentifier.getCurrentLockOwner());
		}

		/* If the device is currently unmounted, return immediately.
		 */
		if( this.isMounted == false )
		{
			Trace.trace( TRACE_MASKT, "<- MediaDevice.unmount()" );
			return;
		}

		try
		{
			String[] unmountCmd = {
				this.mediaServicesParameters.getParm( UNMOUNTSCRIPT ),
				this.mediaDeviceProperties.getMountPoint(),
				this.mediaServicesParameters.getParm( "media.log.dir" ) +
				this.mediaServicesParameters.getParm( "media.log" ) };

			Trace.trace( TRACE_MASKF,
				     "MediaDevice.unmount(): unmountCmd[0] = "+
				     unmountCmd[0]);
			Trace.trace( TRACE_MASKF,
				     "MediaDevice.unmount(): unmountCmd[1] = "+
				     unmountCmd[1]);
			Trace.trace( TRACE_MASKF,
				     "MediaDevice.unmount(): unmountCmd[2] = "+
				     unmountCmd[2]);
 
			// The exit code is checked before isMounted is cleared. A failed unmount therefore
			// leaves the device recorded as mounted, and later calls will try again.
			int rc;
			rc = RootProcess.executeProgram( unmountCmd );
			Trace.trace( TRACE_MASKF, "MediaDevice.unmount(): rc = "+rc );

			// A nonzero exit code is turned into an IOException, and the catch below wraps it in a
			// MediaDeviceException. On any failure isMounted stays true.
			if (rc != 0) {
				throw
					new IOException("the unmount operation failed, device may be in use");
			}
			this.isMounted = false;
		}
		catch( Exception exc )
		{
			MediaDeviceException mdexc = new MediaDeviceException( exc );
			Trace.trace( TRACE_MASKF, mdexc );
			new FrameworkLog( _logInfo, MEDIA_DEVICE_UNMOUNT_ERROR, mdexc ).log();
			throw mdexc;
		}

		Trace.trace( TRACE_MASKT, "<- MediaDevice.unmount()" );
	}

	/**
	   Attempts to unlock the described device.  First this will 
	   attempt to unmount the device to insure that it is not mounted.

	   @throws MediaDeviceLockException if the lock could not be dropped
	      on the described device.
	*/
	public synchronized void unlock()
	throws
		MediaDeviceLockException
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.unlock()" );

		/* See if the media device is locked by the current thread.
		 */
		if( this.isLockValid() == false )
		{
			Trace.trace( TRACE_MASKF, "MediaDevice.unlock(): "+
				     "The caller does not have a lock on the device and "+
				     "cannot unlock it." );
			// When no lock is held there is nothing to release, so this path returns without
			// logging an error.
			return;
		}

		try
		{
			/* First make sure the device has been unmounted.
			 */
			if( this.isMounted() )
			{
				this.unmount();
			}
            
			Trace.trace( TRACE_MASKF, "MediaDevice.unlock(): "+
				     "Unlocking the "+
				     this.mediaDeviceIdentifier.getInternalDeviceName()+
				     " that is currently locked by "+
				     this.mediaDeviceIdentifier.getCurrentLockOwner()+
				     "." );

			// Clearing the properties is what makes isLockValid() false for this object from here
			// on.
			this.mediaDeviceIdentifier.unlock();
			this.mediaDeviceProperties = null;
			Trace.trace( TRACE_MASKF, "MediaDevice.unlock(): "+
				     "The media device was successfully unlocked." );
		}
		catch( Exception exc )
		{
			// Even when unmounting fails, the identifier is unlocked and the properties are
			// cleared before the error is reported. The device lock is never left held by a failed
			// unlock.
			this.mediaDeviceIdentifier.unlock();
			this.mediaDeviceProperties = null;
			MediaDeviceLockException mdlexc =
				new MediaDeviceLockException( exc );
			Trace.trace( TRACE_MASKF, mdlexc );
			new FrameworkLog( _logInfo, MEDIA_DEVICE_UNLOCK_ERROR, mdlexc ).log();
			throw mdlexc;
		}

		Trace.trace( TRACE_MASKT, "<- MediaDevice.unlock()" );
	}

	/**
	   If the described object goes away without being
	   unlocked, this method will call unlock.  If that fails,
	   the device identifier is unlocked directly.
	 */
	protected void finalize()
	{
		Trace.trace( TRACE_MASKT, "-> MediaDevice.finalize()" );

		try
		{
			this.unlock();
		}
		catch( Exception exc )
		{
			// unlock() has usually already released the identifier before throwing, so the
			// identifier's unlock can be called twice on this path.
			this.mediaDeviceIdentifier.unlock();
			this.mediaDeviceProperties = null;
			Trace.trace( TRACE_MASKF, exc );
		}

		Trace.trace( TRACE_MASKT, "<- MediaDevice.finalize()" );
	}

	/**
	   Use the whoami command to pick up the user name.
	   @return String contains "whoami" command output, this
	      is the user name.
	 */
	private String getUser()
	throws MediaDeviceException
	{

	
		Trace.trace( TRACE_MASKT, "-> MediaDevice.getUser()" );

		String user = "";
		Process whoProcess = null;
		BufferedReader in = null;

		try {
			// Only the first line of output is used. readLine() returns null if whoami prints
			// nothing, and that null is returned as the user.
			whoProcess = Runtime.getRuntime().exec( MediaDevice.WHO_AM_I_COMMAND );
			in = new BufferedReader(new InputStreamReader(whoProcess.getInputStream()));
			user = in.readLine();
			Trace.trace( TRACE_MASKF,
				     "MediaDevice.getUser(): user = "+user );
		}
		catch( IOException ioexc ) {
			Trace.trace( TRACE_MASKF, ioexc );
			throw new MediaDeviceException( ioexc );
		}
		finally {
			if( in != null ) {
				try {
					in.close();
				} catch( IOException ioexc ) {
				}
			}
			if( whoProcess != null ) {
				try {
					whoProcess.getOutputStream().close();
					whoProcess.getErrorStream().close();
				} catch( IOException ioexc ) {
				}
				whoProcess.destroy();
			}
		}

		Trace.trace( TRACE_MASKT,
			     "<- MediaDevice.getUser(): returns "+
			     user );
		return user;
	}
}
