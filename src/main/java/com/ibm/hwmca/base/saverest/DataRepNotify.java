/*
 * Pushes this machine's current data levels to one named peer, then serves that peer's object
 * requests. The thread tries each given address in turn, opens a service connection, and reads the
 * peer's greeting pair of a text and a MachineId. It goes on only if the peer's name equals the
 * expected machine name. It then sends "New Levels", its own MachineId and a key/level table, and
 * answers each "Get Object" from the data map until the peer sends "Exit". The first matching peer
 * ends the thread; a name mismatch or any exception moves on to the next address.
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
import java.net.InetAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class DataRepNotify extends Thread {

    private static final String TRACE_MASKT = "XSRDDRAT";
    private static final String TRACE_MASKF = "XSRDDRAF";
    private static final String TRACE_MASKD = "XSRDDRAD";

    private String machineId;
    private String[] ipAddr;
    FcsServiceId id;
	/**
	 * Map from data key to an Object[] whose element 0 is the Long level and whose element 3 is
	 * the object sent on request.
	 */
	private TreeMap treeData;

    /**
     * constructor
     */
    DataRepNotify(String machId, String[] address, FcsServiceId theService, 
    		TreeMap data) {
    	machineId = machId;
    	ipAddr = address;
    	id = theService;
    	treeData = data;
    }

    /**
     * the thread
     */
    public void run() {
        DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    	FcsServer server = FcsServer.getFcsServer();
    	MachineId myMachine = server.getLocalMachineId();
    	
    	for (int j = 0; j < ipAddr.length; j++) {
    		Trace.trace(TRACE_MASKT, "DataRepNotify(" +  machineId + 
    				" with " + ipAddr[j] + ")");
    		
    		try {
    			// This MachineId exists only to carry the one address being tried into
    			// FcsConnection.connect.
    			MachineId mach = new MachineId("Dummy", "", 1.0, 1, 1, 
                    new InetAddress[] { InetAddress.getByName(ipAddr[j]) }, new boolean[] {false});
    			
    			FcsConnection connection = FcsConnection.connect(mach, id);
    			Socket s = connection.getSocket();
    			
    			// The input stream is built first because its constructor reads the peer's stream
    			// header. The accepting side writes that header with its greeting before it opens
    			// its own input.
    			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
    			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SaveRestoreConstants.REP_FILTER));
    			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));

    			Object[] myObjIn = (Object[])in.readObject();
    			String inString = (String) myObjIn[0];
     			Trace.trace(TRACE_MASKT, "DataRepNotify.received:" + inString);
     			MachineId theirMachine = (MachineId) myObjIn[1];
    			if (machineId.equals(theirMachine.getName())) {
    				Trace.trace(TRACE_MASKT, "DataRepNotify.received Machine:" + theirMachine);
    			  	// One row per map entry, key then level; TreeMap iteration puts the rows in
    			  	// ascending key order.
    			  	Object[][] mylevels = new Object[treeData.size()][2];
    		 			
    		 		Set keys = treeData.keySet(); 
    		 		
    		 		int i = 0;
    		 	   	for (Iterator it = keys.iterator();  it.hasNext(); ) {
                       	String dataKey = (String) it.next();
 		 				Object[] objArray = (Object[]) treeData.get(dataKey);
		 				mylevels[i][0] = dataKey;
		 				mylevels[i][1] = objArray[0];
		                        	
	 					i++;
    		 		}
    		 			
    		 		out.writeObject("New Levels");
    		 		out.writeObject(myMachine);
    		 		out.writeObject(mylevels);
    		 		out.flush();
    				
    		 		// inString still holds the greeting text, so the loop runs until the peer
    		 		// sends Exit; any command other than Get Object is only traced.
    		 		while (!inString.equals("Exit")) {
    		 			inString = (String) in.readObject();
    		 			Trace.trace(TRACE_MASKT, "DataRepNotify.received:" + inString);
    		 				
	    		 		if (inString.equals("Get Object")) {
	    		 			String customKey = (String) in.readObject();
	    		 			
	    		 			// Enablement is checked on each request, so disabling replication
	    		 			// mid-session answers Disabled instead of the object.
	    		 			if (dataRepApp.isDataRepEnabled()) {
	    		 				Object[] obj = (Object[]) treeData.get(customKey);
	    		 				
	    		 				if (obj != null) {
		                       		out.writeObject("Obj Found");
		                       		// The reply order is object then level, matching what the
		                       		// requester reads after Obj Found; event 885 then records the
		                       		// key, level and peer.
		                       		out.writeObject(obj[3]);
		                       		out.writeObject(obj[0]);
		                       		out.flush();
		                       		
		                       		String[] substData = new String[4];
		                       		substData[0] = theirMachine.getName();
		                   		substData[1] = ipAddr[j];
		                   		substData[2] = dataRepApp.getCustomDataName(customKey);
		                   		substData[3] = ((Long)obj[0]).toString();

                            FrameworkEventText fet = new FrameworkEventText((short) 885, substData);
                            new SystemEventLog(fet, "CustDataLan").log();
	    		 				} else {
		                       		out.writeObject("Obj Not Found");
		                       		out.flush();
	    		 				}
	    		 			} else {
                       			out.writeObject("Disabled");
                       			out.flush();
	    		 			}
	    		 		}
    		 		}
    		 		
    		 		s.close();
    		 		
   	    			// Returns after the first peer whose name matched, leaving any further
   	    			// addresses untried.
   	    			return;
    			} else {
    				Trace.trace(TRACE_MASKT, "DataRepNotify.received MachineId: " + theirMachine.getName() + 
    						" expected: " + machineId);
    					
    			}
    		} catch (Exception e) {
                // Exceptions are only traced, and the loop goes on to the next address.
                Trace.trace(TRACE_MASKT, "DataRepNotify.exception " + e);
                Trace.trace(TRACE_MASKT, e);
    		}
    	}
    }
}
