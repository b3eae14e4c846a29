package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * File transfer service for the remote support facility
 */
public final class FtService
  implements FcsService {
  	
  /**
   *  Trace masks
   */
  private static final String TRACE_MASKT = "XRSFFTST";
  private static final String TRACE_MASKF = "XRSFFTSF";
  private static final String TRACE_MASKD = "XRSFFTSD";

  /**
   *  Id of the FcsServer service
   */
  public static FcsServiceId ftServiceId = new FcsServiceId("FtService", 1.0);

  /**
   *  Local FcsServer.
   */
  private static FcsServer fcsServer = FcsServer.getFcsServer();
  
  /**
   * Lock for use when renaming temp file after receiving
   */
  private static Object renameLock = new Object(); 
  
  /**
   * Path where temp files are created
   */
  private static File tempPath = null;
  
  /**
   * Static initializer
   */
  static {
    try {
    tempPath = new File(BaseFileControl.getFilePath("tmp"));
    }
    catch(HException e) {
      Trace.trace(TRACE_MASKF, "FtService: static block - Unable to get temp file path");
    }
  }
  /**
   * Singleton instance
   */
  private static FtService instance = new FtService();
  
  /**
   * Get the singleton instance of the service
   */
  public static FtService getFtService() {
    return instance;
  }

  /**
   * Private Constructor, Creates a new instance of FtService.
   */
  private FtService() {
    fcsServer.addLocalService(ftServiceId, this);
  }

  /**
   * Get file from remote system.
   * @param target identity of remote to get file from
   * @param localFilename file/path to store file locally
   * @param remoteFilename file/path on remote machine
   * @return true if file transferred successfully, false if the local temp file could not be created
   * @throws FtsException
   */
  public boolean get(MachineId target, String localFilename, String remoteFilename)
    throws FtsException {
    Trace.trace(TRACE_MASKT, "-> FtService::get()");
    
    File localFile = new File(localFilename);
    File parent = null;
    
    // Check if local filename is valid
    if (localFile.exists()) {
      if (!localFile.isFile() || !localFile.canWrite()) {
        throw new FtsException("Invalid " + localFilename + " is either not a file or not writeable");
      }
    }
    else {
      // File does not exist, is parent valid?
      if ( (parent = localFile.getParentFile()) == null ||
           !parent.isDirectory() ||
           !parent.canWrite() ) {
        throw new FtsException("Path for " + localFilename + " does not exist or does not have write access");
      }
    }
    
    boolean result   = false;

    String  targetInfo = machineInfo(target);
    Trace.trace(TRACE_MASKD, "-> FtService.get: targetInfo=" + targetInfo);

    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    
    try {
      Trace.trace(TRACE_MASKD, "FtService.get: connect to FtService");

      // Open a connection to the remote
      FcsConnection connection = FcsConnection.connect(target, ftServiceId);

      Trace.trace(TRACE_MASKD, "FtService.get: connected to FtService");

      Socket socket = connection.getSocket();
      
      Trace.trace(TRACE_MASKD, "FtService.get: got socket");

      // Send our query
      oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream(), 1024));

      Trace.trace(TRACE_MASKD, "FtService.get: got output stream");
      oos.flush(); // Clear the output stream header
      
      Trace.trace(TRACE_MASKD, "FtService.get: flushed output stream");

      // Allocate the input stream
      ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream(), 1024));
      
      Trace.trace(TRACE_MASKD, "FtService.get: about to write to FtService");

      oos.writeObject("get " + remoteFilename);
      oos.flush();

      Trace.trace(TRACE_MASKD, "FtService.get: wrote to FtService");

      // Check for error response
      String handshake = (String)ois.readObject();
      
      Trace.trace(TRACE_MASKD, "FtService.get: read from FtService");

      if (!handshake.equalsIgnoreCase("OK")) {
        throw new FtsException("Error response from server when 'get' requested = " + handshake);
      }
      
      // OK, let's get the file...
      result = receiveFile(ois, localFile);
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "FtService.get Exception: " + e.getMessage());
      throw new FtsException(e);
    }
    finally {
      try {
        if (oos != null) {
          oos.close();
        }
        if (ois != null) {
          ois.close();
        }
      }
      catch (java.io.IOException ioe) {
      } // Closing the streams failed
    }    

    Trace.trace(TRACE_MASKT, "<- FtService::get()");

    return result;
  }
  /**
   * Send file to remote system.
   * @param target identity of remote to send file to
   * @param localFilename file/path of file to put to remote system
   * @param remoteFilename file/path to store file on remote
   * @return true if file transferred successfully, false if the local file could not be opened
   * @throws FtsException
   */
  public boolean put(MachineId target, String localFilename, String remoteFilename)
    throws FtsException {
    Trace.trace(TRACE_MASKT, "-> FtService::put()");
    
    File localFile = new File(localFilename);
    
    // Check if local filename is valid
    if (!localFile.isFile() || !localFile.canRead()) {
        throw new FtsException("File " + localFilename + " does not exist or does not have read access");
    }
    boolean result   = false;

    String  targetInfo = machineInfo(target);
    Trace.trace(TRACE_MASKD, "-> FtService.get: targetInfo=" + targetInfo);

    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    
    try {
      // Open a connection to the remote
      FcsConnection connection = FcsConnection.connect(target, ftServiceId);

      Socket socket = connection.getSocket();
      
      // Send our command
      oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream(), 1024));

      oos.flush(); // Clear the output stream header

      // Allocate the input stream
      ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream(), 1024));
      
      oos.writeObject("put " + remoteFilename);
      oos.flush();

      // Check for error response
      String handshake = (String)ois.readObject();

      if (!handshake.equalsIgnoreCase("OK")) {
        throw new FtsException("Error response from server when 'put' requested = " + handshake);
      }
      
      // OK, let's send the file...
      result = sendFile(oos, localFile);
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "FtService.get Exception: " + e.getMessage());
      throw new FtsException(e.getMessage());
    }
    finally {
      try {
        if (oos != null) {
          oos.close();
        }
        if (ois != null) {
          ois.close();
        }
      }
      catch (java.io.IOException ioe) {
      } // Closing the streams failed
    }    

    Trace.trace(TRACE_MASKT, "<- FtService::put()");

    return result;
  }
  /**
   * Send file across the specified stream
   * @param oos Object output stream to send file down
   * @param file File to transmit
   */
  private boolean sendFile(ObjectOutputStream oos, File file) 
    throws FtsException {
    Trace.trace(TRACE_MASKT, "-> FtService::sendFile()");

    // Copy file of caller to temp...
    File tempFile = null;
    try {
      tempFile = File.createTempFile("iqy", ".tmp", tempPath);
      FileUtilities.copy(file, tempFile);
    }
    catch(Exception e) {
      if (tempFile != null) {
        tempFile.delete();
      }
      throw new FtsException("FtService.sendFile: unable to create temp file: " + e.getMessage());      
    }
    long length = tempFile.length();

    // Open input file...
    BufferedInputStream fis;
    try {
      fis = new BufferedInputStream(new FileInputStream(tempFile), 1024);
    }
    catch (IOException e) {
      Trace.trace(TRACE_MASKF, "FtService.sendFile: unable to create File input stream");
      tempFile.delete();
      try {
        // Send 0 length
        oos.writeLong(0);
        oos.flush();
        return false;
      }
      catch (IOException ioe) {
        throw new FtsException("FtService.sendFile: unable to send filelength (=0) to target: " + ioe.getMessage());
      }
    }

    byte buffer[] = new byte[1024];
    try {
      // Send length first
      oos.writeLong(length);
      oos.flush();

      // Send each block to output stream
      int b;
      int tot = 0; // Bytes sent so far
      while ( (b = fis.read(buffer, 0, buffer.length)) > 0) {
        oos.write(buffer, 0, b);
        tot += b;
      }

      Trace.trace(TRACE_MASKF,
                  "Promised " +
                  length +
                  " bytes. Sent " +
                  tot +
                  " bytes");

      fis.close();
      oos.flush();
      oos.close();
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "FtService.sendFile Exception: " + e.getMessage());
      try {
        fis.close();
      }
      catch (IOException ioe) {
      }
      tempFile.delete();
      throw new FtsException(e.getMessage());
    }

    Trace.trace(TRACE_MASKT, "<- FtService::sendFile()");
    tempFile.delete();

    return true;
  }

  /**
   * Receives the file and stores at the specified place.
   * @param ois Object input stream to get data from
   * @param file File for storage
   */
  private boolean receiveFile(ObjectInputStream ois, File file)
    throws FtsException {
    String filename = file.getAbsolutePath();
    
    Trace.trace(TRACE_MASKT, "-> FtService::receiveFile() " + filename);
    
    // Store data in a temp file in the target directory and rename it
    // once it is complete
    File temp = null;
    // Open output file
    BufferedOutputStream fos;
    try {
      temp = File.createTempFile("rsf", ".tmp", file.getParentFile());
      fos = new BufferedOutputStream(new FileOutputStream(temp), 1024);
    }
    catch (IOException e) {
      Trace.trace(TRACE_MASKF, "FtService.receiveFile: unable to create File output stream");
      return false;
    }

    try {
      long length = ois.readLong();
      
      Trace.trace(TRACE_MASKF, "FtService.receiveFile: about to copy " + length + "bytes to " + temp.getAbsolutePath());

      byte buffer[] = new byte[1024];
      int b = 0;
      int tot = 0; // Bytes received so far
      while (b != -1 && tot < length) {
        b = ois.read(buffer, 0, buffer.length);
        if (b > 0) {
          fos.write(buffer, 0, b);
          tot += b;
        }
      }
      fos.flush();
      fos.close();
      
      Trace.trace(TRACE_MASKD, "FtService.receivedFile: file " + temp.getAbsolutePath() + " =" + temp.length());
      
      // Now we are finished writing the file we can rename it,
      // synchronized on a lock
      synchronized(renameLock) {
        if (!temp.renameTo(file)) {
          file.delete();
          if (!temp.renameTo(file)) {
            throw new FtsException("FtService.receiveFile: unable to rename " + temp.getAbsolutePath() + " to " + filename);
          }
        }
        
        Trace.trace(TRACE_MASKF, "FtService.receiveFile: length of file =" + temp.length());
      }
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "FtService.receiveFile Exception: " + e.getMessage());
      try {
        fos.close();
      }
      catch (IOException ioe) {
      }
      temp.delete();
      throw new FtsException(e.getMessage());
    }
    
    Trace.trace(TRACE_MASKT, "<- FtService::receiveFile()");

    return true;
  }

  /**
   * FTS command handler
   * @param connection from client
   */
   public void processConnection(FcsConnection connection) {
      MachineId sender = connection.getMachineId();
      String    senderInfo = machineInfo(sender);

      Trace.trace(TRACE_MASKT, "-> FtService.processConnection() " + senderInfo);

      // Get the client request data
      String query = null;
      String parms = null;
      String response = null;
      ObjectInputStream ois = null;
      ObjectOutputStream oos = null;
      
      try {
         // Get the socket
         Socket socket = connection.getSocket();
         
         Trace.trace(TRACE_MASKD, "FtService.process connection: got socket");

         // Allocate the output stream
         oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream(), 1024));
         
         Trace.trace(TRACE_MASKD, "FtService.process connection: got output stream");
         oos.flush(); // Clear the output stream header
         
         Trace.trace(TRACE_MASKD, "FtService.process connection: flushed output stream");
         
         // Get the client request
         ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream(), 1024));
         
         Trace.trace(TRACE_MASKD, "FtService.process connection: reading object");
         
         String command = ((String)ois.readObject()).trim();
         
         Trace.trace(TRACE_MASKD, "FtService.process connection: read:" + command);
         
         // Parse command
         int commandSeparator = command.indexOf(" ");
         if (commandSeparator == -1) {
           // Only command specified
           query = command;
         }
         else {
           query = command.substring(0, commandSeparator);
           if (commandSeparator + 1 < command.length()) {
             parms = command.substring(commandSeparator + 1);
           }
         }
         if (query.equalsIgnoreCase("get") ||
             query.equalsIgnoreCase("put")) {
           if (parms == null) {
             // No parms for command
             Trace.trace(TRACE_MASKF, "FtService.processCommand: no filename specified");
             oos.writeObject("No filename specified");
             oos.flush();
             return;                                        
           }
           
           File localFile = new File(parms);
           
           if (query.equalsIgnoreCase("get")) {
             // Check if file is valid and readable
             if (localFile.isFile() && localFile.canRead()) {
               // Send OK
               oos.writeObject("OK");
               oos.flush();

               // Send the file
               sendFile(oos, localFile);
             }
             else {
               // Invalid or unreadable filename
               Trace.trace(TRACE_MASKF, "FtService.processCommand: File " + 
                           parms +
                           " does not exist or cannot be read");
               oos.writeObject("File name '" + parms + "' does not exist or cannot be read");
               oos.flush();
               return;
             }
           }
           else {
             // Check write access for filename
             if (localFile.exists()) {
               if (!localFile.isFile() || !localFile.canWrite()) {
                 // Not a file or not writeable
                 Trace.trace(TRACE_MASKF, "FtService.processCommand: Filename " + 
                             parms +
                             " is either not a file or not writeable");  
                 oos.writeObject("Filename " + parms + " is either not a file or not writeable");
                 oos.flush();
                 return;
               }
             }
             else {
               // File does not exist, is parent valid?
               File parent;
               if ( (parent = localFile.getParentFile()) == null ||
                    !parent.isDirectory() ||
                    !parent.canWrite() ) {
                 // No parent or not a directory or cannot write
                 Trace.trace(TRACE_MASKF, "FtService.processCommand: Path for " + 
                             parms + " does not exist or does not have write access");
                 oos.writeObject("Path for " + parms + " does not exist or does not have write access");
                 oos.flush();
                 return;
               }
             }
             
             // Send OK
             oos.writeObject("OK");
             oos.flush();

             // Get the file
             receiveFile(ois, localFile);
           }                                           
         }
         else {
             Trace.trace(TRACE_MASKF,
                         "FtService.process command: invalid command '" +
                         query +
                         "' received");
             oos.writeObject("Invalid command: " + query);
             oos.flush();
             return;
         }
      }
      catch (Exception e) {
         Trace.trace(TRACE_MASKF, "FtService.processConnection Exception");
         Trace.trace(TRACE_MASKF, e);
      }
      finally {
         try {
            if (oos != null) oos.close();
            if (ois != null) ois.close();
         }
         catch (java.io.IOException ioe) {} // Closing the streams failed
      }

      Trace.trace(TRACE_MASKT, "<- FtService.processConnection()");
   }
   
   /**
    * Get machine id information as string
    */
   private String machineInfo(MachineId machine) {
      InetAddress nicAddresses[] = machine.getNicAddresses();
      
      return machine.getName() 
             +
             "(" +
             nicAddresses[0] +
             ")";
   }
}
