package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaAttributes;
import com.ibm.hsc.access.common.AcaTrace;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;

/**
 * AcmManager builds up ACM server with subthreads for client CMD/Event and Server event.
 */
class AcmManager {
	/**
	 * Single instance created by the first initAcManager call. cleanup sets it back to null, so
	 * the next init reloads everything.
	 */
	private static AcmManager s_acmgr = null;
	/**
	 * writeUpdatedGroupsToDB returns without writing while this is false, so group changes made
	 * during loading are not written out one by one.
	 */
	static boolean finishInit = false;
	
	/**
	 * getAcmgr - gets current ACM Manager object 
	 * @return AcmManager   - current ACM Manager object
	 */	
    public static AcmManager getAcmgr () { return s_acmgr; } 
	
    /**
     * isInitDone - checks if ACM Manager initialization is done or not
     * @return boolean    - true: init done
     *                      false: init not completed
     */
    protected static boolean isInitDone () {
    	return finishInit;
    }
    /**
     * initAcManager - method to initialize a new ACM Manager with a sub-system Id.
     * To-do: non-zero and invalid return codes need to be handled by initAcManager 
     * @param sysId       - sub-system Id
     * @return AcmManager - newly created ACM manager
     * @throws IOException
     * @throws Exception -  for deeper exceptions
     */	    
    static synchronized AcmManager initAcManager (String sysId) 
		throws IOException, Exception {
    	AcaTrace.IN("initAcManager id="+sysId);
		// Bit mask of failed load steps: 1 default roles, 2 additional roles, 4 customized roles,
		// 8 resource groups, 0x10 users, 0x20 user assignments. For example, failing both user
		// steps gives 0x30.
		int ret=0;
		
		// Only the first call builds the whole model. Later calls with a sysId reload just that
		// subsystem, and later calls with null only redo the write and dump steps below.
		if ( s_acmgr == null) {
			s_acmgr = new AcmManager();
			
			// Load all predefined roles First
			AcaTrace.TRC("INIT DEFAULT ROLE ***********************");
			if (AcmRole.initDefaultRoles() < 0)
				ret |= 1;
			
			// Load additional predefined roles
			AcaTrace.TRC("INIT LOAD ADDITIONAL ROLE ***************");
			if (AcmRole.loadAdditionRoles() < 0)	
				ret |= 2;
			// Runs after both predefined role loads and before the customized roles are loaded.
			AcmRole.lockupRoles();			// lock-up all predefines roles
			
			// Load all customized roles
			AcaTrace.TRC("INIT LOAD CUSTOMIZED ROLE ***************");
			if (AcmRole.loadCustomizedRoles() != 0)
				ret |= 4;

			// Load Managed Resource groups
			AcaTrace.TRC("INIT LOAD RESOURCE GROUPS ***************");
			if (AcmParser.loadResourceGroups() != 0)
				ret |= 8;
			
			// Load ALL users
			AcaTrace.TRC("INIT LOAD HMC USERS *********************");
			// Unlike the other steps, loading zero users also counts as a failure.
			if ( AcmUser.loadHmcUsers() <=0 ) 
				ret |= 0x10;
			// Load User Assignments
			AcaTrace.TRC("INIT LOAD USER ASSIGNMENTS **************");
			if ( AcmParser.loadUserAssignments() < 0 ) 
				ret |= 0x20;
		} else if (sysId != null ) {
			// Reload the sub-system that is about to add or remove a LPAR
			ret = AcmRegistry.reloadSubSystem(sysId);
		}

		// Must be set before the writes below, or the group write would return without writing
		// anything.
		finishInit = true;          // Finish ACM initialization
		
		AcmUser.writeUpdatedUsersIntoDB();
		AcmMrGroup.writeUpdatedGroupsToDB();
		
		// Dump Users and Resource groups
		AcmUser.dumpUserList(1);
		AcmMrGroup.dumpMrGroups();

		// End
		AcaTrace.OUT("initAcManager id="+sysId);
			
		return s_acmgr;
    }
    
    /**
     * cleanup - resets ACM global variables
     */		
    static void cleanup () {
		AcmRegistry.cleanRegistry();
		AcmUser.cleanUserLists();
		AcmRole.cleanRoleList();                   		// clean predefined roles list
		AcmRuleSet.cleanRuleSets();  
		s_acmgr = null;
		finishInit = false;
    }
    
