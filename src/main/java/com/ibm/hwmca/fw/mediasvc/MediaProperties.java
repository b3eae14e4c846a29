package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Properties of a removable media device, such as total size, used
 * space, available space, and label are stored within an instance of
 * the MediaProperties class. Upon demand, the getXXX() methods
 * are queried for their respective values, which are obtained from the
 * operating system, by utilizing the commands such as df.
 */

class MediaProperties implements MediaServicesErrorIds, MediaServicesParameterKeys {
	
	/**
	 * These are the same mask strings as in MediaDeviceProperties, so enabling one mask traces
	 * both classes.
	 */
	private static final String TRACE_MASKT = "XMDAMDPT";  //trace/debug
	
	private static final String TRACE_MASKF = "XMDAMDPF";  //failure
	
	private static final String TRACE_MASKD = "XMDAMDPD";  //data
	
	private static final String DFSCRIPT = "media.df.script";
	
	private static final String LABEL_EXT = ".label";
	
	private String mountPoint;
	
	private String tempFile;
	
	private MediaServicesParameters mediaServicesParameters;
	
	private MediaDeviceProperties mediaDeviceProperties;
	
	MediaProperties(MediaDeviceProperties mediaDeviceProperties) {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.MediaProperties(Med" +
		    "iaDeviceProperties = " + mediaDeviceProperties + ")");
		
		this.mediaDeviceProperties = mediaDeviceProperties;
		// Copied once. A later change to the device's mount point does not reach tempFile or the
		// line matching in tokenizeDfOutput.
		mountPoint = mediaDeviceProperties.getMountPoint();
		
		int i = mountPoint.lastIndexOf('/');
		
		/* The tempFile temporary file name is the property "media.
		 * temp.dir plus the mounted directory name parsed from
		 * the mounted directory path name
		 */
		
		mediaServicesParameters = MediaServicesParameters.getMediaServicesParameters();
		
		// No separator is inserted, so media.temp.dir must end with one. For example, "/tmp/" and
		// "/media/cdrom" give "/tmp/cdrom". Devices whose mount points share a last segment share
		// this file.
		tempFile = mediaServicesParameters.getParm("media.temp.dir") +
		    mountPoint.substring(i + 1);
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.MediaProperties()");
		
	}
	
	/**
	 *  Parses the file system type output by invoking df and parsing for
	 *  the corresponding device mount point.
	 *
	 *  @return user-readable file system type of the device
	 *          as dictated by the locale of the running user
	 *          interface.
	 */
	
	String getFileSystemType() {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.getFileSystemType()");
		
		// Every getter reruns df, so two getters called in turn may read different df runs. Total
		// is not guaranteed to equal used plus available.
		invokeDf();
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.getFileSystemType()");
		
		/* The file system device type inside of the temp file is
		 * the second element in the df output.
		 */
		
		return(tokenizeDfOutput(2));
		
	}
	
	/**
	 * Parses the total space output by invoking df and parsing for
	 * the corresponding device mount point.
	 *
	 * @return total space of the device
	 */
	
	long getTotalSpace() {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.getTotalSpace()");
		
		// A non-numeric field, or a null token from a failed read, makes Long.parseLong throw
		// NumberFormatException to the caller.
		invokeDf();
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.getTotalSpace()");
		
		/* The total space inside of the temp file is the third
		 * element in the df output.
		 */
		
		return(Long.parseLong(tokenizeDfOutput(3)));
		
	}
	
	/**
	 *  Parses the used space output by invoking df and parsing for
	 *  the corresponding device mount point.
	 *
	 *  @return used space of the device
	 */
	
	long getUsedSpace() {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.getUsedSpace()");
		
		invokeDf();
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.getUsedSpace()");
		
		/* The used space inside of the temp file is the fourth
		 * element in the df output.
		 */
		
		return(Long.parseLong(tokenizeDfOutput(4)));
		
	}
	
	/**
	 *  Parses the available space output by invoking df and parsing for
	 *  the corresponding device mount point.
	 *
	 *  @return available space of the device
	 */
	
	long getAvailableSpace() {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.getAvailableSpace()");
		
		invokeDf();
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.getAvailableSpace()");
		
		/* The available space inside of the temp file is the fifth
		 * element in the df output.
		 */
		
		return(Long.parseLong(tokenizeDfOutput(5)));
		
	}
	
	/**
	 *  Returns a user-readable label associated with the mass media
	 *  device, as dictated by the locale of the running user interface.
	 *
	 *  @return the label of the device.
	 *
	 * @throws  MediaDeviceException
	 *            Thrown due to a media device-related error.
	 */
	
