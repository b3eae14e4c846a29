/*
 * Runs the corrective-service download and install scripts through EExec and turns their outcome
 * into logs and exceptions. downloadFix and both installCSD variants follow one pattern: run the
 * command, map a nonzero return code to a message resource id, and throw EfixException with that
 * id. For unmapped codes they first write a microcode log with the script's log file; on success
 * they write a system event log entry. Any other Throwable is logged and converted to a generic
 * EfixException. parsePassword escapes a value for a shell command line, and getLogFile reads a
 * log file into a string for the logs.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.etc.EWorkingListener;

import java.io.File;
import java.io.FileInputStream;
import java.rmi.RemoteException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Separate class to do CSD downloads and installs. Class will start an eexec to do the work.
 */
public class Efix {

	private static final String TRACE_MASKD = "JEFIXYZD";              // "D" Trace mask (Debugging support)
	private static final String TRACE_MASKF = "JEFIXYZF";              // "F" Trace mask (FFDC support, as resources allow)
	private static final String TRACE_MASKT = "JEFIXYZT";              // "T" Trace mask (Routine entry/exit support)

	/**
	 * Shared by every AusMicrocodeLog entry this class writes.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xa8,
                                                            (byte) 0x76,
                                                            "Efix");

   /**
    * ERRID_0001 and ERRID_0003 tag logs for bad return codes and carry the code; ERRID_0002 and
    * ERRID_0004 tag logs for unexpected Throwables in download and install.
    */
   private static final short ERRID_0001 = 1;                         // Download for CSD failed
   private static final short ERRID_0002 = 2;                         // Unexpected error during download
   private static final short ERRID_0003 = 3;                         // Install for CSD failed
   private static final short ERRID_0004 = 4;                         // Unexpected error during install

	public static final String DOWNLOAD_SCRIPT="/opt/hsc/bin/getRemoteFiles";
	public static final String RUNUPDATE_PGM="/opt/hsc/bin/runUpdate";
   private static final int REMOVABLE_MEDIA=0;
   private static final int LOCAL_MEDIA=1;
	
	// Escapes shell metacharacters so the value can be passed on a command line
	private static StringBuffer parsePassword(String tString){
	
      // Each listed shell metacharacter or whitespace character gets a backslash in front, and all
      // other characters are copied unchanged; for example a b;c becomes a\ b\;c. An empty input
      // yields an empty buffer because first returns DONE at once, and a null input throws
      // NullPointerException from the iterator constructor.
      String s = tString;
      StringBuffer test = new StringBuffer("");
        
      StringCharacterIterator iterator =
          new StringCharacterIterator(s);

      char character = iterator.first();

      while (character != CharacterIterator.DONE){

          // A backslash is doubled, so a backslash already in the input stays literal.
          if( character == '\\' ){
              test.append('\\');
          }
		  else if(character == '`')
			  test.append('\\');
		  else if(character == '$')
			  test.append('\\');
	      else if(character == '\"')
		      test.append('\\');
		  else if(character == '\'')
			  test.append('\\');
		  else if(character == ';')
	          test.append('\\');
          else if(character == '|')
              test.append('\\');
          else if(character == '<')
              test.append('\\');
          else if(character == '>')
              test.append('\\');
          else if(character == '(')
              test.append('\\');
          else if(character == ')')
              test.append('\\');
          else if(character == '&')
              test.append('\\');
          else if(character == ' ' || character == '\t' || character == '\n' || character == '\r')
              test.append('\\');
          else if(character == '*' || character == '?' || character == '[' || character == ']')
              test.append('\\');
          else if(character == '{' || character == '}' || character == '~' || character == '#' || character == '!')
              test.append('\\');
          
          // Appended after any escaping backslash, so every input character is kept.
          test.append(character);

              character = iterator.next();
      }
      
      return(test);
      
	}

