package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Remote query service for RSF
 */
public final class RqService
  implements FcsService {
  	
  /**
   *  Trace masks
   */
  private static final String TRACE_MASKT = "XRSFRQST";
  private static final String TRACE_MASKF = "XRSFRQSF";
  private static final String TRACE_MASKD = "XRSFRQSD";

  /**
   *  Local FcsServer.
   */
  private static FcsServer fcsServer = FcsServer.getFcsServer();
  /**
   *  Id of the FcsServer service
   */
  public static FcsServiceId rqServiceId = new FcsServiceId("RqService", 1.0);

  /**
   * Singleton instance
   */
  private static RqService instance = new RqService();
  
  /**
   * Get the singleton instance of the service
   */
  public static RqService getRqService() {
    return instance;
  }

  /**
   * Private Constructor, Creates a new instance of RqService.
   */
  private RqService() {
    fcsServer.addLocalService(rqServiceId, this);
  }

  /**
   * Query the location of a file on a remote machine.
   * @param filename the name of the file
   * @param target The id of the remote machine to query
   */
  public String queryFileLocation(String filename, MachineId target)
                                   throws RqsException {
    Trace.trace(TRACE_MASKT, "-> RqService::queryFileLocation()");

    // Get location of file
    String result = query("find " + filename, target);
    Trace.trace(TRACE_MASKT, "<- RqService::queryFileLocation(): result=" + result);

    return result;
  }

  /**
   * Ask a remote machine to execute the specified program
   * @param pgmname The name of the program
   * @param target The id of the remote machine to execute the request
   */
  public String executeProgram(String pgmname, MachineId target) throws RqsException {
    Trace.trace(TRACE_MASKT, "-> RqService::executeProgram()");
    
    // Send exec request
    String result = query("exec " + pgmname, target);
    Trace.trace(TRACE_MASKT, "<- RqService::executeProgram(): result=" + result);

    return result;
  }
  /**
   * Creates a remote query to the specified machine.
   * @param queryString the query string
   * @param target The id of the remote machine where the request should be sent
   */
  private String query(String queryString, MachineId target) throws RqsException {
    Trace.trace(TRACE_MASKT, "-> RqService::query()");

    Socket socket = null;
    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    String result = null;

    String  targetInfo = machineInfo(target);
    Trace.trace(TRACE_MASKD,
                "-> RqService.query: targetInfo=" +
                targetInfo);

    try {
      FcsConnection connection = FcsConnection.connect(target, rqServiceId);

      socket = connection.getSocket();

      // create an output stream
      oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));

      // write query
      oos.writeObject(queryString);
      oos.flush();

      // Allocate the input stream
      ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));

      // get response
      result = (String)ois.readObject();
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "RqService.query Exception: " + e.getMessage());
      throw new RqsException(e.getMessage());
    }
    finally {
      try {
        if (oos != null) oos.close();
        if (ois != null) ois.close();
        if (socket != null) socket.close();
      }
      catch (java.io.IOException ioe) {} // Closing the streams failed
    }

    Trace.trace(TRACE_MASKT, "<- RqService::query()");

    return result;
  }

  /**
  * Remote query command handler
  * @param connection from client
  */
  public void processConnection(FcsConnection connection) {
     MachineId sender = connection.getMachineId();
     String    senderInfo = machineInfo(sender);

     Trace.trace(TRACE_MASKT,
                 "-> RqService.processConnection() " +
                 senderInfo);

     // Get the client request data
     ObjectInputStream ois = null;
     ObjectOutputStream oos = null;
     Socket socket = connection.getSocket();
     String request = null;
     String query = null;
     String parms = null;
     String response = null;

     try {
         // Get the client request
         ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream())) {
           protected Class resolveClass(ObjectStreamClass desc)
             throws IOException, ClassNotFoundException {
             if (!String.class.getName().equals(desc.getName())) {
               throw new InvalidClassException(desc.getName(), "Unexpected class in request");
             }
             return super.resolveClass(desc);
           }
         };

         request = (String) ois.readObject();

         if (request == null) {
             throw new RqsException("No data received from sending machine");
         }

         request = request.trim();

         // Parse command
         int commandSeparator = request.indexOf(" ");
         if (commandSeparator == -1) {
           // Only command specified
           query = request;
         }
         else {
           query = request.substring(0, commandSeparator);
           if (commandSeparator + 1 < request.length()) {
             parms = request.substring(commandSeparator + 1);
           }
         }

         // Call desired function
         if (query.equalsIgnoreCase("find")) {
           // Find the path to a file
           try {
             response = BaseFileControl.getFilePath(parms);
           }
           catch(HException e) {
             Trace.trace(TRACE_MASKF, "RqService.processConnection() getFilePath exception");
             Trace.trace(TRACE_MASKF, e);
           }
         }
         else if (query.equalsIgnoreCase("exec")) {
           // exec is not supported
           Trace.trace(TRACE_MASKF, "RqService.processConnection: exec not implemented yet");
         }
         else {
           // Invalid command
           Trace.trace(TRACE_MASKF,
                       "RqService.processConnection: function not implemented \"" +
                       request +
                       "\"");
         }

         // Put the response
         Trace.trace(TRACE_MASKD,
                     "RqService.processConnection: response=" +
                     response);
         
         oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
         oos.writeObject(response);
         oos.flush();
     }
     catch (Exception e) {
        Trace.trace(TRACE_MASKF, "RqService.processConnection Exception");
        Trace.trace(TRACE_MASKF, e);
     }
     finally {
        try {
           if (oos != null) oos.close();
           if (ois != null) ois.close();
        }
        catch (java.io.IOException ioe) {} // Closing the streams failed
     }

     Trace.trace(TRACE_MASKT, "<- RqService.processConnection()");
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