    /**
     * private constructor
     */	
    private AcmManager () {
    }
    
    /**
     * GenerateKey - generates client/cmd key
     * @return
     */		
    private static String GenerateKey () {
		// Key is a random int, "_", then the current milliseconds, e.g. "-1234_42". The int may be
		// negative, so a key can start with '-'.
		SecureRandom r = new SecureRandom();
		String clKey = Integer.toString(r.nextInt());
		clKey += "_" + Long.toString(System.currentTimeMillis());
		
		AcaTrace.TRC("GenerateKey="+clKey);
	
		return clKey;
    }

	/**
	 * Runs the server in the console's process (the Manager starts it from mgrstart.ini), so
	 * that it ends with the console.
	 */
	public static final class Init implements Runnable {
		public void run() {
			main(new String[0]);
		}
	}

	/**
	 * NAME		 - main
	 * DESC		 - ac server main control module. 
	 */
	public static void main (String args[]) {
				
		// Server socket for commands
		ServerSocket s_CmdSocket = null;
		Socket clsk= null;
		
		// Thread that talk to server
		AcmServerEvThread s_ServerEvThread= null;
		
		boolean listening = false;	// tell socket to terminate
		AcaTrace.setFromServer();
		
		// printTable and addCmdThread are static, so this instance only serves as a handle for
		// calling them.
		AcmClientTbl cls = new AcmClientTbl();
		
		try {
			initAcManager (null);
			AcaTrace.TRC("Create Server listening Sockets");
				
			// Set up Client Command listening socket
			if ( s_CmdSocket == null ) {
				s_CmdSocket = new ServerSocket(AcaAttributes.ACM_CMD_PORT); //port#
				// accept() gives up after 50 s with SocketTimeoutException. The loop catches it
				// and waits again.
				s_CmdSocket.setSoTimeout(50000);
			}
		
			// Set up Server Event socket
			if ( s_ServerEvThread == null ) {
				s_ServerEvThread = new AcmServerEvThread();
			}
			// Stays false if any setup step threw, so the accept loop is skipped and control goes
			// straight to closing.
			listening = true;
		} 
		catch (IOException e) {
			e.printStackTrace(AcaTrace.getOutWriter()); 
			AcaTrace.WARN("Got IOException: "+e.getMessage());
			AcaTrace.WARN("Can't listen to 6288");
			AcaTrace.WARN("--- Is there another ACM Server running?");						
		}
		catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter()); 		
			AcaTrace.WARN("Got Exception: "+e.getMessage());
			AcaTrace.WARN("Can't listen to 6288");
			AcaTrace.WARN("--- Is there another ACM Server running?");			
		}
		
		// Create ServerEvent socket server for each subsaystem
		if ( s_ServerEvThread != null )
			s_ServerEvThread.start();

		// Run time - Client rely communication
		
		// ACM MAIN LOOP - QUIT BY EXIT, CTRL-C or system shut down
		AcaTrace.TRC("Listen to client CMD connection...");
		
		while (listening) {
			try {
				cls.printTable();	// print when server accepts a command
				
				clsk = s_CmdSocket.accept();
				AcaTrace.DBG ("----------- Got a client CMD Socket");
				
				//create an AcmThreadCmd for the connection
				String clKey = GenerateKey();
				AcmThreadCmd cmdTh = new AcmThreadCmd(clsk, clKey);
				// Registered before start(), so the table entry exists before the thread runs.
				cls.addCmdThread(clKey, cmdTh);
						
				cmdTh.start();
				
			} catch (SocketException e) {
				e.printStackTrace(AcaTrace.getOutWriter()); 				
				AcaTrace.WARN("Got SocketException: "+e.getMessage());
				
			} catch (SocketTimeoutException e) {
				// Expected every 50 s while no client connects.
				AcaTrace.WARN("Got SocketTimeoutException " + e.getMessage());

			} catch (Exception e) {
				e.printStackTrace(AcaTrace.getOutWriter()); 				
				AcaTrace.WARN("AcmManager Got Exception: "+e.getMessage());
			}
		}
		
		try {
			// Close Command thread socket
			if ( s_CmdSocket != null ) 
				s_CmdSocket.close();
			
			// Terminate Server Event Socket and thread
			if ( s_ServerEvThread != null )
				s_ServerEvThread.Finish();
		} catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter()); 
			AcaTrace.WARN("Fail to close sockets: "+e.getMessage());				
		}
	}
}
