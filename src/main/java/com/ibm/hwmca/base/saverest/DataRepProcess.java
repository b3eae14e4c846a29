/*
 * Serves one accepted replication connection, reading text commands and their arguments until
 * "Exit" is read. It opens with a greeting pair of "You Rang" and the local MachineId. It then
 * handles registration ("Register Me"), removal ("UnRegister Me"), single object requests ("Get
 * Object") and pushed level tables ("New Levels"). Registrations and requests are answered from
 * the data map given to the constructor. A pushed level table makes this side the requester: it
 * asks the same connection for each wanted key whose offered level is higher than the local one,
 * stores what it gets, then sends "Exit". Registered and denied peers, and whether replication is
 * enabled, live in the shared DataRepApp.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class DataRepProcess implements Runnable  {

    private static final String TRACE_MASKT = "XSRDDRAT";
    private static final String TRACE_MASKF = "XSRDDRAF";
    private static final String TRACE_MASKD = "XSRDDRAD";

    private FcsConnection connected;
	/**
	 * Key-to-Object[] map as in DataRepNotify: element 0 is the Long level and element 3 is the
	 * object handed out.
	 */
	private TreeMap treeData;

    /**
     * constructor
     */
    DataRepProcess(FcsConnection connection, TreeMap originalData) {
    	connected = connection;
    	treeData = originalData;
    }

    /**
     * the thread
     */
    public void run() {
        DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    	FcsServer server = FcsServer.getFcsServer();
    	MachineId myMachine = server.getLocalMachineId();
    	
    	Object[] myObjOut = new Object[2];
    	myObjOut[0] = new String("You Rang");
    	myObjOut[1] = myMachine;

    	String inString = "";
    	
    	try {        	
			// Output comes first and is flushed with the greeting so the peer's ObjectInputStream
			// constructor can read the header. The shown peers open their input before their
			// output, so building the input here first would leave both sides waiting on headers.
			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(connected.getSocket().getOutputStream()));
			
			out.writeObject(myObjOut);
			out.flush();
			
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(connected.getSocket().getInputStream()));
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SaveRestoreConstants.REP_FILTER));
			
			// Sender's MachineId, set by Register Me, UnRegister Me or New Levels and used for
			// event text on later Get Object calls.
			MachineId machId = null;
			while (!inString.equals("Exit")) {
				inString = (String) in.readObject();
				Trace.trace(TRACE_MASKT, "<-DataRepProcess.run() received:" + inString);
				
				if (inString.equals("Register Me")) {
					machId = (MachineId) in.readObject();
					
					// When enabled, a registering peer leaves the denied set and joins the
					// registered set under its name, with its NIC addresses as text. It then
					// receives the key/level table.
					if (dataRepApp.isDataRepEnabled()) {
						String hmcName = machId.getName();
						InetAddress[] inetAddress = machId.getNicAddresses();
						String[] ipAddrArray = new String[inetAddress.length];
						for (int i = 0; i < inetAddress.length; i++) {
							ipAddrArray[i] = inetAddress[i].getHostAddress();
						}
					
						dataRepApp.removeDeniedSlave(hmcName);
						dataRepApp.addRegisteredSlave(hmcName, ipAddrArray);
						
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
	                
	                    out.writeObject("Registered");
	                    out.writeObject(mylevels);
	                    out.flush();
					} else {
                        out.writeObject("Disabled");
                        out.flush();

                        // Event 883 is logged only the first time a given name is refused. Adding
                        // the name to the denied set silences repeats until that peer registers
                        // while replication is enabled.
                        if (!dataRepApp.isSlaveDenied(machId.getName())) {
                        	String[] substData = new String[2];
                    		substData[0] = machId.getName();
                    		substData[1] = connected.getSocket().getInetAddress().getHostAddress();
                    	
                        	FrameworkEventText fet = new FrameworkEventText((short) 883, substData);
                        	new SystemEventLog(fet, "CustDataLan").log();
                        	
                    		dataRepApp.addDeniedSlave(machId.getName());
                    	}
                    }	
				} else if (inString.equals("Get Object")) {
	                   String customKey = (String) in.readObject();
	                   
	                   if (dataRepApp.isDataRepEnabled()) {
	                       // Unknown keys get Obj Not Found; a found entry is sent as the object,
	                       // then its Long level, and event 885 is logged.
	                       Object[] obj = (Object[]) treeData.get(customKey);
	                   		
	                   		if (obj != null) {
	                       		out.writeObject("Obj Found");
	                       		out.writeObject(obj[3]);
	                       		out.writeObject(obj[0]);
	                       		out.flush();
	                       		
	                       		String[] substData = new String[4];
	                       		substData[0] = machId.getName();
	                       		substData[1] = connected.getSocket().getInetAddress().getHostAddress();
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
				} else if (inString.equals("UnRegister Me")) {
	                   machId = (MachineId) in.readObject();
	                   
	                   String hmcName = machId.getName();
	                   
	                   // Removes the registration by name; the Id Deleted reply is sent in every
	                   // case.
	                   dataRepApp.removeRegisteredSlave(hmcName);
	                   
	                   out.writeObject("Id Deleted");
	                   out.flush();
				} else if (inString.equals("New Levels")) {
	                   machId = (MachineId) in.readObject();
	                   
		               // Table rows are key then Long level, as DataRepNotify builds them.
		               Object[][] sourceVerLevels = (Object[][]) in.readObject();
		                    		                   
		               if (dataRepApp.isDataRepEnabled()) {
		            	   TreeMap hmcSources = dataRepApp.getHmcSources();
		            	   
		            	   String machIdName = machId.getName();
		            	   
   						   // Only a peer listed in hmcSources is pulled from; element 1 of its
   						   // entry lists the data keys wanted from it.
   						   if (hmcSources.containsKey(machIdName)) {
   						   	   Object[] objArray = (Object[]) hmcSources.get(machIdName);
   						   	   TreeMap interestedData = new TreeMap();

   						   	   String[] dataSources = (String[]) objArray[1];
   						   	   
   						   	   for (int i = 0; i < dataSources.length; i++) {
   						   	   		// A TreeMap with null values serves as a set of wanted keys;
   						   	   		// duplicate names collapse to one.
   						   	   		interestedData.put(dataSources[i], null);
   						   	   }
   							   
   						   	   for (int i = 0; i < sourceVerLevels.length; i++) {
   						   	   String customDataKey = (String) sourceVerLevels[i][0];
   						   	   if (interestedData.containsKey(customDataKey)) {
   						   	   		// Fetches only on a strictly higher offered level: offered 5
   						   	   		// against local 3 fetches, while 3 against 3 does not.
   						   	   		if ( ((Long)sourceVerLevels[i][1]).longValue() > dataRepApp.getCustomDataLevel(customDataKey) ) {
   						  				out.writeObject("Get Object");
   						  				out.writeObject(customDataKey);
   						  				out.flush();
   						   	   			
   						   	   			inString = (String) in.readObject();
   						   	   			if (inString.equals("Obj Found")) {
   						   	   				Serializable serObject =  (Serializable) in.readObject();
   						   	   				Long serObjectLvl = (Long) in.readObject();
   						   	   				
   						   	   				// Hands the received object and the peer's level to
   						   	   				// DataRepApp together, then logs event 886.
   						   	   				dataRepApp.updateCustomData(customDataKey, serObject, serObjectLvl);
   						   	   				
   						             		String[] substData = new String[4];
   						                    substData[0] = machId.getName();
   						                    substData[1] = connected.getSocket().getInetAddress().getHostAddress();
   						                    substData[2] = dataRepApp.getCustomDataName(customDataKey);
   						                    substData[3] = serObjectLvl.toString();

   						                    FrameworkEventText fet = new FrameworkEventText((short) 886, substData);
   						                    new SystemEventLog(fet, "CustDataLan").log();
   						   	   			} else if (inString.equals("Disabled")) {
			          	 				   	// A Disabled answer stops the pull at once: Exit is
			          	 				   	// sent here and the row loop is left.
			          	 				   	out.writeObject("Exit");
			          	 				   	out.flush();
   						   	   				break;
   						   	   			}
   						      		}
   						      	}
   						   	   }
   						   	   // After a full pass Exit closes the session on the peer; it is
   						   	   // skipped when the Disabled branch has already sent it.
   						   	   if (!inString.equals("Disabled")) {
          	 				   	out.writeObject("Exit");
          	 				   	out.flush();
   						   	   }
   						   } else {
          	 				   // For an unlisted peer nothing is requested and the session is
          	 				   // closed with Exit.
          	 				   out.writeObject("Exit");
          	 				   out.flush();
   						   }
		               } else {
       	 				   out.writeObject("Exit");
       	 				   out.flush();
		               }
				}
			}

			// Reached only after Exit has been read from the peer.
			out.close();
			in.close();
		} catch (IOException ioe) {
			// Stream and class errors end the session with only a trace.
			Trace.trace(TRACE_MASKT, "<-DataRepApp.process() exception:" + ioe);
		} catch (ClassNotFoundException cnfe) {
			Trace.trace(TRACE_MASKT, "<-DataRepApp.process() exception:" + cnfe);
		}
    }
}