	String getLabel(MediaDevice mediaDevice)
	    throws MediaDeviceException {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.getLabel(MediaDevice = "
		    + mediaDevice + ")");
		
		String mediaLabel = null;
		// The ".label" suffix keeps the label output apart from the df output written to tempFile
		// itself.
		String labelFile = tempFile + LABEL_EXT;
		
		try {
			
			// The script expects five arguments in this order: script, device file, output file,
			// log path, DOS drive.
			String[] labelCmd = new String[5];
			
			labelCmd[0] = mediaDeviceProperties.getLabelScript();
			labelCmd[1] = mediaDeviceProperties.getDeviceFile();
			labelCmd[2] = labelFile;
			labelCmd[3] = mediaServicesParameters.getParm("media.log.dir") +
					       mediaServicesParameters.getParm("media.log");
			
			int[] mediaSupported = mediaDeviceProperties.getMediaSupported();
			// A single space stands in for the DOS drive, so the script always gets five
			// arguments. It is replaced only when media type value 1 is supported.
			labelCmd[4] = " ";
			for(int i = 0;i < mediaSupported.length;i++) {
				if(mediaSupported[i] == 1) {
					labelCmd[4] = mediaDeviceProperties.getDosDrive();
				}
			}
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): labelCmd[0] = " + labelCmd[0]);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): labelCmd[1] = " + labelCmd[1]);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): labelCmd[2] = " + labelCmd[2]);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): labelCmd[3] = " + labelCmd[3]);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): labelCmd[4] = " + labelCmd[4]);
			
			int rc = RootProcess.executeProgram(labelCmd);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): rc = " + rc);
			// A nonzero code is turned into an exception so that the label file is read only after
			// the script succeeded, and so the one catch below handles it.
			if(rc != 0) {
				throw new IOException("error occurred in the label script, return code of: " + rc);
			}
			
			mediaLabel = mediaDevice.readLabelFile(labelFile);
			Trace.trace(TRACE_MASKF, "MediaProperties.getLabel(): mediaLabel = " + mediaLabel);
			
		} catch(Exception exc) {
			Trace.trace(TRACE_MASKF, exc);
			// Any failure is logged under message 616 and rethrown wrapped, so this method never
			// returns a label after an error.
			MediaDeviceException mdexc = new MediaDeviceException(exc);
			new FrameworkLog(_logInfo, MEDIA_GET_LABEL_ERROR,
			    mdexc).log();
			throw mdexc;
		}
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.getLabel(): returns " +
		    mediaLabel);
		
		return mediaLabel;
		
	}
	
	/**
	 *  Reads in the df output temp file and returns the technical value
	 *  of the getXXX() call that initiated this method.
	 * 
	 *  @return technical value for the getXXX() call associated with pos
	 */
	
	private String tokenizeDfOutput(int pos) {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.tokenizeDfOutput(" +
		    pos + ")");
		
		String buffer = null;
		StringTokenizer st = null;
		String token = null;
		FileReader tfr = null;
		
		try {
			
			/* Open the file which holds the output of df and search
			 * for the mount point corresponding to the device.
			 */
			
			tfr = new FileReader(tempFile);
			BufferedReader tbr = new BufferedReader(tfr);
			
			// The first line ending with the mount point wins, since df prints the mount point as
			// the last column.
			while((buffer = tbr.readLine()) != null) {
				if(buffer.endsWith(mountPoint)) {
					st = new StringTokenizer(buffer);
					break;
				}
			}
			
			// pos counts whitespace-separated fields from 1. For example, pos 3 returns the third
			// field.
			if(st == null) {
				throw new IOException("mount point not found in df output: " + mountPoint);
			}
			for(int i = 0;i < pos;i++) {
				token = st.nextToken();
			}
			
		} catch(IOException exc) {
			// The error is logged under message 617 but not rethrown, so the caller gets whatever
			// token was reached, or null.
			Trace.trace(TRACE_MASKF, "MediaProperties.tokenizeDfOutput(): " +
			    exc.getMessage());
			MediaDeviceException mdexc = new MediaDeviceException(exc);
			new FrameworkLog(_logInfo, TOKENIZE_DF_ERROR,
			    mdexc).log();
		} finally {
			if(tfr != null) {
				try {
					tfr.close();
				} catch(IOException exc) {
					Trace.trace(TRACE_MASKF, "MediaProperties.tokenizeDfOutput(): " +
					    exc.getMessage());
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.tokenizeDfOutput()");
		
		return token;
		
	}
	
	private void invokeDf() {
		
		Trace.trace(TRACE_MASKT, "-> MediaProperties.invokeDf()");
		
		try {
			
			/* Delete the predecessor temp file if it already exists
			 * so that our fresh output is not appended to the old
			 * output.
			 */
			
			File temp = new File(tempFile);
			// Deleting first also means a failed df leaves no file behind, so old values are never
			// parsed as current.
			if(temp.exists()) {
				temp.delete();
			}
			
			/* Invoke df and parse tempFile for the leading value. */
			
			String[] dfCmd = new String[3];
			
			dfCmd[0] = mediaServicesParameters.getParm(DFSCRIPT);
			dfCmd[1] = tempFile;
			// The log directory and the file name are joined with no separator, as in getLabel.
			dfCmd[2] = mediaServicesParameters.getParm("media.log.dir") +
			                mediaServicesParameters.getParm("media.log");
			
			Trace.trace(TRACE_MASKF, "MediaProperties.invokeDf(): dfCmd[0] = " + dfCmd[0]);
			Trace.trace(TRACE_MASKF, "MediaProperties.invokeDf(): dfCmd[1] = " + dfCmd[1]);
			Trace.trace(TRACE_MASKF, "MediaProperties.invokeDf(): dfCmd[2] = " + dfCmd[2]);
			
			int rc = RootProcess.executeProgram(dfCmd);
			Trace.trace(TRACE_MASKF, "MediaProperties.invokeDf(): rc = " + rc);
			// A nonzero code is raised only to reach the catch below. There it is logged under
			// message 618 and not rethrown, so the calling getter still goes on to parse tempFile.
			if(rc != 0) {
				throw new MediaDeviceException("df command failed");
			}
			
		} catch(Exception exc) {
			Trace.trace(TRACE_MASKF, exc);
			MediaDeviceException mdexc = new MediaDeviceException(exc);
			new FrameworkLog(_logInfo, INVOKE_DF_ERROR,
			    mdexc).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- MediaProperties.invokeDf()");
		
	}

}
