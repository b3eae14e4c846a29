package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.File;
import java.io.FileInputStream;
import java.rmi.RemoteException;
import java.text.StringCharacterIterator;

/**
 * This class contains routines to download Frame corrective service files,
 * either from a remote site or from removable media.
 */
public class FrameEfix {
    // This is the script that is invoked on the HMC to fetch the Frame
    // corrective service file.
    private static final String DOWNLOAD_SCRIPT = "/opt/hsc/bin/getRemoteFrameFiles";

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 118, "FrameEfix");

    /** errors */
    private static final short ERRID_0001 = 1;

    private static final short ERRID_0002 = 2;

    // Trace masks
    private static final String TRACE_MASKT = "JFEFXYZT"; // trace up and down
	                                                      // general flow
    private static final String TRACE_MASKF = "JFEFXYZF"; // trace important
	                                                      // variable state
    private static final String TRACE_MASKD = "JFEFXYZD"; // used for debugging

    private static final String SUCCESSFUL_COPY = "Successful copy of Frame corrective service data file";

    private static final String HSC_COPY_FROM_FLOPPY_SCRIPT_NAME = "/opt/hsc/bin/hscCopyFromFloppy";

    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

    private static final String SERVICE_TARGET_DIRECTORY = "/usr/local/hsc_install.images/";
    
    /**
     * This method, given a string, checks to see if any characters need to be escaped.
     * It returns a String Buffer with those characters escaped.
     *
     * @param  	passwordArg the string to escape
     * 
     * @return  the escaped string
     */
     private static StringBuffer parsePassword(String passwordArg) {
	// A backslash becomes four backslashes, and any other character for which needsEscape is true
	// gets one backslash in front. Everything else is copied unchanged. Example: a b\c becomes a\
	// b\\\\c. An empty string gives an empty buffer, and a null string makes the iterator
	// constructor throw NullPointerException.
	String password = passwordArg;

	StringBuffer sBuffer = new StringBuffer("");

	// Iterate thru the String representing the password
	StringCharacterIterator iterator = new StringCharacterIterator(password);
	char c = iterator.first();
	while (c != StringCharacterIterator.DONE) {

	    // Check if the character must be escaped and
	    // build a new string if necc.
	    // If the char is a backslash must add 3.
	    if (c == '\\') {
		// Three here plus the unconditional append below gives four backslashes per input
		// backslash.
		sBuffer.append(c);  // Backlash escape it
		sBuffer.append(c);	
		sBuffer.append(c);	
	    }
	    else if (needsEscape(c)) {
		sBuffer.append('\\');  // Backlash escape it
	    }
	    // Always add the char as backslash counts too
	    sBuffer.append(c);
	    c = iterator.next();
	}
	return sBuffer;		
    }

    /**
     * Returns true for every character that is not a plain ASCII letter,
     * digit or one of the characters that carry no meaning to the shell.
     */
    private static boolean needsEscape(char c) {
	// Only ASCII letters, digits and the listed punctuation pass unescaped. Spaces, quotes, $, ;
	// and every non-ASCII character are escaped.
	if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
	    return false;
	}
	return "._-/@:,+=%".indexOf(c) < 0;
    }

    /**
     * Copies the Frame service file from removable media into SERVICE_TARGET_DIRECTORY through
     * hscdc. It returns normally on rc 0, and any other rc throws FrameEfixException 0135 carrying
     * the rc.
     */
    public static void doEfixDownloadDiskette() throws RemoteException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> FrameEfix.doEfixDownloadDiskette()");
        }

        String command = null;

        // Build up the command to be issued for the removable media
        // download. The script hscCopyFromFloppy runs as user root,
        // so hscdc must be called.
        command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(HSC_COPY_FROM_FLOPPY_SCRIPT_NAME) + " "
                + SERVICE_TARGET_DIRECTORY;

        // The trace writes the plain script path after a Crypt. prefix instead of the encrypted
        // token that the command carries.
        if (Trace.LEVEL >= 3)
            Trace.trace(TRACE_MASKD, "Issuing command: " + HSC_DO_CMD_EXECUTABLE + " Crypt."
                    + HSC_COPY_FROM_FLOPPY_SCRIPT_NAME + " " + SERVICE_TARGET_DIRECTORY);

        EExecResult result = EExec.Exec(command);

        // Check for success
        if (result.rc != 0) {
            // Indicates an error was received.
            // Handle the case where the rc is something
            // other then 0 and throw the right Frame Efix Exception.

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "Command " + command + " failed with a rc of " + result.rc + ".");
            }

            // The return code becomes the message argument of key 0135.
            Object[] args = { String.valueOf(result.rc) };
            throw new FrameEfixException("0135", args);
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Frame service file successfully copied from removable media");
            }

            String[] s = new String[1];
            s[0] = SUCCESSFUL_COPY;
            // A failure to write the event-log entry is only traced. The copy itself already
            // succeeded, so nothing is thrown.
            try {
                new AusSystemEventLog(new AusEventText((short) 2063, s), "EfixDownload")
                        .writeEntry();
            } catch (Exception ee) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "copy (Frame) efix request was successful");
                }
            }
            // Return nothing unless an error occurred
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- FrameEfix.doEfixDownloadDiskette()");
        }

    }

    /**
     * Method doing the downloading from the Internet of the Frame efix file
     * indicated.
     * 
     * @param site:
     *            A String containing the fully qualfied name of the site where
     *            the download file resides (e.g. download.example)
     * @param efixFile:
     *            A String containing the file path to the efix file (e.g.
     *            /pub/efixtest)
     * @param user:
     *            A String containing the user ID to be used while connecting to
     *            the site
     * @param pw:
     *            A String containing the password that is needed while
     *            connecting to the site
     */
    public static void doEfixDownload(String site, String efixFile, String user, String pw) throws RemoteException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> FrameEfix.doEfixDownload()");
        }

        // Error key
        String errKey = "";
	String[] command = null;

        try {
	    // Each value is one argument, as typed (no shell reads them); the password goes on the
	    // script's standard input, not on its command line.
	    command = new String[] { HSC_DO_CMD_EXECUTABLE, Crypt.encrypt(DOWNLOAD_SCRIPT), site, efixFile, user };
		
	    // The password is left out of the trace and the command line.
	    if (Trace.LEVEL >= 3) 
		Trace.trace(TRACE_MASKD, "Command about to be issued: " + HSC_DO_CMD_EXECUTABLE + " Crypt." + DOWNLOAD_SCRIPT + " " + site + " " + efixFile + " " + user);

            // Execute the command
	    EExecResult result = EExec.Exec(command, pw, null);

            if (result.rc != 0) {

		if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "download (Frame) efix request failed");
                    Trace.trace(TRACE_MASKF, "script exit value = " + result.rc);
		}
                // Return codes 2, 3 and 4 map to their own message keys. Any other nonzero code
                // gets 0047 plus a microcode log entry, with the script's log file appended when
                // it can be read.
                switch (result.rc) {
                    case 2:
                        errKey = "0125";
                        break;
                    case 3:
                        errKey = "0126";
                        break;

		case 4:
		    errKey = "0046";
		    break;
                    default:

			errKey = "0047";

			AusMicrocodeLog log = new AusMicrocodeLog (_logInfo, 
                                (short) 0,
                                ERRID_0001,
                                result.rc, null);

			//getLogFile may return null
				String logValue = getLogFile("/tmp/Frameftp.log");
					if(logValue != null) 
						log.add(logValue);
	   		log.add("The corrective service download request completed with a bad return code = "
			+ result.rc + ".");

			log.writeEntry(null);

			break;

		}
                // Throw FrameEfixException
                throw new FrameEfixException(errKey);

            } else {
                if (2 <= Trace.LEVEL) {
		    Trace.trace(TRACE_MASKF, "download Frame efix request successful");
                }

                // Audit the download.
                String[] s = new String[3];
                // The audit entry records site, file and user, but never the password.
                s[0] = site;
                s[1] = efixFile;
                s[2] = user;
                try {
                    new AusSystemEventLog(new AusEventText((short) 2063, s), "EfixDownload")
                            .writeEntry();
                } catch (Exception ee) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "download (Frame) efix request was successful, user = " + user + ", remote site = " + site
                                + ", and efix file = " + efixFile);
                    }
                }
            }
        } catch (FrameEfixException e) {
            // allow the frame exception, pass the whole thing along
            throw e;
        } catch (Throwable e) {
            // All other exceptions

            // log a microcode error before throwing the FrameEfix exception.

            new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);

            // FrameEfixException is caught and rethrown by the handler above, so keyed errors
            // reach the caller unchanged. Any other failure is logged and becomes key 0042.
            throw new FrameEfixException("0042");
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- FrameEfix.doEfixDownload()");
        }
    }

    /**
     * This method will read in one of the log files and return its contents
     * 
     * @param logFileName
     *            The name of the log file seeked.
     * @return String containing the File contents, or null if it could not be read.
     *  
     */
    private static String getLogFile(String logFileName) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> FrameEfix.getLogFile()");
        }

        String logFileString = null;

        // A missing or unreadable file makes this method return null instead of throwing.
        try {

            File logFile = new File(logFileName);

            FileInputStream fis = new FileInputStream(logFile);

            byte[] bytes = new byte[(int) logFile.length()];

            fis.read(bytes);
            fis.close();

            // Decoded with the platform default charset.
            logFileString = new String(bytes);

        } catch (Throwable e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "The requested log file: " + logFileName + " could not be read.");
            }
        }
	if (1 <= Trace.LEVEL) {
	    Trace.trace(TRACE_MASKT, "<- FrameEfix.getLogFile()");
	}
        return logFileString;
    }
}
