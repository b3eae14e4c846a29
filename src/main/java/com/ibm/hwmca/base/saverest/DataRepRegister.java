/*
 * Registers this machine with one named replication source and pulls the data it wants from that
 * source. The thread tries each address in turn, checks that the greeting's MachineId name equals
 * the expected source, then sends "Register Me" with its own MachineId. On "Registered" it reads
 * the source's key/level table. For each wanted key offered at a higher level than the local one,
 * it requests the object and stores it. On "Disabled" it records the source as denied and logs
 * that once. Either way it sends "Exit", closes the socket and ends; a name mismatch or exception
 * moves on to the next address.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.util.TreeMap;

public class DataRepRegister extends Thread {

    private static final String TRACE_MASKT = "XSRDDRAT";
    private static final String TRACE_MASKF = "XSRDDRAF";
    private static final String TRACE_MASKD = "XSRDDRAD";

    private String machineId;
    private String[] ipAddr;
    FcsServiceId id;
    /**
     * Wanted data keys, held as TreeMap keys with null values; only containsKey is used on it.
     */
    TreeMap interestedData;

    /**
     * constructor
     */
    DataRepRegister(String macheId, String[] address, FcsServiceId theService, 
    		String[] dataSources) {
    	interestedData = new TreeMap();
    	
    	machineId = macheId;
    	ipAddr = address;
    	id = theService;
    	
    	// Repeated names in dataSources collapse to a single key.
    	for (int i = 0; i < dataSources.length; i++) {
    		interestedData.put(dataSources[i], null);
    	}
    }

    /**
     * the thread
     */
    public void run() {
        DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    	FcsServer server = FcsServer.getFcsServer();
    	MachineId myMachine = server.getLocalMachineId();
    	
    	for (int j = 0; j < ipAddr.length; j++) {
    		Trace.trace(TRACE_MASKT, "DataRepRegister(" +  machineId + 
    				" with " + ipAddr[j] + ")");
    		
    		try {
    			MachineId mach = new MachineId("Dummy", "", 1.0, 1, 1, 
                    new InetAddress[] { InetAddress.getByName(ipAddr[j]) }, new boolean[] {false});
    			
    			FcsConnection connection = FcsConnection.connect(mach, id);
    			Socket s = connection.getSocket();
    			
    			// Input is opened first so its constructor can read the header that the serving
    			// side flushes with its greeting.
    			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
    			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SaveRestoreConstants.REP_FILTER));
    			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));

    			Object[] myObjIn = (Object[])in.readObject();
    			String inString = (String) myObjIn[0];
     			Trace.trace(TRACE_MASKT, "DataRepRegister.received:" + inString);
     			
     			MachineId theirMachine = (MachineId) myObjIn[1];
    			if (machineId.equals(theirMachine.getName())) {
    				Trace.trace(TRACE_MASKT, "DataRepRegister.received Machine:" + theirMachine);
    			  	out.writeObject("Register Me");
    		 		out.writeObject(myMachine);
    		 		out.flush();
    				
		 			inString = (String) in.readObject();
		 			Trace.trace(TRACE_MASKT, "DataRepRegister.received:" + inString);
	    		 		
    		 		if (inString.equals("Registered")) {
    		 			// A successful registration clears any earlier denial, so a later Disabled
    		 			// answer is logged again.
    		 			dataRepApp.removeDeniedMaster(theirMachine.getName());
    		 			
    		 			Object[][] sourceVerLevels = (Object[][]) in.readObject();
			                   
    		 			for (int i = 0; i < sourceVerLevels.length; i++) {
    		 				String customDataKey = (String) sourceVerLevels[i][0];
    		 				if (interestedData.containsKey(customDataKey)) {
    		 					// Strictly higher wins: offered 7 against local 6 fetches, while 6
    		 					// against 6 does not.
    		 					if ( ((Long)sourceVerLevels[i][1]).longValue() > dataRepApp.getCustomDataLevel(customDataKey) ) {
    		 						out.writeObject("Get Object");
    		 						out.writeObject(customDataKey);
    		 						out.flush();
    		                     		
    		 						inString = (String) in.readObject();
    		 						// Obj Not Found reads nothing more and moves on to the next
    		 						// row.
    		 						if (inString.equals("Obj Found")) {
    		 							Serializable serObject =  (Serializable) in.readObject();
    		 							Long serObjectLvl = (Long) in.readObject();
    		 							dataRepApp.updateCustomData(customDataKey, serObject, serObjectLvl);
	                       					
    		 		                    String[] substData = new String[4];
    		 		                    substData[0] = theirMachine.getName();
    		 		                    substData[1] = ipAddr[j];
    		 		                    substData[2] = dataRepApp.getCustomDataName(customDataKey);
    		 		                    substData[3] = serObjectLvl.toString();
	                       
    		 		                    FrameworkEventText fet = new FrameworkEventText((short) 886, substData);
    		 		                    new SystemEventLog(fet, "CustDataLan").log();
    		 		                    
    		 						}
	    		 				}
	    		 			}
    			        }
    		 		} else if (inString.equals("Disabled")) {
    		 			// Event 884 is logged once per source name; the denied set silences
    		 			// repeats until a later registration succeeds.
    		 			if (!dataRepApp.isMasterDenied(theirMachine.getName())) {
    		 				String[] substData = new String[2];
    		 				substData[0] = theirMachine.getName();
    		 				substData[1] = ipAddr[j];
    		 			
    		 				FrameworkEventText fet = new FrameworkEventText((short) 884, substData);
    		 				new SystemEventLog(fet, "CustDataLan").log();
    		 			
    		 				dataRepApp.addDeniedMaster(theirMachine.getName());
    		 			}
    		 		}
    		 		
    		 		// Exit is sent after either answer, which ends the serving side's command
    		 		// loop.
    		 		out.writeObject("Exit");
    		 		out.flush();
    		 		
    		 		s.close();
    		 		
   	    			// Stops after the first address whose peer had the expected name.
   	    			return;
    			} else {
    				Trace.trace(TRACE_MASKT, "DataRepRegister.received MachineId: " + theirMachine.getName() + 
    						" expected: " + machineId);
    					
    			}
    		} catch (Exception e) {
                // Failures are traced and the next address is tried.
                Trace.trace(TRACE_MASKT, "DataRepRegister.exception " + e);
                Trace.trace(TRACE_MASKT, e);
    		}
    	}
    }
}
