/*
 * Turns HSC indications about FSP systems into logged events. The PICecFsp systems are tracked in
 * systemSet. start loads the live systems under setLock, builds the communication map and
 * synchronizes a copy outside the lock. It then subscribes to event types 301 and 302 through the
 * handler that the constructor built. hscEventOccured matches each event's Name attribute against
 * systemSet. Type 301 fetches PEL records and logs them, then stores and persists the event's old
 * object as the FSP's last log entry ID; type 302 logs a dump notification.
 * remoteSystemStateChanged restarts domain synchronization when an FSP regains communication.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PIDumpEvent;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class PelMonitor extends RemoteMachineSystemMonitor implements PAHscEventListener, RemoteSystemStateListener {
	/** Use for Trace Logs */
	private static final String TRACE_MASKT = "PPAPELMT";
	private static final String TRACE_MASKF = "PPAPELMF";
	/** Use for diagnostic Trace Logs */
	private static final String TRACE_MASKD = "PPAPELMD";

	public final static String CLASS_NAME = "com.ibm.hsc.ccfw.pa.system.PelMonitor";
	private static final String MONITOR_CFGMAP_KEY = "PelMonitorCfgMap";
	private PAHscEventHandler heHandler = null;

	/**
	 * The handler is built with this monitor as listener and with the same map given to the
	 * superclass; start depends on it being set here.
	 */
	public PelMonitor(Map MonitorCfgMap) {
		super(MonitorCfgMap);
		Trace.trace(TRACE_MASKD, "--> ctor");
		heHandler = PAHscEventHandler.buildHandler(this, MonitorCfgMap);
		Trace.trace(TRACE_MASKD, "<-- ctor");
	}

	/**
	 * Overrides the superclass hook with this monitor's fixed configuration key.
	 */
	protected String getMonitorCfgMapKey() {
		return MONITOR_CFGMAP_KEY;
	}

	public void start() {
		Trace.trace(TRACE_MASKD, "--> start");

		PICecFsp protoSystem = new PICecFsp();

		Set clonedSet = null; 
		// The set is replaced, mapped and cloned under setLock, the lock the other handlers use to
		// read or update it. synchronizeSystems then works on the clone without holding the lock.
		// The cast requires getLiveSystems to return a HashSet.
		synchronized (setLock) {
			systemSet = rsm.getLiveSystems(protoSystem.getClass());
			buildCommunicationMap(systemSet);
			clonedSet = (Set)((HashSet)systemSet).clone();
		}
		synchronizeSystems(clonedSet);
		// Subscribing only after systemSet is filled lets the first events find their FSP in the
		// set.
		heHandler.addSubscription(301, protoSystem.getCIMClass());
		heHandler.addSubscription(302, protoSystem.getCIMClass());

		Trace.trace(TRACE_MASKD, "<-- start");
	}

	public void remoteSystemStateChanged(RemoteSystemStateEvent iEvent) {

		// Systems of any other type are dropped here and never reach the superclass handler.
		if (iEvent.getRemoteSystem() instanceof PICecFsp) {
			synchronized (setLock) {
				RemoteSystem fsp = iEvent.getRemoteSystem();
				boolean oldCommMap = false;
				// The previous communication flag must be read before the superclass call, because
				// that call updates the map. A "Change" for a system without an entry is ignored by
				// the superclass, so it counts as already communicating here.
				if (iEvent.getState() == "Change") {
					// Example: a stored entry of FALSE gives oldCommMap false. If the FSP can now
					// communicate, its domain is resynchronized; TRUE or no entry skips that.
					Boolean oldComm = (Boolean)communicationMap.get(fsp.getUniqueKey());
					oldCommMap = (oldComm == null) || oldComm.booleanValue();
				}
				super.remoteSystemStateChanged(iEvent);
				// resynchronize the domain if the FSP has regained connectivity
				if (iEvent.getState() == "Change" && !oldCommMap) {
					if (fsp.canCommunicate()) {
						// The domain is found by the FSP's MTMS; if none is registered there is
						// nothing to resynchronize.
						DistributedAnalysisDomain domain = (DistributedAnalysisDomain)DomainManager.getDomainManager().get(new DomainIdentifier(fsp.getMTMS()));
						if (domain != null) {
							domain.beginSynchronization();
						}
					}
				}
			}
		}

	}

	/**
	 * Every failure, such as a missing Name attribute, a failed cast or a failed PEL fetch, falls
	 * to the outer catch, which traces it and drops the event.
	 */
	public void hscEventOccured(HSCEvent event) {
		Trace.trace(TRACE_MASKD, "--> hscEventOccured");
		Trace.trace(TRACE_MASKD, "key: " + event.getEventKey());
		try {
			int eventType = event.getEventType();
			CIMInstance newObj = (CIMInstance)event.getNewObject();
			String fspName = null;
			CIMValue cv = PIHscUtil.getCIMAttribute(newObj, "Name");
			fspName = (String)cv.getValue();

			Trace.trace(TRACE_MASKD, "event new (FSP): " + fspName);

			PICecFsp fsp = null;

			// Linear search under setLock, where the first system whose CIM name matches wins. The
			// lock is released before PELs are fetched, so slow retrieval does not hold up state
			// changes.
			synchronized (setLock) {
				Iterator iter = systemSet.iterator();
				while (iter.hasNext()) {
					PICecFsp candidate = (PICecFsp)iter.next();
					if (candidate.getCIMSystemName().equals(fspName)) {
						fsp = candidate;
						break;
					}
				}
			}

			if (fsp == null) {
				Trace.trace(TRACE_MASKD, "Event from unrecognized system - ignored");
			} else if (eventType == 301) {
				// For type 301 the old object must be a Long log entry ID. getPELs gets both this
				// ID and the FSP's current last ID.
				Long oldLeid = (Long)event.getOldObject();
				Trace.trace(TRACE_MASKD, "event old (PEL ID): " + Long.toString(oldLeid.longValue(), 16));

				Vector vPels = fsp.getPELs(monitorCfgMap, true, oldLeid, true, fsp.getLastLogEntryID());

				if (vPels.size() == 0) {
					Trace.trace(TRACE_MASKD, "no data retrieved");
				} else {
					PelDataEvent pel = null;
					byte[] pelData = null;

					// log in reverse order
					for (int ix = vPels.size() - 1; ix >= 0; ix--) {
						try {
							Trace.trace(TRACE_MASKD, "processing PEL " + (ix + 1) + " of " + vPels.size());
							pel = new PelDataEvent(fsp);
							pel.setSystem(fsp);
							pelData = (byte[])vPels.get(ix);
							pel.setData(pelData);
							Trace.trace(TRACE_MASKD,
									"logging PEL " + (ix + 1) + " of " + vPels.size() + " (leid=" + Integer.toHexString(pel.getFipsLogID()) + ", plid=" + Integer.toHexString(pel.getPlatformLogID()) + ")");
							log(pel);
						} catch (Exception e) {
								Trace.trace(TRACE_MASKT, "caught exception - ignoring PEL.");
								Trace.trace(TRACE_MASKT, e);
						}
					}

					// Update the lastLeid
					Trace.trace(TRACE_MASKD, " setting lastLeid=" + Long.toString(oldLeid.longValue(), 16));
					// Runs whenever at least one record came back, even if every record failed to
					// log; an empty result leaves the stored ID unchanged.
					fsp.setLastLogEntryID(oldLeid);

					// Persists the new last ID. A failure is traced, and the in-memory value
					// stays updated.
					try {
						rsm.changeLiveSystem(fsp);
					} catch (HException e) {
						Trace.trace(TRACE_MASKT, "caught exception - last log entry ID not persisted.");
						Trace.trace(TRACE_MASKT, e);
					}
				}
			} else if (eventType == 302) {
				// handle dump notification
				PIDumpEvent de = new PIDumpEvent(fsp);
				de.setSystem(fsp);
				Trace.trace(TRACE_MASKD, "logging dump notification");
				log(de);
			} else {
				Trace.trace(TRACE_MASKD, "unknown event type - ignored");
			}
		} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "caught exception - event ignored");
				Trace.trace(TRACE_MASKT, e);
		}
		Trace.trace(TRACE_MASKD, "<-- hscEventOccured");
		return;
	}
	/**
	 * @param event
	 * 
	 * Logs the event. Hidden or non-external PEL events are only logged
	 * locally, dump notifications go to the error log and all other
	 * events are passed to the superclass.
	 */
	public void log(DistributedDataEvent event) {
		// Log the event here
		if ((event instanceof PelDataEvent) && (((PelDataEvent)event).isHidden() || !((PelDataEvent)event).isExternal())) {
			Trace.trace(TRACE_MASKD, "Hidden or non-External Event - logging only");
			// Raw PEL bytes go to the info log through the data/system overload instead of
			// super.log.
			log(event.getData(), event.getSystem(), LogAttributes.INFO_LOG);
		} else if (event instanceof PIDumpEvent) {
			// Fixed codes and a title make the log record. The FSP is serialized to XML and added
			// as its single entry, then written to the error log.
			Log mLog = new Log((byte) 96, (byte) 5, (short) 0, "FSP Dump Notification", null, null, null, null);
			StringBuffer xmlBuffer = new StringBuffer();
			XMLHelper.outToXML(event.getSystem(), xmlBuffer, event.getSystem().getClass());
			mLog.add((byte) 4, xmlBuffer.toString());
			mLog.log(LogAttributes.ERROR_LOG);
		} else
			super.log(event);
	}
}
