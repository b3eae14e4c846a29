package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class contains the information for the device properties
 * related to a non HD device.
 * <p>
 * See <code>DeviceClassProperties</code> for more information on a device, device files, resources, groups, and classes.
 *
 * @see DeviceClassProperties
 */
class NonHdDeviceProperties
	extends MediaDeviceProperties
{
	private static final String TRACE_MASKT = "XMDANHDT";
	private static final String TRACE_MASKF = "XMDANHDF";
	private static final String TRACE_MASKD = "XMDANHDD";

	/**
	 * This prefix ends in "/" so that a short device name can be appended directly.
	 */
	private final static String DEV_DIR = "/dev/";
	/**
	 * The result file is TMPDIR + name + this suffix, e.g. "/tmp/hmc/mediasvc/" + "cdrom" +
	 * ".result".
	 */
	private final static String RESULT_EXT = ".result";


	/**
	 * Constructor accepting the <I>Device Class Properties</I> (DeviceClassProperties).
	 * @param deviceClassProperties		         the <I>Device Class Properties</I>.
	 * <p>
	 */
	NonHdDeviceProperties( DeviceClassProperties deviceClassProperties )
	{
		super( deviceClassProperties );

		Trace.trace( TRACE_MASKT, "<> NonHdDeviceProperties.NonHdDeviceProperties(DeviceClassProperties = " + deviceClassProperties + ")" );
	} // NonHdDeviceProperties( DeviceClassProperties deviceClassProperties )


	/**
	 * This method sets the mount point of the device from the
	 * "/etc/fstab" entry that names the device file or its
	 * symbolic link. If no entry is found, the mount point is
	 * set to an empty string. The supplied value is not used.
	 *<p>
	 * @param mountPoint      ignored.
	 */
	void setMountPoint(String mountPoint)
	{
		Trace.trace( TRACE_MASKT, "-> NonHdDeviceProperties.setMountPoint(mountPoint = " + mountPoint + ")" );

		// read the file "/etc/fstab" using the File class.
		String buffer = null;

		try
		{
				// The match is a substring test, so the first line that contains either path
				// anywhere is taken.
				FileReader tfr = new FileReader( BaseFileControl.getFilePath( FSTAB_FILE ) + FSTAB_FILE );
				try
				{
				BufferedReader tbr = new BufferedReader( tfr );

				// After this loop, buffer is null only when no line matched, and that selects the
				// empty mount point below.
				while( (buffer = tbr.readLine()) != null )
				{
					if( buffer.indexOf(deviceFile) != -1 )
					{
						break;
					}
					if( deviceFileSymLink != null )
					{
						if( buffer.indexOf(deviceFileSymLink) != -1 )
						{
							break;
						}
					}
				}
				}
				finally
				{
					tfr.close();
				}

			if( buffer != null )
			{
				StringTokenizer st = new StringTokenizer( buffer );

				if( st.hasMoreTokens() )
				{
					// first token is the symbolic link or device file name
					st.nextToken();
					// The second whitespace-separated field of the matched line is the mount
					// point. If the line has only one field, nextToken throws, the catch below
					// runs, and mountPoint keeps its earlier value.
					this.mountPoint = st.nextToken();
				}
			}
			else
			{
				// An empty string, not null, marks a device with no fstab entry.
				this.mountPoint = "";
			}
			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setMountPoint(): mountPoint = " + this.mountPoint );
		}	// end try
		catch( Exception exc )
		{
			// On any failure mountPoint is left unchanged.
			Trace.trace( TRACE_MASKF, exc );
		}	// end catch

		Trace.trace( TRACE_MASKT, "<- NonHdDeviceProperties.setMountPoint()" );
	} // end of setMountPoint()


	/**
	 * This method sets the path and name for the device file,
	 * resolving a symbolic link if the device file script
	 * reports one. This method then resets the mount point
	 * and the internal name.
	 *<p>
	 * @param deviceFileName      the device file for the device specified with
	 *                              the short form.
	 * <p>
	 * @throws MediaDeviceException   is thrown only in an exceptional, error
	 *                                     condition.
	 */
	void setDeviceFile(String deviceFileName) throws MediaDeviceException
	{
		// Both deviceFile and deviceFileSymLink are set before setMountPoint runs, because it
		// searches fstab for either of them.
		Trace.trace( TRACE_MASKT, "-> NonHdDeviceProperties.setDeviceFile(deviceFileName = " + deviceFileName + ")" );

		// This path relies on TMPDIR ending in "/". With "/tmp/hmc/mediasvc/" and "cdrom" it gives
		// "/tmp/hmc/mediasvc/cdrom.result".
		String tempFile = mediaServicesParameters.getParm( MediaServicesParameterKeys.TMPDIR ) + deviceFileName + RESULT_EXT;
		Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): tempFile = " + tempFile );

		// Starting at -1 means an exception before executeProgram returns can never leave a
		// success code here.
		int rc = -1;

		try
		{
			// Create the device file script command
			String[] deviceFileCmd = new String[4];

			// The script takes four positional arguments: short device name, result file and log
			// file follow the script name. LOGDIR and LOG are joined without a separator.
			deviceFileCmd[0] = mediaServicesParameters.getParm( "media.device.file.script" );
			deviceFileCmd[1] = deviceFileName;
			deviceFileCmd[2] = tempFile;
			deviceFileCmd[3] = mediaServicesParameters.getParm( MediaServicesParameterKeys.LOGDIR ) +
							   mediaServicesParameters.getParm( MediaServicesParameterKeys.LOG );

		 	Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFileCmd[0] = " + deviceFileCmd[0] );
		 	Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFileCmd[1] = " + deviceFileCmd[1] );
		 	Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFileCmd[2] = " + deviceFileCmd[2] );
		 	Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFileCmd[3] = " + deviceFileCmd[3] );

			//call the device file script to determine
			//if the device file is a symbolic link
			rc = RootProcess.executeProgram( deviceFileCmd );

			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): rc = " + rc );

			// Only -1 counts as failure here. Every other code except 1 is taken to mean a
			// symbolic link and leads to reading the result file.
			if( rc == -1 )
			{
				//the result code indicates an error
				throw new IOException("error occurred in the device file script, return code of: " + rc);
			}
		}	// end try
		catch( Exception exc )
		{
			Trace.trace( TRACE_MASKF, exc );
			// Any failure, including the -1 case above, reaches the caller as a
			// MediaDeviceException.
			MediaDeviceException mdexc = new MediaDeviceException( exc );
			throw mdexc;
		}	// end catch

		// A return code of 1 from the device file script means the device
		// file is not a symbolic link; otherwise ${tempFile} holds the
		// symbolic link listing.
		if( rc != 1 )
		{
			//The device file is a symbolic link
			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): A symbolic link exists for the device" );

			FileReader tfr = null;
			try
			{
				// Open up the ${tempFile} file
				String buffer1;
				tfr = new FileReader( tempFile );
				BufferedReader tbr = new BufferedReader( tfr );

				// An empty result file is an error even though the return code reported a link.
				if( (buffer1 = tbr.readLine()) == null )
				{
					Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): The temp file, " + tempFile + " was empty." );

					tfr.close();
					throw new IOException("Empty temp file, " + tempFile);
				}

				Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): The temp file, " + tempFile + " was NOT empty." );

				StringTokenizer st = new StringTokenizer( buffer1 );

				//loop until the "->" token is found
				// Line form:  <listing fields> name -> target
				int numTokens = st.countTokens();
				// Tokens are consumed up to and including "->", so the next token is the link
				// target. In "... cdrom -> sr0" it is "sr0". If "->" is absent, the next nextToken
				// throws NoSuchElementException, which the IOException catch below does not
				// handle.
				for( int i = 0; i < numTokens; i++ )
				{
					String token = st.nextToken();
					if( token.equals( "->" ) )
					{
						//the next token is the device file
						break;
					}
				}

				//set the name of the device file symbolic link
				deviceFileSymLink = "/dev/" + deviceFileName;

				//set the device file
				deviceFile = st.nextToken();
				Trace.trace( TRACE_MASKD, "NonHdDeviceProperties.setDeviceFile(): deviceFile = " + deviceFile );

				//check if the device file is linked to an absolute path
				if( deviceFile.startsWith( "/" ) )
				{
					//Absolute path
					Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): The device file is linked to an absolute path, deviceFile = " + deviceFile );
				}
				else
				{
					// A relative target is resolved against /dev/: "sr0" becomes "/dev/sr0", and
					// "../sr0" becomes "/dev/../sr0".
					Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): The device file is linked to a relative path, the old deviceFile = " + deviceFile );

					//The device file is a relative link
					deviceFile = "/dev/" + deviceFile;

					Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): Setting the new device file deviceFile = " + deviceFile );
				}

				tfr.close();
			}	// end try
			catch( IOException exc )
			{
				// Only an IOException is wrapped here; runtime exceptions pass through unwrapped.
				MediaDeviceException mdexc = new MediaDeviceException( exc );
				throw mdexc;
			} // end catch
			finally
			{
				if( tfr != null )
				{
					try
					{
						tfr.close();
					}
					catch( IOException cexc )
					{
						Trace.trace( TRACE_MASKF, cexc );
					}
				}
			}
		}	// end if
		else
		{
			//The device file is not a symbolic link
			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): No symbolic link exists for the device" );

			//set the device file
			deviceFile = DEV_DIR + deviceFileName;

			// Return code 1 means no link: deviceFile becomes "/dev/" + name, and the link is
			// cleared so that fstab is matched only on the device file.
			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFileName = " + deviceFileName );
			Trace.trace( TRACE_MASKF, "NonHdDeviceProperties.setDeviceFile(): deviceFile = " + deviceFile );

			//no symbolic link
			deviceFileSymLink = null;
		}	// end else

		// Set the mount point
		setMountPoint(null);

		// reset the internal name
		setInternalName();

		Trace.trace( TRACE_MASKT, "<- NonHdDeviceProperties.setDeviceFile()" );
	} // end of setDeviceFile()

} // class NonHdDeviceProperties
