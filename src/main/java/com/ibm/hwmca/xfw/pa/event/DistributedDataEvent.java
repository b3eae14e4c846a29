package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DistributedDataEvent
 * 
 * A ProblemAnalysisEvent that propagates data associated with a distributed
 * event. The source data may be raw binary data or a log object.
 * <p>
 * <code>setData</code> extracts the log data and the system of the event and
 * then calls <code>parseData</code>, which subclasses implement to populate
 * the common data fields.
 * 
 *
 */
public abstract class DistributedDataEvent extends CommonDataEvent {
	/** TRACE_MASKD */
	private static final String TRACE_MASKD = "XPADDEVD";
	/** TRACE_MASKF */
	private static final String TRACE_MASKF = "XPADDEVF";
	/** TRACE_MASKT */
	private static final String TRACE_MASKT = "XPADDEVT";

	/** The raw log data (or null, if not present) */
	protected byte[] logData;
	
	/** A String that contains the SRC (reference code) of the event */
	protected String refcode = "";
	/** The time that the event was first detected */
	protected long firstReportedTime = 0;
	/** The system that contains the actual failing FRU(s) */
	protected PASystem failingEnclosureSystem = null;
	/** (optional) A text field for the service event */
	protected String svcEventText = "";
	/** A value indicating the severity of the event */
	protected int eventSeverity = 0;
	/** A list of systems associated with this event */
	protected ArrayList associatedSystemList = new ArrayList();
	/** A localizable string defining the notification type */
	protected LocalizableText notificationType = null;
	/** An int defining the VPD Platform Log ID for this event */
	protected int plid = 0;
	/** The subsystem ID */
	protected int subsystemID = 0;
	/** A list of all the locales used by the HMCs */
	protected ArrayList hmcLocaleList = new ArrayList();
	/** A list of NLS message identifiers */
	protected ArrayList nlsMessages = new ArrayList();
	/** A list of Frus associated with this event */
	protected XMLEncodeableArrayList fruList = new XMLEncodeableArrayList();
	/** Extension data for this event */
	protected String extension = "";
	/** Priority of this event as compared to others */
	protected float priority = 50;

	/**
	 * DistributedDataEvent constructor
	 * 
	 * @param source
	 *            the Object that is generating the event
	 */
	public DistributedDataEvent(Object source) {
		super(source);
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}
	
	/**
	 * DistributedDataEvent constructor
	 * 
	 * @param source
	 *            the Object that is generating the event
	 * @param eventId
	 *            the event id as presented to source
	 */
	public DistributedDataEvent(Object source, String eventId) {
		super(source, eventId);
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}	

