/*
 * Runs one console backup on its own thread and reports the outcome back to the panel tasklet that
 * started it. The run method reads the panel's bean from the data map and builds shell-quoted
 * arguments for a local, mount or FTP backup. It writes the description to a temporary file, names
 * the archive with a timestamp and runs the backup script through the hscdc command. It then maps
 * the script's exit code to a result code and command name. In the finally block it deletes the
 * description file and posts those values, with the bean, to the origin tasklet under the bean's
 * name.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.backup.HMCBackupFTPBean;
import com.ibm.hsc.auiml.databeans.backup.HMCBackupLocalBean;
import com.ibm.hsc.auiml.databeans.backup.HMCBackupMountBean;
import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * One instance serves one backup request; start() runs the whole sequence once, and nothing is
 * shared between instances except the static formatter and log info.
 */
public class HMCBackupThread extends Thread  {

  //Trace masks
  private static final String TRACE_MASKD = "JBKTHTKD";
  private static final String TRACE_MASKF = "JBKTHTKF";
  private static final String TRACE_MASKT = "JBKTHTKT";

  /**
   * Every shell command in this class goes through this executable, with the real command or
   * script passed as its Crypt.encrypt form.
   */
  public final static String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
  public final static String BACKUP_SCRIPT = "/opt/hsc/bin/backuphdr";
  /**
   * Exactly one of these three codes is the first script argument and selects the backup target
   * for the script.
   */
  public static final String DVD_BACKUP_TYPE = "0";
  public static final String MOUNT_BACKUP_TYPE = "1";
  public static final String FTP_BACKUP_TYPE = "2";
  /**
   * Shared by all threads, so generateArchiveFilename formats under a lock on this object, since
   * SimpleDateFormat is not thread-safe.
   */
  public static final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat("yyyyMMdd.HHmmss"); 
  /**
   * Receives the busy-dialog teardown and the posted result when run ends.
   */
  private PanelTasklet originTasklet;
  private String type;
  /**
   * Must hold the panel's bean under the key "bean", cast to the bean class that matches type; a
   * missing or mismatched bean throws and is reported as "0003".
   */
  private HashMap data = null;

  /**
   * Owner info for every microcode log entry this thread writes.
   */
  private static ClassLogInfo _logInfo = new ClassLogInfo((byte)'\250',(byte)'d',"Backup");
  
// Error IDs
  private static final short ERRID_0002 = 0x0002;
  /**
   * ERRID_0002 is used for exceptions, 0003 for unmapped exit codes, 0004 for exit code 7 and 0005
   * for exit code 11.
   */
  private static final short ERRID_0003 = 0x0003;
  private static final short ERRID_0004 = 0x0004;
  private static final short ERRID_0005 = 5;

  // Constructor
  public HMCBackupThread( PanelTasklet originTasklet, String type, HashMap data ) {
    this.originTasklet = originTasklet;
    this.type = type;
    this.data = data;
    Trace.trace( TRACE_MASKT, "<> HMCBackupThread() - ctor" );
  }