	/**
	 * Fetches files from host through DOWNLOAD_SCRIPT; returns normally only when the script exits
	 * 0, otherwise throws EfixException carrying a message resource id.
	 */
	public static void downloadFix(String host,String uid, String site ,String passwd, EWorkingListener wl) throws RemoteException
	{
		if(Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT,"-> Efix.downloadFix()"); 

		try
		{
			if(Trace.LEVEL>=2)
				Trace.trace(TRACE_MASKF,"shell script executed ="+DOWNLOAD_SCRIPT);

			//This should start getting the files from the specified host   
			EExecResult res;
			
			// each value is one argument, as typed; the password goes on the script's standard input,
			// not on its command line
			res = EExec.Exec(new String[]{DOWNLOAD_SCRIPT,host,uid,site},passwd,wl);

			if(res.rc != 0)
			{
				if(Trace.LEVEL>=2)
				{
					Trace.trace(TRACE_MASKF,"downloadFix request failed"); 
					Trace.trace(TRACE_MASKF,"downloadFix exit value ="+res.rc); 
				}
				
	         String errorResId;

	         // Known exit codes map to their own ids: 2 to 0125, 3 to 0126, 4 to 0046. Any other
	         // nonzero code, for example 9, gives 0047 and also writes a microcode log with the
	         // code and the contents of /tmp/ftp.log when that file can be read.
	         switch (res.rc) {
	             case 2:
	                 errorResId = "0125";
	                 break;
	             case 3:
	             	 errorResId = "0126";
	             	 break;
	             case 4:
	                 errorResId = "0046";
	                 break;
	             default:
	                 errorResId = "0047";
						  AusMicrocodeLog aml = new AusMicrocodeLog(
                                _logInfo,
                                (short) 0,
                                ERRID_0001,
                                res.rc,
                                null);
						  // Get the log file...
						  String log = getLogFile("/tmp/ftp.log");
						  if (log != null) aml.add(log);
						  aml.add("The corrective service download request completed with a bad return code = " + res.rc + ".");
						  aml.writeEntry(null);
	         }
	         // Thrown inside the try, this exception is caught by the EfixException handler below
	         // and rethrown unchanged, so the mapped id is not replaced by 0042.
	         throw new EfixException(errorResId);
			}
			else
			{
				if(Trace.LEVEL>=2)
					Trace.trace(TRACE_MASKF,"downloadFix request successful"); 
					
				// Write out a system event log entry when the
				// CSD is downloaded successfully
				AusSystemEventLog a = new AusSystemEventLog(
					// Set the event msg
					new AusEventText(
						(short) 2063,
						new String[]{host, uid, site}),

						// Set the fail type object
						"EfixDownload");
				// Event 2063 records the host, user id and site of the download; the password is
				// not part of it.
				a.writeEntry();
			}
		}
		catch(EfixException e)
		{
	       // Set the EfixException to be thrown
	       throw(e);
	    }
		catch (Throwable th)
		{
			// Log the unexpected failure
			AusMicrocodeLog aml = new AusMicrocodeLog(
                              _logInfo,
                              ERRID_0002,
                              th);
			// Any other failure, including one raised while writing the success log, is logged
			// with the Throwable and reported as 0042.
			aml.writeEntry(null);
			
			throw(new EfixException("0042"));
		}

		// Reached only on success, since every failure path throws.
		if(Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT,"<- Efix.downloadFix()"); 
	}

