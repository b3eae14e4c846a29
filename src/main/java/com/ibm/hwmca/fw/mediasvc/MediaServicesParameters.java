package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class builds <I>Parameters</I> values for <I>Media Services</I>.
 * <p>
 * The build process requires the following <I>Media Services</I> specific property settings:<br>
 * <p>
 * <ol type=1 start=1>
 * <li>media.properties - property file name is returned by <code>BaseFileControl.getFilePath( "media.properties" ) + "media.properties"</code></li>
 * <li>media.log.dir</li>
 * <li>media.log      - defaults to "mediasvcs.log"</li>
 * <li>media.temp.dir - defaults to "/tmp/hmc/mediasvc/"
 * </ol>
 * <p>
 *
 * @see com.ibm.hwmca.base.util.BaseFileControl
 */
class MediaServicesParameters
{
	private static final String TRACE_MASKT = "XMDAMSPT";
	private static final String TRACE_MASKF = "XMDAMSPF";
	private static final String TRACE_MASKD = "XMDAMSPD";

	/**
	 * The one shared instance, built on the first call to getMediaServicesParameters and kept for
	 * the life of the class.
	 */
	private static MediaServicesParameters mediaServicesParameters;
	private Properties mediaServicesProperties;


	private MediaServicesParameters()
	{
		Trace.trace( TRACE_MASKT, "-> MediaServicesParameters.MediaServicesParameters()" );

		FileInputStream propertiesFileInputStream = null;
		mediaServicesProperties = new Properties();

		try
		{
			//read in properties file
			String fileName = BaseFileControl.getFilePath( "media.properties" ) +
							  "media.properties";
			Trace.trace( TRACE_MASKD, "MediaServicesParameters.MediaServicesParameters(): fileName = " + fileName );

			// If the file cannot be opened or read, control goes to the catch block, which
			// supplies the built-in defaults instead.
			propertiesFileInputStream = new FileInputStream( fileName );

			mediaServicesProperties.load( propertiesFileInputStream );

			// Close file.
			propertiesFileInputStream.close();

			// On success these two keys always replace any value from the file. Every other key,
			// such as media.log, must come from the file, because no defaults are added on this
			// path.
			mediaServicesProperties.put( MediaServicesParameterKeys.LOGDIR, BaseFileControl.getFilePath( "data" ) );
			// TMPDIR must end in "/" because callers append file names to it directly, e.g.
			// "/tmp/hmc/mediasvc/" + "cdrom.result".
			mediaServicesProperties.put( MediaServicesParameterKeys.TMPDIR, BaseFileControl.getFilePath( "tmp" ) + "mediasvc/" );
		}
		catch( Exception exc )
		{
			// Any failure in the try block ends up here, including one after load. Keys already
			// loaded stay, and the defaults below replace them where the names match.
			Trace.trace( TRACE_MASKF, exc );

			//Use default values
			mediaServicesProperties.put( "media.mount.script","mountmedia.sh" );
			mediaServicesProperties.put( "media.unmount.script","unmountmedia.sh" );
			mediaServicesProperties.put( "media.df.script","rundf.sh" );

			mediaServicesProperties.put( MediaServicesParameterKeys.LOG, "mediasvcs.log" );
			mediaServicesProperties.put( MediaServicesParameterKeys.LOGDIR, "data/" );
			mediaServicesProperties.put( MediaServicesParameterKeys.TMPDIR, "/tmp/hmc/mediasvc/" );

			mediaServicesProperties.put( "media.eject.script","ejectmedia.sh" );

			mediaServicesProperties.put( "media.number.device.types","4" );
			mediaServicesProperties.put( "media.device.properties","devices/" );

			mediaServicesProperties.put( "media.device.file.script","devicefile.sh" );
			mediaServicesProperties.put( "media.device.check.media.script","checkmedia.sh" );

			mediaServicesProperties.put( "media.device.lockdoor","lockdoor" );
			mediaServicesProperties.put( "media.device.unlockdoor","unlockdoor" );
			mediaServicesProperties.put( "media.device.lock.script","lockdevicedoor.sh" );

			mediaServicesProperties.put( "vpd.file", "iqyvpd.dat" );
			mediaServicesProperties.put( "vpd.temp.file", "iqyvpd.tmp" );

			mediaServicesProperties.put( "media.hd.partition.info", "hd.partitions" );
			mediaServicesProperties.put( "media.disketteformat.script", "disketteformat.sh" );
			mediaServicesProperties.put( "media.dvdformat.script", "dvdformat.sh" );
		}
		finally
		{
			if( propertiesFileInputStream != null )
			{
				try
				{
					propertiesFileInputStream.close();
				}
				catch( IOException closeExc )
				{
					Trace.trace( TRACE_MASKF, closeExc );
				}
			}
		}

		Trace.trace( TRACE_MASKT, "<- MediaServicesParameters.MediaServicesParameters()" );
	} // MediaServicesParameters()


	/**
	 * Synchronized so that concurrent first calls still build only one instance.
	 */
	static synchronized MediaServicesParameters getMediaServicesParameters()
	{
		Trace.trace( TRACE_MASKT, "-> MediaServicesParameters.getMediaServicesParameters()" );

		if( mediaServicesParameters == null )
		{
			mediaServicesParameters = new MediaServicesParameters();
		}  // end if mediaServicesParameters == null

		Trace.trace( TRACE_MASKT, "<- MediaServicesParameters.getMediaServicesParameters()" );
		return mediaServicesParameters;
	} // getMediaServicesParameters()

	/**
	 * Gets the property value for a key.
	 * <p>
	 * @param parameter		the key for the property.
	 * <p>
	 * @return String   	the property value or null if there is no value for
	 *                		the key.
	 */
	String getParm(String parameter)
	{
		Trace.trace( TRACE_MASKT, "<> MediaServicesParameters.getParm(" + parameter + ")" );
		// Returns null for a key that is neither in the file nor among the defaults.
		return mediaServicesProperties.getProperty( parameter );
	} // getParm()

} // class MediaServicesParameters