  // This runs the method to run the backup
  public void run() {
    Trace.trace( TRACE_MASKT, "-> HMCBackupThread.run()" );
    String cmd = null;
    String source = null;
    String exception = null;
    String archiveFileName = null;
    String scriptArgs = null;
    String description = null;
    String beanName = null;
    
    PanelTaskletRequest response = null;

    try {
        // Prepare the arguments for the backup script
        response = new PanelTaskletRequest();
        // type must equal one of three panel names; any other value leaves source, description and
        // scriptArgs null.
        if ( type.equals("LocalBackupPanel") ) {
          Trace.trace(TRACE_MASKF, "local backup request initiated");
          source = type;
          String backup_type = DVD_BACKUP_TYPE;
          HMCBackupLocalBean localbean = (HMCBackupLocalBean)data.get("bean");
          response.setData("bean", localbean);
          description = localbean.getLocalDescription();
          beanName = localbean.getBeanName();
          
          // A local backup needs no argument beyond its type code.
          scriptArgs = new String( backup_type );
        }
        
        else if ( type.equals("MountBackupPanel") ) {
          Trace.trace(TRACE_MASKF, "mount backup request initiated");
          source = type;
          String backup_type = MOUNT_BACKUP_TYPE;
          HMCBackupMountBean mountbean = (HMCBackupMountBean)data.get("bean"); 
          response.setData("bean", mountbean);
          String serverName = mountbean.getServer();
          String resourceName = mountbean.getResource();
          String fsType = mountbean.getFSType();
//           the file system type is always nfs
          fsType = "nfs";
//           the mount options have to be surrounded by single quotes because they may contain any number of 
//           other characters that would be interpreted by the shell if not enclosed with quotes
//           imagine the case where the options contained an unquoted semicolon ";" or something as innocuous as 
//           an unquoted ampersand "&"
          String mountOptions = mountbean.getOptions();
          String quotedMountOptions = "";
          // Both a null value and the literal text "null" count as no options, which leaves the
          // last script argument empty.
          if (mountOptions != null && ! (mountOptions.equals("null")) ) {
             Trace.trace(TRACE_MASKF, "mount options are not null");
             quotedMountOptions = shellQuote(mountOptions);
          }
          else {
            Trace.trace(TRACE_MASKF, "mount options were null");
          }
          description = mountbean.getDescription();
          beanName = mountbean.getBeanName();
          
          Trace.trace(TRACE_MASKF, "backup mount args are: " + serverName + ", " + resourceName + ", " + fsType + ", and <" + quotedMountOptions + ">");
          // Gives, for example, 1 'srv' '/exp' nfs 'rw' with the options quoted; fsType is left
          // unquoted because it is always the fixed value nfs.
          scriptArgs = new StringBuffer().append(backup_type).append(" ").append(shellQuote(serverName)).append(" ").append(shellQuote(resourceName)).append( " " ).append( fsType ).append(" ").append(quotedMountOptions).toString();
        }

        else if ( type.equals("FTPBackupPanel") ) {
          Trace.trace(TRACE_MASKF, "ftp backup request initiated");
          source = type;
          String backup_type = FTP_BACKUP_TYPE;
          HMCBackupFTPBean ftpbean = (HMCBackupFTPBean)data.get("bean");
          response.setData("bean", ftpbean);
          String ftpServer = ftpbean.getFTPServer();
          String ftpUserID =  ftpbean.getFTPUserID();
          String ftpPassword = ftpbean.getFTPPassword();
          description = ftpbean.getFTPDescription();
          beanName = ftpbean.getBeanName();
          
          // the password is not written to the trace
          Trace.trace(TRACE_MASKF, "backup ftp args are: " + ftpServer + ", " + ftpUserID + ", and " + "********");
          // Gives 2 'host' 'user' 'secret'; quoting keeps a password containing spaces or shell
          // characters as one argument.
          scriptArgs = new StringBuffer().append(backup_type).append(" ").append(shellQuote(ftpServer)).append(" ").append( shellQuote(ftpUserID) ).append(" ").append( shellQuote(ftpPassword)).toString();

        }
          // create the description file to pass to backup script
          try {
            // A failure here is only traced and the backup still runs; the exit code of this
            // command is not checked.
            EExecResult descriptionrc = EExec.Exec(  HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt( "echo" ) + " " + shellQuote(description) + " > /var/hsc/log/description");
            Trace.trace(TRACE_MASKF, "/var/hsc/log/description file written successfully");
          } catch ( Exception e ) {
            Trace.trace( TRACE_MASKF, "error creating the /var/hsc/log/description file. Exception is :" + e );
          }
          
          // prepare the tar file name for the backup archive
          archiveFileName = generateArchiveFilename();
          Trace.trace( TRACE_MASKF, "this backup archive file name will be named: <" + archiveFileName + ">" );
          Trace.trace( TRACE_MASKF, "arguments for backup script are: <" + scriptArgs + ">" );
          // launch the backup process now
          EExecResult rc = EExec.Exec( HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt( BACKUP_SCRIPT ) + " " + archiveFileName + " " + scriptArgs );
          // Exit code 0 writes a system event and reports "0001" with CommandSuccess.
          if ( rc.rc == 0 ) {
            Trace.trace( TRACE_MASKF, "The backup script completed successfully." );
            new AusSystemEventLog( new AusEventText( (short) 2062 ), "BackupCrit" ).writeEntry();
            cmd = "CommandSuccess";
            exception = "0001";
          } else {
            Trace.trace( TRACE_MASKF, "backup script failure, exit value is <" + rc.rc + ">" );
            // Exit codes 4, 5, 6, 10, 21 and 22 are mapped to recoverable CommandError results; 7,
            // 11 and all others give "0003" with CommandErrorNoRecovery and a microcode log entry.
            switch (rc.rc) {
              case 4: {
                  exception = "0004";
                  cmd = "CommandError";
                  break;  }
              case 5:  {
                  exception = "0002";
                  cmd = "CommandError";
                  break; }
              case 6: {
                  exception = "0146";
                  cmd = "CommandError";
                  break; }
              case 7: {
                  exception = "0003";
                  cmd = "CommandErrorNoRecovery";
                  AusMicrocodeLog mlog = new AusMicrocodeLog( _logInfo, ERRID_0004, new Exception("script return is " + rc.rc));
                  mlog.writeEntry(null);              
                  break; }
              case 10: {
                  exception = "0144";
                  cmd = "CommandError";
                  break; }
              case 11: {
                  exception = "0003";
                  cmd = "CommandErrorNoRecovery";
                  AusMicrocodeLog mlog = new AusMicrocodeLog( _logInfo, ERRID_0005, new Exception("script return is " + rc.rc));
                  mlog.writeEntry(null);                
                  break; }
              case 21:
              case 22: {
                  exception = "0145";
                  cmd = "CommandError";
                  break; }
              default: {
                  exception = "0003";
                  cmd = "CommandErrorNoRecovery";
                  AusMicrocodeLog mlog = new AusMicrocodeLog( _logInfo, ERRID_0003, new Exception("script return is " + rc.rc));
                  // Only unmapped codes attach the script's own log, and only when it can be read.
                  String log = getLogFile( "/var/hsc/log/backuphdr.log" );
                  if ( log != null ) {
                    mlog.add(log);
                  }
                  mlog.add("The backup request completed with a bad return code = " + rc.rc + ".");
                  mlog.writeEntry(null);
                  break; }
              }
            }
          }  catch ( Exception e ) {
                // Catches any failure after the response object exists, including a bad bean cast
                // or an EExec error, so a result is still posted.
                Trace.trace(TRACE_MASKF, "generic exception attempting to launch backup script: " + e);
                exception = "0003";
                cmd = "CommandErrorNoRecovery";
                AusMicrocodeLog mlog = new AusMicrocodeLog( _logInfo, ERRID_0002, e);
                mlog.writeEntry(null);
        } 
        
        
        finally {
          // The finally block runs on success and on failure, so the description file is always
          // removed and the tasklet always gets an answer.
          try {
            // cleanup and delete the description file
            EExecResult descriptionrc = EExec.Exec(  HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt( "rm" ) + " -f /var/hsc/log/description");
            if ( descriptionrc.rc != 0 ) {
              Trace.trace(TRACE_MASKF, "error deleting the /var/hsc/log/description file. rc from 'rm' cmd is :" + descriptionrc.rc );
              Trace.trace(TRACE_MASKF, "stderr is <" + descriptionrc.stderr + ">" );
            }
          } catch (Exception e) {
             Trace.trace(TRACE_MASKF, "error deleting the /var/hsc/log/description file. Exception is :" + e );
          }

          Trace.trace(TRACE_MASKF, "source, exception, and command returned from thread are: <" + source + ", " + exception + ", and " + cmd + ">");
          // Reads "source" as the panel name, "exception" as the result code and "cmd" as the
          // outcome; all three are null if the type matched no panel.
          response.setData("source", source);
          response.setData("exception", exception);
          response.setData("cmd", cmd);
          
          try {
            // The busy dialog is closed before posting, and beanName picks the receiver of the
            // request; a TaskletException is only traced, so nothing else reports it.
            originTasklet.destroyBusyDialog();
            originTasklet.postRequest(beanName, response);
          } catch ( TaskletException e ) {
             Trace.trace(TRACE_MASKT, "TaskletException: " + e.getMessage());
          }
        }

        Trace.trace( TRACE_MASKT, "<- HMCBackupThread.run()" );
  }
  