	/**
	 * Chooses runUpdate's media argument from uid: 0 gives cdrom, any other value gives disk. A
	 * null uid throws inside the try and ends as EfixException 0043.
	 */
	public static void installCSD(Integer uid, EWorkingListener wl) throws RemoteException
	{
		if(Trace.LEVEL>=1)
		    Trace.trace(TRACE_MASKT,"-> Efix.installCSD()"); 

		try
		{
			if(Trace.LEVEL>=2)
			    Trace.trace(TRACE_MASKF,"program called ="+RUNUPDATE_PGM);

			//This should start the CSD installation
			EExecResult res;
			String command=null;
			
	        // removable media was selected
            if( uid.intValue() == 0) { 
             		command = RUNUPDATE_PGM+" cdrom";
			}
			// path of the microcode was specified
		    else {
                command = RUNUPDATE_PGM+" disk";
                
			}
            
			res = EExec.Exec(command,wl);
				
			if(res.rc != 0)
			{
				if(Trace.LEVEL>=2)
				{
					Trace.trace(TRACE_MASKF,"installCSD request failed"); 
					Trace.trace(TRACE_MASKF,"installCSD exit value ="+res.rc); 
				}
				    
         String errorResId;

         // Same mapping as the other installCSD: 2 to 0044, 3 to 0127, 4, 5 or 7 to 0128, 6 to
         // 0129, 20 to 0130, and the listed codes from 30 to 64 to 0131. Any other nonzero code
         // gives 0043 plus a microcode log holding /tmp/efix_install.log when it can be read.
         switch (res.rc) {
             case 2:
                 errorResId = "0044";
                 break;
             case 3:
             	 errorResId = "0127";
             	 break;
             case 4: case 5: case 7:
                 errorResId = "0128";
                 break;
             case 6:
                 errorResId = "0129";
                 break;
             case 20:
             	 errorResId = "0130";
             	 break;
             case 30: case 34: case 40:
             case 44: case 50: case 54:
             case 60: case 64:
             	 errorResId = "0131";
		         break;
             default:
                 errorResId = "0043";
				  AusMicrocodeLog aml = new AusMicrocodeLog(
                     _logInfo,
                     (short) 0,
                     ERRID_0003,
                     res.rc,
                     null);
				  // Get the log file...
				  String log = getLogFile("/tmp/efix_install.log");
				  if (log != null) aml.add(log);
				  aml.add("The corrective service installation request completed with a bad return code = " + res.rc + ".");
				  aml.writeEntry(null);
         }
         throw new EfixException(errorResId);
		}
			else {

               if(Trace.LEVEL>=2)
               Trace.trace(TRACE_MASKF,"installCSD request successful"); 
					
				// Write an event log entry when the CSD is
				// installed successfully
				AusSystemEventLog a = new AusSystemEventLog(
					// Set the event msg
					new AusEventText(
						(short) 2064
						),
						
						// Set the fail type object
						"EfixInstall");
				a.writeEntry();

		     }
		}
		catch(EfixException e)
		{
	       // Set the EfixException to be thrown
	       throw(e);
	    }
		catch (Throwable th)
		{
			// Log the unexpected failure
			AusMicrocodeLog aml = new AusMicrocodeLog(
                                      _logInfo,
                                      ERRID_0004,
                                      th);
			aml.writeEntry(null);
	                        
			// The same id 0043 is used for unmapped return codes, so callers cannot tell those
			// apart from unexpected exceptions by id alone.
			throw(new EfixException("0043"));
		}

		if(Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT,"<- Efix.installCSD()"); 
	}
	