	/**
	 * {@inheritDoc}
	 * <p>
	 * Sets the log data (if supplied "raw data" or a com.ibm.hwmca.fw.log.Log)
	 * and then invokes the parseData method, to be implemented by subclasses.
	 * 
	 * @param data
	 *            byte array or com.ibm.hwmca.fw.log.Log object
	 */	
	public void setData(Object data) {
		Trace.trace(TRACE_MASKD, "--> setData");
		
		super.setData(data);
		LogEntryId consoleLogId = null;
		PASystem system = null;
		if (data instanceof byte[]) {
			logData = (byte[]) data;
		} else if (data instanceof Log) {
			// Obtain the primary data block
			try {
				// log data will be binary data ...
				LogBlock dataBlock = ((Log)data).getLogBlock((byte) 3);
				if (dataBlock == null)
					Trace.trace(TRACE_MASKT, "Couldn't obtain PRIMARY_BLOCK_ID (leaving logData null)");
				else
					logData = (byte[])dataBlock.getData();
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, "Exception processing PRIMARY_BLOCK_ID (leaving logData null)");
				Trace.trace(TRACE_MASKT, e);
			}
			// Now try to recover the system for the event
			LogBlock systemBlock;
			consoleLogId = ((Log)data).getLogEntryId();
			systemBlock = ((Log)data).getLogBlock((byte) 4);
			if (systemBlock != null) {
				// create a string holding the xml and rebuild it into a PASystem object
				String xmlSystem = null;
				try {
					xmlSystem = new String((byte[])systemBlock.getData());
					Trace.trace(TRACE_MASKD, new StringBuffer().append("sec block=").append(xmlSystem).toString());
					system  = (PASystem)XMLHelper.rebuildObject(xmlSystem, "*");
					StringBuffer sb = new StringBuffer();
					com.ibm.hwmca.base.pa.ar.XMLHelper.outToXML(system, sb, system.getClass());
					Trace.trace(TRACE_MASKD, new StringBuffer().append("rebuilt system=").append(sb.toString()).toString());
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "Couldn't rebuild system");
					if (xmlSystem != null)
						Trace.trace(TRACE_MASKT,new StringBuffer().append("xml=").append(xmlSystem).toString());
					Trace.trace(TRACE_MASKT, e);
				}
			}
		} else {
			RuntimeException rte = new RuntimeException("Unknown data type used for DistributedDataEvent");
			Trace.trace(TRACE_MASKT, rte);
			Trace.trace(TRACE_MASKD, "<-- setData");
			throw rte;
		}
		
		// If we have a system, insert as the reporting system into the event, and
		// perhaps substitute a persistent remote system as the reference.
		if (system != null) {
			RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
			if (rsm != null && (system instanceof RemoteSystem)) {
				RemoteSystem knownSys = rsm.getKnownSystem((RemoteSystem)system);
				if (knownSys != null) {
					Trace.trace(TRACE_MASKD, new StringBuffer().
							append("Associating system with RemoteSystemManager reference [").
							append(knownSys.getUniqueKey()).append("]").toString());
					system = knownSys;
				}
			}
			setSystem(system);
		} else {
			setSystem(deriveSystem());
		}

		// Parse the data (may throw HException)
		try {
			parseData();
		} catch (Exception e) {
			RuntimeException rte = new RuntimeException("Exception parsing data", e);
			Trace.trace(TRACE_MASKD, "<-- setData: Exception parsing data");
			throw rte;
		}
		
		// Set the consoleLogId
		setConsoleLogId(consoleLogId);
		Trace.trace(TRACE_MASKD, new StringBuffer().
				append("event id [").append(getEventId()).append("]").toString());						
		Trace.trace(TRACE_MASKD, "<-- setData");
		Trace.trace(TRACE_MASKD, toString());
	}
	
	/**
	 * Derives a PASystem object for the PASystem with which this event is
	 * associated.  If the log didn't provide a system, the generator may.
	 */
	protected PASystem deriveSystem() {
		return getSystem();
	}

	/**
	 * Parses any fields required from the data we constructed this event from.
	 * Must be overridden by subclasses.
	 * 
	 * @throws <code>HException</code> if something goes wrong.
	 */
	abstract protected void parseData() throws HException;

	/** checks whether the event contains an error */
	abstract public boolean isError();

	/** checks whether the event contains an informational entry */
	abstract public boolean isInfo();

	/** checks whether the event contains a surveillance error */
	abstract public boolean isSurveillanceError();

	/////////////////////////////////////////////////////////////////////////////
	// Trivial accessors

	/**
	 * @param refcode
	 *            A String that contains the SRC (reference code) of the event
	 */
	public void setRefcode(String refcode) {
		this.refcode = refcode;
	}

	/**
	 * @return A String that contains the SRC (reference code) of the event
	 */
	public String getRefcode() {
		return refcode;
	}

	/**
	 * @param firstReportedTime
	 *            The time that the event was first detected
	 */
	public void setFirstReportedTime(long firstReportedTime) {
		this.firstReportedTime = firstReportedTime;
	}

	/**
	 * @return The time that the event was first detected
	 */
	public long getFirstReportedTime() {
		return firstReportedTime;
	}

	/**
	 * @return The system that reported the event
	 */
	public PASystem getReportingSystem() {
		return getSystem();
	}

	/**
	 * @param failingEnclosureSystem
	 *            The system that contains the actual failing FRU(s)
	 */
	public void setFailingEnclosureSystem(PASystem failingEnclosureSystem) {
		this.failingEnclosureSystem = failingEnclosureSystem;
	}

	/**
	 * @return The system that contains the actual failing FRU(s)
	 */
	public PASystem getFailingEnclosureSystem() {
		return failingEnclosureSystem;
	}

	/**
	 * @param svcEventText
	 *            (optional) A text field for the service event
	 */
	public void setSvcEventText(String svcEventText) {
		this.svcEventText = svcEventText;
	}

	/**
	 * @return (optional) A text field for the service event
	 */
	public String getSvcEventText() {
		return svcEventText;
	}

	/**
	 * @param eventSeverity
	 *            A value indicating the severity of the event
	 */
	public void setEventSeverity(int eventSeverity) {
		this.eventSeverity = eventSeverity;
	}

	/**
	 * @return A value indicating the severity of the event
	 */
	public int getEventSeverity() {
		return eventSeverity;
	}

	/** @param associatedSystem The system to add to the list. */
	public void addAssociatedSystem(PASystem associatedSystem) {
		associatedSystemList.add(associatedSystem);
	}

	/**
	 * @return The list of associated systems
	 */
	public List getAssociatedSystemList() {
		return associatedSystemList;
	}

	/**
	 * @param notificationType
	 *            A localizable string defining the notification type
	 */
	public void setNotificationType(LocalizableText notificationType) {
		this.notificationType = notificationType;
	}

	/**
	 * @return A localizable string defining the notification type
	 */
	public LocalizableText getNotificationType() {
		return notificationType;
	}

	/** @param plid An int defining the VPD Platform Log ID for this event */
	public void setPlatformLogID(int plid) {
		this.plid = plid;
	}

	/** @return An int defining the VPD Platform Log ID for this event */
	public int getPlatformLogID() {
		return plid;
	}

	/** @param subsystemID The Subsystem ID associated with this event */
	public void setSubsystemID(int subsystemID) {
		this.subsystemID = subsystemID;
	}

	/** @return The Subsystem ID associated with this event */
	public int getSubsystemID() {
		return subsystemID;
	}

	/** @param localeArray An array containing one or more locales to add */
	public void addHMCLocales(String[] localeArray) {
		for (int i = 0; i < localeArray.length; i++)
			hmcLocaleList.add(localeArray[i]);
	}

	/** @return A list of all the locales used by the HMCs */
	public List getHMCLocales() {
		return hmcLocaleList;
	}

	/** @param msgArray An array of String NLS message identifiers */
	public void addNLSMessages(String[] msgArray) {
		for (int i = 0; i < msgArray.length; i++)
			nlsMessages.add(msgArray[i]);
	}

	/**
	 * @return A list of NLS message identifiers
	 */
	public List getNLSMessages() {
		return nlsMessages;
	}
	
	/** adds a Fru to the list */
	public void addFru(CommonPaFru fru) {
		fruList.add(fru);
	}
	
	/** @return A list containing the Frus aggregated from this event's source */
	public XMLEncodeableArrayList getFruList() {
		return fruList;
	}

	/**
	 * @param extension a String providing extension data for this event
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * @return the String provided as extension data for this event
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * @param priority indicates the priority of this event as compared to others
	 */
	public void setPriority(float priority) {
		this.priority = priority;
	}

	/**
	 * @return the priority of this event as compared to others
	 */
	public float getPriority() {
		return priority;
	}

}