  // Wrap a value in single quotes so the shell passes it on as one literal argument
  private static String shellQuote( String value ) {
      // A null value becomes the text null; each embedded quote closes the string, adds an escaped
      // quote and reopens it, so it's becomes 'it'\''s'.
      String s = String.valueOf( value );
      StringBuffer sb = new StringBuffer( "'" );
      for ( int i = 0; i < s.length(); i++ ) {
          char c = s.charAt( i );
          if ( c == '\'' ) {
              sb.append( "'\\''" );
          } else {
              sb.append( c );
          }
      }
      return sb.append( "'" ).toString();
  }

  public static String generateArchiveFilename() {
      Trace.trace( TRACE_MASKT, "-> HMCBackupThread.generateArchiveFilename()" );
      // If formatting throws, this literal pattern is returned as the name.
      String _tarFileName = "HMCBackup_yyyyMMdd.HHmmss.tgz";
      try   {
          String currentTS;
          // The lock keeps threads from sharing the formatter's internal state at the same time.
          synchronized ( TS_FORMATTER ) {
            currentTS = TS_FORMATTER.format(new Date());
          }
          _tarFileName = new StringBuffer().append("HMCBackup_").append(currentTS).append(".tgz").toString();
      } catch ( Exception e ) {
          Trace.trace( TRACE_MASKF, "generateArchiveFilename, exception caught: " + e );
      }
      Trace.trace( TRACE_MASKT, "<- HMCBackupThread.generateArchiveFilename()" );      
      return _tarFileName;
  }
  
  // Get log file contents
  private static String getLogFile( String logName )  {
    Trace.trace( TRACE_MASKT, "-> HMCBackupThread.getLogFile()" );    
    String contents = null;
    try  {
      // Get the file and read the contents into memory
      File file = new File(logName);
      FileInputStream fileStream = new FileInputStream(file);
      // The buffer is sized from the file's length at this moment, and a single read call fills
      // it.
      byte[] bytes = new byte[(int)file.length()];
      fileStream.read(bytes);
      fileStream.close();
      // The bytes are decoded with the platform default charset.
      contents = new String( bytes );
    } catch ( Throwable ignore )  {
        Trace.trace(TRACE_MASKF, "The requested log file: " + logName + " could not be read.");
    }
    Trace.trace( TRACE_MASKT, "<- HMCBackupThread.getLogFile()" );    
    return contents;
  }
}