	/**
	 * Passes host to runUpdate as one shell-escaped word; for example my host becomes runUpdate
	 * my\ host. Only whether path is null matters: any non-null path appends the remove option,
	 * and its value is not used.
	 */
	public static void installCSD(String host,String path, EWorkingListener wl) throws RemoteException
	{
		if(Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT,"-> Efix.installCSD()"); 

		try
		{
			if(Trace.LEVEL>=2)
				Trace.trace(TRACE_MASKF,"program called ="+RUNUPDATE_PGM);

			//This should start the CSD installation
			EExecResult res;
			String s = RUNUPDATE_PGM+" "+parsePassword(host);
			
			//add remove option if selected
			if(path!= null)
				s = s+" remove";
			
			res = EExec.Exec(s,wl);

			if(res.rc != 0)
			{
				if(Trace.LEVEL>=2)
				{
					Trace.trace(TRACE_MASKF,"installCSD request failed"); 
					Trace.trace(TRACE_MASKF,"installCSD exit value ="+res.rc); 
				}
				
		        String errorResId;

		        // Return codes and ids match installCSD(Integer, EWorkingListener) case for case.
		        switch (res.rc) {
		            case 2:
		                errorResId = "0044";
		                break;
		            case 3:
		            	 errorResId = "0127";
		            	 break;
		            case 4: case 5: case 7:
		                errorResId = "0128";
		                break;
		            case 6:
		                errorResId = "0129";
		                break;
		            case 20:
		            	 errorResId = "0130";
		            	 break;
		            case 30: case 34: case 40:
		            case 44: case 50: case 54:
		            case 60: case 64:
		            	 errorResId = "0131";
				         break;
		            default:
		                errorResId = "0043";
						  AusMicrocodeLog aml = new AusMicrocodeLog(
                                _logInfo,
                                (short) 0,
                                ERRID_0003,
                                res.rc,
                                null);
						  // Get the log file...
						  String log = getLogFile("/tmp/efix_install.log");
						  if (log != null) aml.add(log);
						  aml.add("The corrective service installation request completed with a bad return code = " + res.rc + ".");
						  aml.writeEntry(null);
		        }
		        throw new EfixException(errorResId);
			}
			else
			{
				if(Trace.LEVEL>=2)
					Trace.trace(TRACE_MASKF,"installCSD request successful"); 
					
				// Write an event log entry when the CSD is
				// installed successfully
				AusSystemEventLog a = new AusSystemEventLog(
					// Set the event msg
					new AusEventText(
						(short) 2064
						),

						// Set the fail type object
						"EfixInstall");
				a.writeEntry();
			 }
		}
		catch(EfixException e)
		{
	       // Set the EfixException to be thrown
	       throw(e);
	    }
		catch (Throwable th)
		{
			// Log the unexpected failure
			AusMicrocodeLog aml = new AusMicrocodeLog(
                                      _logInfo,
                                      ERRID_0004,
                                      th);
			aml.writeEntry(null);
	                        
			throw(new EfixException("0043"));
		}

		if(Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT,"<- Efix.installCSD()"); 
	}
	


	/**
	 * Runs cmd and swallows every failure, so callers get no signal either way. The EExecResult is
	 * not inspected, so the success trace is written whenever Exec returns, whatever the exit
	 * code.
	 */
	public static void efixReboot(String cmd) throws RemoteException
	{
	    if (Trace.LEVEL >= 1)
	        Trace.trace(TRACE_MASKT, "-> Efix.efixReboot()");
	        
	    try {
	        if (Trace.LEVEL >= 2)
	            Trace.trace(TRACE_MASKF, "-- about to call <" + cmd + ">");
	        EExec.Exec( cmd );
	        if (Trace.LEVEL >= 2)
	            Trace.trace(TRACE_MASKF, "-- efix reboot cmd succeeded");
	    }
	    catch (Throwable th) {
	        if (Trace.LEVEL >= 2)
	            Trace.trace(TRACE_MASKF, "-- efix reboot cmd failed. Exception is " + th);
	    }
	        
	    if (Trace.LEVEL >= 1)
	        Trace.trace(TRACE_MASKT, "<- Efix.efixReboot()");
	}

   /**
    * Returns the whole file as a string decoded with the platform default charset, or null if it
    * cannot be opened or read; callers add the content to the log only when it is non-null.
    */
   private static String getLogFile( String logName ) 
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "-> Efix.getLogFile()");
      String logContent = null;
      try {
         File logFile = new File( logName );
         FileInputStream is = new FileInputStream( logFile );
         // The buffer is sized from the file length at this moment, and a single read call is used
         // to fill it.
         byte[] buf = new byte[(int)logFile.length()];
         is.read(buf);
         is.close();
         logContent = new String(buf);
      }
      catch (Throwable t) {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "The requested log file: " + 
              logName + " could not be read.");
      }
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<- Efix.getLogFile()");
      return logContent;
   }
}
