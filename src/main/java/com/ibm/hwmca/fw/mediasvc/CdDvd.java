/*
 * Drives a CD/DVD drive by running external scripts through RootProcess.executeProgram, building
 * each argument list from media service parameters, the device file and the media log path. Every
 * operation first checks that the caller holds the device lock and throws MediaDeviceLockException
 * if not. Script failures are logged through FrameworkLog and, in every method except
 * isMediaPresent, rethrown as MediaDeviceException; isMediaPresent only reports false. getLabel
 * leaves the label reading to mediaProperties, while readLabelFile parses a label file in one of
 * two text formats. The door lock methods keep driveDoorLocked in step with the last script that
 * succeeded.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class CdDvd
	extends MediaDevice
{

    /**
     * Appended straight to the media.temp.dir parameter with no separator in between, so that
     * parameter must end in one: "/tmp/" gives "/tmp/cdvd.media".
     */
    private static final String CD_DVD_TEMP_FILE = "cdvd.media";

    CdDvd( MediaDeviceIdentifier id )
        throws MediaDeviceException
    {
        super( id );
        Trace.trace( "XMDADEVT",
                    "-> CdDvd.CdDvd(MediaDeviceIdentifier = " + id + ")" );
        /** Set the mountWithUid flag in the MediaDevice */
        mountWithUid = true;
        Trace.trace( "XMDADEVT",
                     "<- CdDvd.CdDvd()" );
    }

    /**
     * Reports true only when the check script exits with 0; a nonzero exit or any exception gives
     * false.
     */
    boolean
    isMediaPresent()
        throws MediaDeviceLockException
	{
        Trace.trace( "XMDADEVT", "-> CdDvd.isMediaPresent()" );
        if ( !isLockValid() )
        {
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner",
                     mediaDeviceIdentifier.getCurrentLockOwner() ) );
        }
        // Starts at -1 so that if anything in the try block throws, the method still returns
        // false.
        int rc = -1;

        try
        {
            // get the media present script name and parms
            String[] isMediaPresentCmd = new String[5];
            isMediaPresentCmd[0] = mediaServicesParameters.getParm
                ( "media.device.check.media.script" );
            isMediaPresentCmd[1] = mediaDeviceProperties.getDeviceFile();
            isMediaPresentCmd[2] = mediaServicesParameters.getParm
                ( "media.temp.dir" ) + CD_DVD_TEMP_FILE;
            // Same as the string literal "2".
            isMediaPresentCmd[3] = (new Integer(2)).toString();
            isMediaPresentCmd[4] = mediaServicesParameters.getParm
                ( "media.log.dir" ) + mediaServicesParameters.getParm( "media.log" );

            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): isMediaPresentCmd[0] = " +
                         isMediaPresentCmd[0] );
            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): isMediaPresentCmd[1] = " +
                         isMediaPresentCmd[1] );
            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): isMediaPresentCmd[2] = " +
                         isMediaPresentCmd[2] );
            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): isMediaPresentCmd[3] = " +
                         isMediaPresentCmd[3] );
            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): isMediaPresentCmd[4] = " +
                         isMediaPresentCmd[4] );

            /* Issue the appropriate OS utility */
            rc = RootProcess.executeProgram( isMediaPresentCmd );

            Trace.trace( "XMDADEVF", "CdDvd.isMediaPresent(): rc = " +
                         rc );

        }
        catch ( Exception exc )
        {
            Trace.trace( "XMDADEVF", exc );
            // Wrapped only so the failure can be logged; it is not thrown, and the caller sees
            // just a false result.
            MediaDeviceException mdexc = new MediaDeviceException ( exc );
            new FrameworkLog
                ( MediaServicesErrorIds._logInfo, MediaServicesErrorIds.CD_DVD_IS_MEDIA_PRESENT_ERROR, mdexc ).log();
        }

        Trace.trace( "XMDADEVT", "<- CdDvd.isMediaPresent()" );
        return ( rc == 0 );
	}

    /**
     * Ejects the media with the eject script, passing the device file and log path.
     */
    public void
    eject()
        throws MediaDeviceException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.eject()" );
        // The lock check sits outside the try, so its MediaDeviceLockException reaches the caller
        // without being wrapped or logged.
        if ( !isLockValid() )
        {
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner",
                     mediaDeviceIdentifier.getCurrentLockOwner() ) );
        }

        try
        {
            // get the eject script name and parms
            String[] ejectCmd = new String[3];
            ejectCmd[0] = mediaServicesParameters.getParm( "media.eject.script" );
            ejectCmd[1] = mediaDeviceProperties.getDeviceFile();
            ejectCmd[2] = mediaServicesParameters.getParm( "media.log.dir" ) +
                mediaServicesParameters.getParm( "media.log" );

            Trace.trace( "XMDADEVF", "CdDvd.eject(): ejectCmd[0] = " + ejectCmd[0] );
            Trace.trace( "XMDADEVF", "CdDvd.eject(): ejectCmd[1] = " + ejectCmd[1] );
            Trace.trace( "XMDADEVF", "CdDvd.eject(): ejectCmd[2] = " + ejectCmd[2] );

            // issue the appropriate OS utility
            int rc = RootProcess.executeProgram( ejectCmd );
            Trace.trace( "XMDADEVF", "CdDvd.eject(): rc = " + rc );
            if ( rc != 0 )
            {
                // A nonzero exit becomes an IOException so it takes the same path as other
                // failures: wrapped, logged, rethrown.
                throw( new IOException( "failure to eject media" ) );
            }
        }
        catch ( Exception exc )
        {
            Trace.trace( "XMDADEVF", exc );
            MediaDeviceException mdexc = new MediaDeviceException ( exc );
            new FrameworkLog
                ( MediaServicesErrorIds._logInfo, MediaServicesErrorIds.CD_DVD_EJECT_ERROR, mdexc ).log();
            throw( mdexc );
        }
        Trace.trace( "XMDADEVT", "<- CdDvd.eject()" );
    }

    /**
     * Checks the lock, then media presence, then lets mediaProperties read the label with this
     * device.
     */
    public String
    getLabel()
        throws MediaDeviceException,
               MediaDeviceLockException,
               NoMediaPresentException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.getLabel()" );

        if ( !isLockValid() )
        {
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner",
                     mediaDeviceIdentifier.getCurrentLockOwner() ) );
        }

        // isMediaPresent runs the lock check again and also runs the check script; if that script
        // fails, this turns into NoMediaPresentException rather than a MediaDeviceException.
        if ( !isMediaPresent() )
        {
            throw( new NoMediaPresentException( "missing media" ) );
        }

        Trace.trace( "XMDADEVT", "<- CdDvd.getLabel()" );

        return( mediaProperties.getLabel( this ) );
    }

    /**
     * Parses only the first line of the file and returns null if the file is empty or no label is
     * found.
     */
    String
    readLabelFile( String labelFile )
        throws IOException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.readLabelFile(labelFile = " +
                     labelFile + ")" );

        String buffer         = null;
        String label          = null;
        // Opened before the try, so a missing file throws FileNotFoundException with nothing to
        // close.
        FileReader tfr        = new FileReader( labelFile );
        try
        {
        BufferedReader tbr    = new BufferedReader( tfr );

        if ( ( buffer = tbr.readLine() ) != null )
        {
            // The "32+0" marker picks the dd format; the label is then the line's first
            // whitespace-separated token.
            if ( buffer.indexOf("32+0") != -1 )
            {
                // label file was created by the dd command
                Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): The label file was created with the dd command" );
                StringTokenizer st = new StringTokenizer( buffer );
                if ( st.hasMoreTokens() )
                {
                    label = st.nextToken();
                    Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): label = " + label );
                    // If the first token is the marker itself there is no label: "32+0 records"
                    // gives null, while "MYVOL 32+0" gives "MYVOL".
                    if( label.equals("32+0") )
                    {
                        label = null;
                    }
                }
            }
            else
            {
                // label file was created by the chkudf command
                Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): The label file was created with the chkudf command" );
                // Lines with the "(M) Volume Identifier:" text are parsed by fixed position;
                // anything else means no label.
                if ( buffer.indexOf("(M) Volume Identifier:") != -1 )
                {
                    // Drops the first 26 characters and the last character, so the line must be at
                    // least 27 characters long.
                    String subBuffer = buffer.substring(26, buffer.length() - 1);
                    // When the text after position 26 starts with "0 - ", those four characters
                    // are skipped as well, so the label begins at index 30 (26 + 4): a line
                    // holding 26 prefix characters, then "0 - VOL7" and one trailing character,
                    // gives "VOL7".
                    if ( subBuffer.startsWith("0 - ") )
                    {
                        // remove the garbage preceding the label
                        label = buffer.substring( 30, buffer.length() - 1 );
                        Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): label = " + label );
                    }
                    else
                    {
                        label = subBuffer;
                        Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): label = " + label );
                    }
                }
                else
                {
                    label = null;
                    Trace.trace( "XMDADEVF", "CdDvd.readLabelFile(): There is no label present" );
                }
            }
        }
        }
        finally
        {
            // Closing the FileReader releases the file; the BufferedReader only wraps it and holds
            // no file of its own.
            tfr.close();
        }

        Trace.trace( "XMDADEVT", "<- CdDvd.readLabelFile()" );
        return( label );
    }

    /**
     * Sets driveDoorLocked only after the script succeeds, because doorLockControl throws on any
     * failure.
     */
    public void
    lockDriveDoor()
        throws MediaDeviceException,
               MediaDeviceLockException,
               UnsupportedOperationException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.lockDriveDoor()" );

        if ( !isLockValid() )
        {
            // Unlike the other lock checks, this one leaves the current lock owner out of the
            // exception.
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner" ) );
        }

        this.doorLockControl( "media.device.lockdoor" );
        driveDoorLocked = true;
        Trace.trace( "XMDADEVT", "<- CdDvd.lockDriveDoor()" );
    }

    /**
     * Mirrors lockDriveDoor: driveDoorLocked is cleared only if the unlock script succeeds.
     */
    public void
    unLockDriveDoor()
        throws MediaDeviceException,
               MediaDeviceLockException,
               UnsupportedOperationException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.unLockDriveDoor()" );

        if ( !isLockValid() )
        {
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner" ) );
        }

        this.doorLockControl( "media.device.unlockdoor" );
        driveDoorLocked = false;
        Trace.trace( "XMDADEVT", "<- CdDvd.unLockDriveDoor()" );
    }

    /**
     * Command is a parameter key, not a script argument; its looked-up value becomes the action
     * argument passed to the shared lock script.
     */
    private void
    doorLockControl( String Command )
        throws MediaDeviceException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.doorLockControl(Command = " + Command + ")" );
        try
        {
            // get the lock script name and parms
            String[] lockCmd = new String[4];
            lockCmd[0] = mediaServicesParameters.getParm( "media.device.lock.script" );
            lockCmd[1] = mediaServicesParameters.getParm( Command );
            lockCmd[2] = mediaDeviceProperties.getDeviceFile();
            lockCmd[3] = mediaServicesParameters.getParm( "media.log.dir" ) +
                mediaServicesParameters.getParm( "media.log" );

            Trace.trace( "XMDADEVF", "CdDvd.doorLockControl(): lockCmd[0] = " + lockCmd[0] );
            Trace.trace( "XMDADEVF", "CdDvd.doorLockControl(): lockCmd[1] = " + lockCmd[1] );
            Trace.trace( "XMDADEVF", "CdDvd.doorLockControl(): lockCmd[2] = " + lockCmd[2] );
            Trace.trace( "XMDADEVF", "CdDvd.doorLockControl(): lockCmd[3] = " + lockCmd[3] );

            // issue the appropriate OS utility
            int rc = RootProcess.executeProgram( lockCmd );

            Trace.trace( "XMDADEVF", "CdDvd.doorLockControl(): rc = " + rc );

            // A nonzero exit is raised as IOException so the catch wraps, logs and rethrows it as
            // MediaDeviceException.
            if ( rc != 0 )
            {
                throw( new IOException( "failure to (un)lock media" ) );
            }
        }
        catch ( Exception exc )
        {
            Trace.trace( "XMDADEVF", exc );
            MediaDeviceException mdexc = new MediaDeviceException ( exc );
            new FrameworkLog
                ( MediaServicesErrorIds._logInfo, MediaServicesErrorIds.CD_DVD_DOOR_LOCK_CONTROL_ERROR, mdexc ).log();
            throw( mdexc );
        }
        Trace.trace( "XMDADEVT", "<- CdDvd.doorLockControl()" );
    }

    /**
     * Formats the media as UDF with the given label, after checks that run in this order: lock,
     * filesystem type, formattability, then media present.
     */
    public void
    format( String label, int fileSystemType )
        throws MediaDeviceException,
               MediaDeviceLockException,
               NoMediaPresentException,
               IllegalArgumentException,
               UnsupportedOperationException
    {
        Trace.trace( "XMDADEVT", "-> CdDvd.format(label = " + label +
                     ", " + "fileSystemType = " + fileSystemType + ")" );
        if ( !isLockValid() )
        {
            throw( new MediaDeviceLockException
                   ( "Operation attempted by task other than device lock owner",
                     mediaDeviceIdentifier.getCurrentLockOwner() ) );
        }
        // FILESYSTEM_UDF is the only type accepted; these checks run before the try, so their
        // exceptions reach the caller unwrapped.
        if ( fileSystemType != FILESYSTEM_UDF )
        {
            throw( new IllegalArgumentException
                   ( "Invalid filesystem type specified to format DVD-RAM" ) );
        }
        if ( !isFormattable() )
        {
            throw( new UnsupportedOperationException
                   ( "The media device does not support formatting" ) );
        }
        // This check runs the media check script as a side effect before the format script is
        // started.
        if ( !isMediaPresent() )
        {
            throw( new NoMediaPresentException( "missing media" ) );
        }

        try
        {
            // get the format script name and parms
            String[] formatCmd = new String[4];
            // Unlike the other scripts, this one gets the label last, after the log path.
            formatCmd[0] = mediaServicesParameters.getParm( "media.dvdformat.script" );
            formatCmd[1] = mediaDeviceProperties.getDeviceFile();
            formatCmd[2] = mediaServicesParameters.getParm( "media.log.dir" ) +
                mediaServicesParameters.getParm( "media.log" );
            formatCmd[3] = label;

            Trace.trace( "XMDADEVF", "CdDvd.format(): formatCmd[0] = " + formatCmd[0] );
            Trace.trace( "XMDADEVF", "CdDvd.format(): formatCmd[1] = " + formatCmd[1] );
            Trace.trace( "XMDADEVF", "CdDvd.format(): formatCmd[2] = " + formatCmd[2] );
            Trace.trace( "XMDADEVF", "CdDvd.format(): formatCmd[3] = " + formatCmd[3] );

            // issue the appropriate OS utility
            int rc = RootProcess.executeProgram( formatCmd );
            Trace.trace( "XMDADEVF", "CdDvd.format(): rc = " + rc );
            // A nonzero exit from the format script becomes a logged MediaDeviceException through
            // the catch below.
            if ( rc != 0 )
            {
                throw( new IOException( "failure to format DVD" ) );
            }
        }
        catch ( Exception exc )
        {
            Trace.trace( "XMDADEVF", exc );
            MediaDeviceException mdexc = new MediaDeviceException ( exc );
            new FrameworkLog
                ( MediaServicesErrorIds._logInfo, MediaServicesErrorIds.CD_DVD_FORMAT_ERROR, mdexc ).log();
            throw( mdexc );
        }
        Trace.trace( "XMDADEVT", "<- CdDvd.format()" );
    }
}
