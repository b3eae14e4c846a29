package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.PAPublication;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.Message;
import com.ibm.hwmca.fw.util.msgsvc.MessageId;
import com.ibm.hwmca.fw.util.msgsvc.MessageService;
import com.ibm.hwmca.fw.util.msgsvc.MessageSubscriber;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistributedProblemReplicator implements MessageSubscriber, PropertyChangeListener {
	private static final String TRACE_MASKT = "XPADPR T";
	private static final String TRACE_MASKF = "XPADPR F";
	private static final String TRACE_MASKD = "XPADPR D";
	private static DistributedProblemReplicator theDPR = null;
	private static ProblemManager thePM = null;
	// map to track sequence numbers used/received:
	// <DomainIdentifier, Map>
	// ...where Map is: <PASystem, seqNumber>
	private Map sequenceMap = new HashMap();
	
	// for problem data synchronization messages:
	private static final String DPR_PROBDATA_SYNC_PREFIX = "DPR_PROBDATA_SYNC_";
	private static final String DPR_PROBDATA_SYNC_REQ = "DPR_PROBDATA_SYNC_REQ";
	private static final String DPR_PROBDATA_SYNC_RESP = "DPR_PROBDATA_SYNC_RESP";

	/**
	 * Subscribes to remote "PA" messages and seeds the sequence map from the problems the manager
	 * already holds.
	 */
	private DistributedProblemReplicator() {
		Trace.trace(TRACE_MASKD, "--> ctor");
		MessageService.getMessageService().subscribeToRemote(getMessageId(), this, false);
		try {
			thePM = ProblemManager.getProblemManager();
		} catch (Exception e) {}
		initializeSequenceNumbers();
		Trace.trace(TRACE_MASKD, "<-- ctor");
	}
	
	/**
	 * The single instance is created on first call and returned on every later call.
	 */
	public static DistributedProblemReplicator getDistributedProblemReplicator() {
		if (theDPR==null) {
			theDPR = new DistributedProblemReplicator();
		}
		return theDPR;
	}
	
	private MessageId getMessageId() {
		return new MessageId("PA");
	}
	
	// initialize sequence number map based on the current collection of problems:
	// for each replicatable problem that has a domain and a primary
	// analyzing console system, add its sequence number
	private void initializeSequenceNumbers() {
		List probList = thePM.getAllProblems();
		CommonProblem prob = null;
		DomainIdentifier probDomId = null;
		PASystem analyzingSys = null;
		for (int i=0; i<probList.size(); i++) {
			if (probList.get(i) instanceof CommonProblem) {
				prob = (CommonProblem)probList.get(i);
				// is this an 'automatic' problem?
				if (prob.isReplicatable()) {
					// is the problem occurring in a domain?
					probDomId = prob.getDomainId();
					if (probDomId!=null) {
						// is there a primary analyzing console system?
						analyzingSys = prob.getPrimaryAnalyzingConsoleSystem();
						if (analyzingSys!=null) {
							setSequenceNumber(probDomId, 
								analyzingSys, prob.getSequenceNumber());
						}
					}
				}
			}
		}
	}
	
	// for the specified domain and system, create/update an
	// entry in the map of sequence numbers
	private synchronized void setSequenceNumber(
			DomainIdentifier domId, PASystem sys, int seqNumber) {
		Map domainMap = (Map)sequenceMap.get(domId);
		if (domainMap==null) {
			domainMap = new HashMap();
			sequenceMap.put(domId, domainMap);
		}
		Integer currSeqNumber = (Integer)domainMap.get(sys);
		if (currSeqNumber==null) {
			// new domain/sys - there is no current seq number
			domainMap.put(sys, new Integer(seqNumber));
		} else if (currSeqNumber.intValue()<=seqNumber) {
			// incoming event is more recent than current tracked seq number
			domainMap.put(sys, new Integer(seqNumber));
		}
		// incoming seq number is older than previously received - ignore
	}
	
	// update seq number map using the specified problem
	private synchronized void setSequenceNumber(CommonProblem prob) {
		DomainIdentifier domid = prob.getDomainId();
		PASystem analyzingSys = prob.getPrimaryAnalyzingConsoleSystem();
		// Without both keys there is no map entry to update, so the problem's number is not
		// tracked.
		if (domid==null || analyzingSys==null) {
			Trace.trace(TRACE_MASKT, "can't update sequence number - missing domain id or analyzing sys");
		} else {
			setSequenceNumber(domid, analyzingSys, prob.getSequenceNumber());
		}
	}
	
	// return the highest sequence number received for the specified
	// domain and system
	private synchronized int getSequenceNumber(DomainIdentifier domId, PASystem sys) {
		Map domainMap = (Map)sequenceMap.get(domId);
		if (domainMap==null) {
			// we have no problems for this domain; return MIN_VALUE
			return Integer.MIN_VALUE;
		}
		Integer currSeqNumber = (Integer)domainMap.get(sys);
		if (currSeqNumber==null) {
			// the specified system has no problems in this domain
			return Integer.MIN_VALUE;
		} else {
			return currSeqNumber.intValue();
		}		
	}
	
	// return the seq number map for the specified domain
	private synchronized Map getSequenceNumbers(DomainIdentifier domId) {
		// This returns a copy of the domain's inner map, or null when the domain has no tracked
		// numbers.
		Map domainMap = (Map)sequenceMap.get(domId);
		return domainMap==null ? null : new HashMap(domainMap);
	}
	
	// request synchronization of the whole domain from each target system
	public void synchronizeProblems(DomainIdentifier domId, Set targetSystems) {
		Iterator targetIter = targetSystems.iterator();
		while (targetIter.hasNext()) {
			// Passing a null system asks for the whole domain, using every last number tracked for
			// it.
			sendSyncRequest((RemoteConsoleSystem)targetIter.next(), domId, null, 0);
		}
	}

	// replicates problem events of primary distributed domains
	public void propertyChange(PropertyChangeEvent evt) {
		String evtName = evt.getPropertyName();
		// this method currently doesn't assume responsibility for
		// non-problem events
		if (!evtName.startsWith("Problem")) {
			return;
		}
		Trace.trace(TRACE_MASKD, "--> propertyChange evtName="+evtName);
		Problem prob = null;
		// For inventory events the problem is the new value. For open, close and change events it
		// is the old value.
		if (evtName.equals("ProblemInventoryProperty")) {
			prob = (Problem)evt.getNewValue();
		} else {
			prob = (Problem)evt.getOldValue();
		}
		if (prob==null || !(prob instanceof CommonProblem)) {
			Trace.trace(TRACE_MASKD, "<-- propertyChange: Null or non-CommonProblem");
			return;
		}
		
		CommonProblem cp = (CommonProblem)prob;
		// is the problem 'automatic'?
		if (!cp.isReplicatable()) {
			Trace.trace(TRACE_MASKD, "<-- propertyChange: Not replicatable");
			return;
		}
		
		Domain probDom = cp.getDomain();
		// Only the primary of a distributed analysis domain stamps and broadcasts events.
		// Secondaries learn them through receiveMessage.
		if (probDom==null || !(probDom instanceof DistributedAnalysisDomain)
			|| !((DistributedAnalysisDomain)probDom).isPrimary()) {
			Trace.trace(TRACE_MASKD, "<-- propertyChange: No domain, not distributed, or not primary");
			return;
		}
		
		PASystem analyzingSys = cp.getPrimaryAnalyzingConsoleSystem();
		if (analyzingSys==null) {
			Trace.trace(TRACE_MASKD, "<-- propertyChange: No analyzing console system set");
			return;
		}
		
		Trace.trace(TRACE_MASKD, "prob num="+prob.getProblemNumber());
		Trace.trace(TRACE_MASKD, "domain="+probDom.getDomainId().getDID());
		Trace.trace(TRACE_MASKD, "primaryAnalyzing="+analyzingSys.getSystemName());
		
		// Reading, incrementing and storing the number happen under one lock so that two
		// concurrent events never get the same sequence number.
		synchronized (this) {
			// assign next sequence number for domain
			int seqNumber = getSequenceNumber(probDom.getDomainId(), analyzingSys);
			// The first problem for a domain and system gets 1. Later ones get the tracked number
			// plus 1.
			if (seqNumber==Integer.MIN_VALUE) {
				seqNumber = 1;
			} else {
				seqNumber++;
			}
			Trace.trace(TRACE_MASKD, "assigning seq num="+seqNumber);
			cp.setSequenceNumber(seqNumber);
			
			// ask problem manager to 're-process' the updated problem
			try {
				// The number is recorded in the map only after the problem manager accepts the
				// stamped problem. If this throws, the map is left unchanged and the next event
				// gets the same number again.
				thePM.secondaryChanged(cp);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKD, "<-- propertyChange: Problem assigning sequence number");
				Trace.trace(TRACE_MASKD, e);
				return;
			}
			
			// update sequence number tracking map
			setSequenceNumber(probDom.getDomainId(), analyzingSys, seqNumber);
		}
		
		// broadcast the message to all distributed domain systems,
		// using the event name as the partition key
		Trace.trace(TRACE_MASKF, "Replicating problem event");
		// The broadcast happens after the number is already recorded, so a failed broadcast leaves
		// a gap. Receivers then see a jump on the next event and ask for a resync.
		try {
			((DistributedAnalysisDomain)probDom).broadcastMessage(new PartitionedMessage(getMessageId(), evtName, marshalProblem(cp)));
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "could not replicate problem");
			Trace.trace(TRACE_MASKT, e);
		}
		Trace.trace(TRACE_MASKD, "<-- propertyChange");
	}

	// receive a problem event or a problem data synchronization message
	// from a remote console system
	public void receiveMessage(Message msg, Object sender) {
		// Only messages with the "PA" id and a partition starting with "Problem" or the sync
		// prefix are handled. Anything else is ignored before the sender is wrapped.
		if (!msg.getMessageId().getId().equals(getMessageId().getId())) {
			return;
		}
		
		if (!(msg instanceof PartitionedMessage)) {
			return;
		}
		String partition = (String)((PartitionedMessage)msg).getPartition();
		if (!partition.startsWith("Problem")) {
			if (!partition.startsWith(DPR_PROBDATA_SYNC_PREFIX)) {
				return;
			}
		}
		RemoteConsoleSystem rcs = new RemoteConsoleSystem((RemoteEntity)sender);

		Trace.trace(TRACE_MASKD, "--> receiveMessage");
		Trace.trace(TRACE_MASKD, "sender: "+rcs);
		Trace.trace(TRACE_MASKD, "msg partition: "+partition);
		
		// Problem events go by the "Problem" prefix, while sync messages must match the request or
		// response name exactly.
		if (partition.startsWith("Problem")) {
			handlePropertyEvent(msg, rcs);
		} else if (partition.equals(DPR_PROBDATA_SYNC_REQ)) {
			handleSyncRequest((SyncRequestBlock)msg.getPayload(), rcs);
		} else if (partition.equals(DPR_PROBDATA_SYNC_RESP)) {
			handleSyncResponse((SyncResponseBlock)msg.getPayload(), rcs);
		}
		Trace.trace(TRACE_MASKD, "<-- receiveMessage");
	}
	
	// process incoming problem change/add/close events
	private void handlePropertyEvent(Message msg, RemoteConsoleSystem sender) {
		String partition = (String)((PartitionedMessage)msg).getPartition();
		CommonProblem remoteProblem = null;
		
		// recreate problem and prepare it for local use
		try {
			remoteProblem = unmarshalProblem((String)msg.getPayload());
			remoteProblem.localize();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Could not rebuild problem");
			Trace.trace(TRACE_MASKT, e);
			return;
		}
	
		// is the problem internalized to a domain?
		Domain probDom = remoteProblem.getDomain();
		if (probDom==null || !(probDom instanceof DistributedAnalysisDomain)) {
			// we cannot distribute non-domain problems
			Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Error processing problem domain");
			return;
		}
		
		PASystem analyzingSys = remoteProblem.getPrimaryAnalyzingConsoleSystem();
		int localSeqNumber = getSequenceNumber(probDom.getDomainId(), analyzingSys);
		int remoteSeqNumber = remoteProblem.getSequenceNumber();
		
		// if we're the primary in the domain, only open events from
		// secondaries are of interest
		if (((DistributedAnalysisDomain)probDom).isPrimary()) {
			if (!partition.equals("ProblemOpenProperty")) {
				Trace.trace(TRACE_MASKD, "<-> handlePropertyEvent: extraneous message discarded");
				return;
			}
			// add the problem only if the problem manager doesn't know it yet
			Problem localProblem = thePM.getProblem(remoteProblem.getUniqueKey());
			if (localProblem==null) {
				try {thePM.add(remoteProblem);} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "Exception adding problem: "+remoteProblem.getUniqueKey());
					Trace.trace(TRACE_MASKT, e);
				}
			}
			// either way, we don't track the replicated problem's information...
			return;			
		}
		
		// if we see a redundant/old problem just ignore it
		if (remoteSeqNumber <= localSeqNumber) {
			Trace.trace(TRACE_MASKD, "<-> handlePropertyEvent: ignoring problem with old/redundant sequence number (current seq num="+localSeqNumber+")");		
			return;
		}
		
		// if we missed a problem event, request a resync instead
		if (remoteSeqNumber!=(localSeqNumber+1) && !(remoteSeqNumber==1 && localSeqNumber==Integer.MIN_VALUE)) {
			Trace.trace(TRACE_MASKD, "<-> handlePropertyEvent: Sending resync request (our seq num="+localSeqNumber+")");
			sendSyncRequest(sender, probDom.getDomainId(), analyzingSys, localSeqNumber);
			return;
		}
			
		Trace.trace(TRACE_MASKD, "<-> handlePropertyEvent: Processing problem event");
		// add/close/modify the problem using the underlying problem manager
		if (partition.equals("ProblemInventoryProperty")) {
			try {thePM.add(remoteProblem);} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Exception adding problem: "+remoteProblem.getUniqueKey());
				Trace.trace(TRACE_MASKT, e);
				return;
			}
		} else if (partition.equals("ProblemOpenProperty")) {
			try {thePM.add(remoteProblem);} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Exception adding problem: "+remoteProblem.getUniqueKey());
				Trace.trace(TRACE_MASKT, e);
				return;
			}
		} else if (partition.equals("ProblemCloseProperty")) {
			try {thePM.secondaryClose(remoteProblem);} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Exception closing problem: "+remoteProblem.getUniqueKey());
				Trace.trace(TRACE_MASKT, e);
				return;
			}
		} else if (partition.equals("ProblemChangedProperty")) {
			try {thePM.secondaryChanged(remoteProblem);} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "<-> handlePropertyEvent: Exception changing problem: "+remoteProblem.getUniqueKey());
				Trace.trace(TRACE_MASKT, e);
				return;
			}
		}
		// all is okay - track the new local sequence number
		setSequenceNumber(probDom.getDomainId(), analyzingSys, remoteSeqNumber);
	}
	
	// marshal the specified problem to a string
	private String marshalProblem(CommonProblem problem) {
		StringBuffer probBuffer = new StringBuffer();
		XMLHelper.outToXML(problem, probBuffer, problem.getClass());
		return probBuffer.toString();
	}
	
	// rebuild problem from the specified string 
	private CommonProblem unmarshalProblem(String xmlProblem) throws HException {
		// The root tag is taken from the second character up to the first space. For example,
		// "<CommonProblem a=..." gives "CommonProblem". The XML must start with '<' and contain a
		// space, or substring throws.
		String probTag = xmlProblem.substring(1, xmlProblem.indexOf(" "));
		CommonProblem prob = (CommonProblem)XMLHelper.rebuildObject(xmlProblem, probTag);
		Trace.trace(TRACE_MASKF, "problem number:"+prob.getProblemNumber());
		Trace.trace(TRACE_MASKF, "problem domain:"+prob.getDomainId().getDID());
		Trace.trace(TRACE_MASKF, "sequence number:"+prob.getSequenceNumber());
		Trace.trace(TRACE_MASKF, "reporting RemoteMachineSystem:"+prob.getReportingRemoteMachineSystem());
		Trace.trace(TRACE_MASKF, "primary analyzing ConsoleSystem:"+prob.getPrimaryAnalyzingConsoleSystem());
		Trace.trace(TRACE_MASKF, "failing system:"+prob.getFailingSystem());
		return prob;	
	}
	
	// request problem data synchronization with the specified system
	private void sendSyncRequest(RemoteConsoleSystem target, DomainIdentifier domId, PASystem analyzingSys, int lastSequenceNumber) {
		SyncRequestBlock request = new SyncRequestBlock();
		request.domainId = domId;
		// request synchronization of specific system
		if (analyzingSys!=null) {
			request.pacs = new PASystem[1];
			request.pacs[0] = analyzingSys;
			request.lastSeqNumber = new int[1];
			request.lastSeqNumber[0] = lastSequenceNumber;
		} else {			
			// request synchronization for entire domain
			Map seqNumberMap = getSequenceNumbers(domId);
			if (seqNumberMap!=null) {
				Set sysSet = seqNumberMap.keySet();
				request.pacs = new PASystem[sysSet.size()];
				request.lastSeqNumber = new int[sysSet.size()];
				Iterator sysIter = sysSet.iterator();
				int i = 0;
				while (sysIter.hasNext()) {
					request.pacs[i] = (PASystem)sysIter.next();
					// pacs and lastSeqNumber are filled in the same order, so index i of one
					// matches index i of the other.
					request.lastSeqNumber[i] = ((Integer)seqNumberMap.get(request.pacs[i])).intValue();
					i++;
				}
			}
		}
		try {
			Trace.trace(TRACE_MASKD, "<-> sendSyncRequest: publishing problem data synchronization request for "+request.domainId.getDID()+" to "+target);
			PAPublication.queuePublication(target, new PartitionedMessage(getMessageId(), DPR_PROBDATA_SYNC_REQ, request));
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, e);
		}
	}
	
	// process incoming problem data synchronization request :
	// send all updated problems back to the requestor
	private void handleSyncRequest(SyncRequestBlock request, RemoteConsoleSystem sender) {
		Trace.trace(TRACE_MASKD, "--> handleSyncRequest "+"(for "+request.domainId.getDID()+")");
		Set updatedProblems = new HashSet();
		Iterator probIter = thePM.getAllProblems().iterator();
		Problem prob = null;
		PASystem probSys = null;
		boolean foundSys = false;
		while (probIter.hasNext()) {
			prob = (Problem)probIter.next();
			// is the problem replicatable?
			if (!prob.isReplicatable()) {
				continue;
			}
			// is the problem stamped?
			if (prob.getSequenceNumber() == Integer.MIN_VALUE) {
				continue;
			}
			// if this is not a CommonProblem, skip it
			if (!(prob instanceof CommonProblem)) {
				continue;
			}
			// is the problem in the domain?
			if (!((CommonProblem)prob).getDomainId().equals(request.domainId)) {
				continue;
			}
			probSys = ((CommonProblem)prob).getPrimaryAnalyzingConsoleSystem();
			// requestor has been updated past this problem?
			foundSys = false;
			// Problems are sent only past the requestor's last number for their system. A system
			// missing from the request, or a request with no systems, gets all of its stamped
			// problems.
			if (request.pacs!=null) {
				for (int i=0; i<request.pacs.length && !foundSys; i++) {
					if (probSys.equals(request.pacs[i])) {
						foundSys = true;
						if (prob.getSequenceNumber() > request.lastSeqNumber[i]) {
							updatedProblems.add(prob);
						}
					}
				}
			}
			if (!foundSys) {
				updatedProblems.add(prob);
			}
		}
		// no updates?
		if (updatedProblems.size()==0) {
			Trace.trace(TRACE_MASKD, "<-- handleSyncRequest: no problem data to send");
			return;
		}
		SyncResponseBlock response = new SyncResponseBlock();
		response.problems = new String[updatedProblems.size()];
		probIter = updatedProblems.iterator();
		int i = 0;
		while (probIter.hasNext()) {
			response.problems[i++] = marshalProblem((CommonProblem)probIter.next());
		}
		try {
			Trace.trace(TRACE_MASKD, "<-- handleSyncRequest: publishing problem data response "+"for "+request.domainId.getDID()+" to "+sender+" ("+response.problems.length+" problems)");
			PAPublication.queuePublication(sender, new PartitionedMessage(getMessageId(), DPR_PROBDATA_SYNC_RESP, response));
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, e);
		}
	}
	
	private void handleSyncResponse(SyncResponseBlock response, RemoteConsoleSystem sender) {
		Trace.trace(TRACE_MASKD, "--> handleSyncResponse ("+response.problems.length+" problems)");
		String[] problems = response.problems;
		CommonProblem remoteProblem = null;
		// Each problem is handled on its own. One that fails to rebuild or apply is traced and the
		// rest still go through.
		for (int i=0; i<problems.length; i++) {
			try {
				remoteProblem = unmarshalProblem(problems[i]);
				remoteProblem.localize();
				Problem localProblem = thePM.getProblem(remoteProblem.getUniqueKey());
				if (localProblem==null) {
					// unknown problem - adopt it into the inventory
					Trace.trace(TRACE_MASKD, "adding unknown problem (unique key="+remoteProblem.getUniqueKey()+")");
					thePM.add(remoteProblem);
					setSequenceNumber(remoteProblem);
				} else if (remoteProblem.getSequenceNumber() > localProblem.getSequenceNumber()) {
					// remote version is newer
					Trace.trace(TRACE_MASKD, "changing problem");
					thePM.secondaryChanged(remoteProblem);
					setSequenceNumber(remoteProblem);
				} else {
					Trace.trace(TRACE_MASKD, "ignoring old/redundant problem change (current seq num="+localProblem.getSequenceNumber()+")");
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "<-- handleSyncResponse: Could not process incoming problem data");
				Trace.trace(TRACE_MASKT, e);
			}
		}
		Trace.trace(TRACE_MASKD, "<-- handleSyncResponse");
	}
	
	/**
	 * pacs and lastSeqNumber are parallel arrays. A null pacs asks for every stamped problem of
	 * domainId.
	 */
	private static class SyncRequestBlock implements Serializable {
		protected DomainIdentifier domainId = null;
		protected PASystem[] pacs = null;
		protected int[] lastSeqNumber = null;
	}
	
	/**
	 * Each entry is one problem marshalled as XML.
	 */
	private static class SyncResponseBlock implements Serializable {
		protected String[] problems = null;
	}
}
