package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Hashtable;

/**
 * AcmClientTbl is used by AcmManager to keep the client CMD/Event threads in a hash table. 
 * Server can call an AcmThreadEvent's method to send an event to the 
 * client.
 */
public class AcmClientTbl {
	/**
	 * Shared by every instance and all the static methods below. Keyed by client key, with one
	 * entry per client holding both its command and its event channel.
	 */
	static Hashtable s_clientTable = new Hashtable(15);

	private AcmThreadCmd m_cmdThread;	// A client command channel

	private AcmThreadEvent m_evThread = null; 	// A client event channel
	
	AcmClientTbl () {		// constructor
		m_cmdThread = null;
	}
	
	/**
	 * addCmdThread - add AcmThreadCmd with key to AcmClientTbl.
	 * In ACM server, Client Command thread is send from ACM clients.
	 * @param key    -
	 * @param cmdTh  - an AcmThreadCmd
	 * @throws Exception
	 */	
	public static void addCmdThread (String key, AcmThreadCmd cmdTh ) throws Exception {
		AcaTrace.IN("addCmdThread key="+key);
		AcaTrace.TRC("SIMPLE CLIENT="+cmdTh.isSimpleClient());
		
		// Simple clients are never entered, so they have no entry here to receive events through.
		if (!cmdTh.isSimpleClient()) {
			AcmClientTbl clTb = (AcmClientTbl)s_clientTable.get(key);
			AcaTrace.DBG("obj="+clTb);
			
			// The first channel registered for a key creates the entry. The other channel under
			// the same key reuses it, so both share one entry.
			if ( clTb == null ) {
				clTb = new AcmClientTbl();
			}
			
			// Registering a command thread again under the same key replaces the earlier one.
			clTb.m_cmdThread = cmdTh;
			s_clientTable.put(key, clTb);
		}
		
		AcaTrace.OUT("addCmdThread");
	}
	
	/**
	 * addEventThread - add AcmThreadEvent with key to AcmClientTbl.
	 * In ACM server, Client Evnt thread is sent to server from ACM clients.
	 * @param key    -
	 * @param evTh   - an AcmThreadEvent
	 * @throws Exception
	 */	
	public static void addEventThread (String key, AcmThreadEvent evTh ) throws Exception {
		AcaTrace.IN("addEventThread key="+key);

		AcmClientTbl clTb = (AcmClientTbl)s_clientTable.get(key);
		AcaTrace.DBG("obj="+clTb);
		
		// Either add method may run first; the entry is created by whichever comes first.
		if ( clTb == null ) {
			clTb = new AcmClientTbl();
		}
			
		clTb.m_evThread = evTh;
		s_clientTable.put(key, clTb);
		AcaTrace.OUT("addEventThread key="+key);
	}

	/**
	 * removeClient - remove AcmClientTbl from ACM client hash table
	 * @param key    -  Client key
	 */		
	public static void removeClient (String key ) {
		AcaTrace.IN("removeClient key="+key);
		
		AcmClientTbl clTb = (AcmClientTbl)s_clientTable.get(key);
		AcaTrace.DBG("obj="+clTb);
		
		// An unknown key is ignored.
		if ( clTb != null ) {
			clTb.m_cmdThread = null;
			clTb.m_evThread = null;
			s_clientTable.remove(key);
		}
	}
	/**
	 * removeCmdThread - remove Client command thread from ACM client hash table 
	 *                   with given key.
	 * @param key    -  Client key
	 */		
	public static void removeCmdThread (String key ) {
		AcaTrace.IN("removeCmdThead key="+key);

		AcmClientTbl clTb = (AcmClientTbl)s_clientTable.get(key);
		AcaTrace.DBG("obj="+clTb);
		
		if ( clTb != null ) {
			clTb.m_cmdThread = null;
			
			if ( ( clTb.m_cmdThread == null ) && ( clTb.m_evThread == null) ) {
				removeClient(key);
			}
		}
	}
	
	/**
	 * removeEventThread - remove Client Event thread from ACM client hash table
	 *                     with given key. 
	 * @param key    -          Client key
	 */		
	public static void removeEventThread (String key ) {
		AcaTrace.IN("removeEventThread key="+key);

		AcmClientTbl clTb = (AcmClientTbl)s_clientTable.get(key);
		AcaTrace.DBG("obj="+clTb);
		
		if ( clTb != null ) {
			clTb.m_evThread = null;
			
			if ( ( clTb.m_cmdThread == null ) && ( clTb.m_evThread == null) ) {
				removeClient(key);
			}
		}
	}

	/**
	 * printTable - print content in ACM client hash table 
	 */		
	public static void printTable () {
		AcaTrace.TRC("Client Hashtable content: ++++++++++++++++++++++++");
		AcaTrace.TRC("size="+s_clientTable.size());		
	}
}
