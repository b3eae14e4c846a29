/*
 * Runs as a thread that asks a data replication peer to drop this console's registration, trying
 * each given address in turn. For each address it connects to the given service and reads a
 * greeting array whose second element is the peer's MachineId. It compares that MachineId's name
 * with the expected name, sends "UnRegister Me" with the local MachineId, and then reads a single
 * reply. An "Id Deleted" reply makes it send "Exit", close the socket and stop. A name mismatch,
 * any other reply, or an exception moves on to the next address.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class DataRepUnRegister extends Thread
{
   // tracing
   private final static String TRACE_MASKT = "XSRDDRAT";
   private final static String TRACE_MASKF = "XSRDDRAF";
   private final static String TRACE_MASKD = "XSRDDRAD";

   private String machineId;
   private String[] ipAddr;
   FcsServiceId id;
   /**
    * Stores the expected peer name, the candidate addresses and the service to connect to; run()
    * reads all three.
    */
   DataRepUnRegister(String machineId, String[] ipAddr, FcsServiceId id)
   {
      this.machineId = machineId;
      this.ipAddr = ipAddr;
      this.id = id;
   }
   
   public void run()
   {
      DataRepApp.getDataRepApp();
      FcsServer server = FcsServer.getFcsServer();
      // The local MachineId is what the peer is asked to remove, so it is sent in step 1 after the
      // name check.
      MachineId myMachine = server.getLocalMachineId();
      
      // Addresses are alternatives: the loop ends early only when a peer answers "Id Deleted".
      for (int j = 0; j < ipAddr.length; j++)
      {
         Trace.trace(TRACE_MASKT, "DataRepUnRegister(" + machineId + " with " + this.ipAddr[j] + ")");

         try
         {
            // Create new MachineId
            MachineId mach = new MachineId(
                  "Dummy",
                  "",
                  1.0,
                  1,
                  1,
                  new InetAddress[]{InetAddress.getByName(ipAddr[j])},
                  new boolean[]{false});

            // try to get connection
            FcsConnection connection = FcsConnection.connect(mach, id);

            Socket s = connection.getSocket();
            // The ObjectInputStream constructor blocks until it reads the peer's stream header, so
            // this relies on the peer writing its header before it waits for ours.
            ObjectInputStream in = new ObjectInputStream( new BufferedInputStream(s.getInputStream()));
            // The filter is in place before the first readObject, so the greeting can only hold
            // classes that REP_FILTER admits, including the InetAddress types inside MachineId.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SaveRestoreConstants.REP_FILTER));
            ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream(s.getOutputStream()));
            
            // Step 1
            // Read the greeting and the peer's MachineId, then send
            // "UnRegister Me" with our own MachineId
            Object[] myObjIn = (Object[]) in.readObject();
            String inString = (String) myObjIn[0];
            Trace.trace(TRACE_MASKT, "DataRepUnRegister.received:" + inString);
           
            MachineId theirMachine = (MachineId) myObjIn[1];
            
            // A peer whose name differs from the expected one is skipped without sending anything.
            if (!machineId.equals(theirMachine.getName()))
            {
               Trace.trace(TRACE_MASKT, "DataRepUnRegister.received MachineId: " +  theirMachine.getName() + " expected: " + machineId);
               continue;
            }
            
            Trace.trace(TRACE_MASKT, "DataRepUnRegister.received Machine:" + theirMachine);

            out.writeObject("UnRegister Me");
            out.writeObject(myMachine);
            // Both writes sit in the buffered stream until flushed; without this the peer would
            // not see the request and the readObject below would block.
            out.flush();


            // Step 2
            // Read the response; "Id Deleted" means the peer removed us
            inString = (String) in.readObject();
            Trace.trace(TRACE_MASKT, "DataRepUnRegister.received:" + inString);
            
            // Any reply other than "Id Deleted" falls through to the next address.
            if (inString.equals("Id Deleted"))
            {
               out.writeObject("Exit");
               out.flush();
               
               // now close down the socket to release resources
               s.close();
               return;
            }
            
         }
         catch (Exception e)
         {
            // Lookup and connect failures, casts of an unexpected greeting, and objects refused by
            // the filter all land here, and the loop continues.
            Trace.trace(TRACE_MASKT, "DataRepUnRegister.exception " + e);  
            Trace.trace(TRACE_MASKT, e);
         }
      }
   }
}
