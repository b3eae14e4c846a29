/*
 * Models a PI problem on top of a journaled problem, keeping most of its details as keyed entries
 * in the inherited problem-data store under "pdc_" names, while the secondary reporting, cluster
 * and called-home systems and a set of associated CEC systems are held as fields.
 * getPersistentData saves the superclass data plus contained forms of the three system fields, and
 * the PersistentData constructor reverses that. After either that restore or fromXML,
 * linkPIPRemoteSystems swaps restored RemoteSystem copies for the instances RemoteSystemManager
 * already knows. getPanelData turns the stored values into an ordered list of caption/value rows
 * for display, operator-mode rows first and PE-mode rows after.
 */
package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.problem.JournaledProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.LocalizableTimePanelValue;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * Every instance is built with attention generation off, and only the TEST_PROBLEM key also turns
 * off VPD and RSF.
 */
public class PIProblem extends JournaledProblem implements Persistable {
	/**
	 * Carries the warning traced when a restored system cannot be found in RemoteSystemManager.
	 */
	private static final String TRACE_MASKT = "PPAPIPRT";
	private static final String TRACE_MASKF = "PPAPIPRF";
	/**
	 * Carries the entry, exit and per-field detail traces written during restore and linking.
	 */
	private static final String TRACE_MASKD = "PPAPIPRD";

	/** Test PI problem key */
	public static final String TEST_PROBLEM = "Test PI problem";
	
	/** Persistence */	
	private static class PIProblemPersistentData implements PersistentData {

		/** Explicitly versioned */		
		private static final long serialVersionUID = 1L;

		/**
		 * Each holds the PersistenceManager contained form of one system field, or stays null when
		 * that field was null, which the restoring constructor reads as not set.
		 */
		public Object srsPersistentData = null;
		public Object csPersistentData = null;
		public Object chsPersistentData = null;

		/**
		 * Passed back to the JournaledProblem constructor on restore so inherited state is rebuilt
		 * before this class's own fields.
		 */
		public PersistentData superClassPersistentData = null;

		public int version = 1;
	}
	
	/**
	 * Builds the saved form: superclass data first, then a contained form for each non-null system
	 * field. The associated CEC system set is not written here.
	 */
	public PersistentData getPersistentData() {
		PIProblemPersistentData ppd = new PIProblemPersistentData();

		// call superclass's persistence method.
		ppd.superClassPersistentData = super.getPersistentData();
		
		// A null system leaves its slot null rather than being converted, and the restoring
		// constructor skips null slots.
		if (this.secondaryReportingSystem != null)
			ppd.srsPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(this.secondaryReportingSystem);

		if (this.clusterSystem != null)
			ppd.csPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(this.clusterSystem);

		if (this.calledHomeSystem != null)
			ppd.chsPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(this.calledHomeSystem);

		return ppd;
	}

	/** Constructs a PI problem */
	public PIProblem() {
		// The default key "PI Problem" differs from TEST_PROBLEM, so VPD and RSF stay enabled for
		// problems built this way.
		this("PI Problem");
	}
	
	/**
	 * Constructs a PI problem with a specified key.
	 * 
	 * @param problemKey The problem key.
	 */
	public PIProblem(String problemKey) {
		super(problemKey);
		
		// Applies to every PI problem regardless of key. A null problemKey reaches equals below
		// and throws NullPointerException after the superclass constructor has run.
		this.setGenerateAttention(false);
		
		/*
		 * For a test problem, no RSF or VPD should be done.
		 */
		if (problemKey.equals(TEST_PROBLEM)) {
			this.setSkipVPD(true);
			this.setSkipRSF(true);
		}
	}

	/*
	 * Rebuilds the problem from persisted
	 * form.
	 */
	public PIProblem(PersistentData ppd) throws PersistenceException {
		// ppd must be the PIProblemPersistentData produced by getPersistentData, otherwise the
		// casts throw ClassCastException. The superclass is rebuilt first, then each non-null
		// contained form is turned back into a PASystem, and only then are the systems relinked.
		super(((PIProblemPersistentData)ppd).superClassPersistentData);
		
		// rebuild our own internals.
		if (((PIProblemPersistentData)ppd).srsPersistentData != null)
			this.secondaryReportingSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(((PIProblemPersistentData)ppd).srsPersistentData);
		if (((PIProblemPersistentData)ppd).csPersistentData != null)
			this.clusterSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(((PIProblemPersistentData)ppd).csPersistentData);
		if (((PIProblemPersistentData)ppd).chsPersistentData != null)
			this.calledHomeSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(((PIProblemPersistentData)ppd).chsPersistentData);

		// now we have to go ahead and link the PASystem objects we restored into the
		// RemoteSystemManager.
		this.linkPIPRemoteSystems();

		// Records the restored value of each system field, or "not set" when it is null.
		if (this.secondaryReportingSystem != null) Trace.trace(TRACE_MASKD, "secondaryReportingSystem="+this.secondaryReportingSystem); else Trace.trace(TRACE_MASKD, "secondaryReportingSystem=not set");
		if (this.clusterSystem != null) Trace.trace(TRACE_MASKD, "clusterSystem="+this.clusterSystem); else Trace.trace(TRACE_MASKD, "clusterSystem=not set");
		if (this.calledHomeSystem != null) Trace.trace(TRACE_MASKD, "calledHomeSystem="+this.calledHomeSystem); else Trace.trace(TRACE_MASKD, "calledHomeSystem=not set");
	}

	/**
	 * A HashSet, so adding an equal system twice keeps one entry, and a null entry is allowed;
	 * getPanelData shows a null entry as a blank pair of rows.
	 */
	Set associatedCECSystemSet = new HashSet();
	/**
	 * Set through setClusterSystem or restored from csPersistentData, and replaced by
	 * RemoteSystemManager's instance when linking finds one.
	 */
	PASystem clusterSystem = null;

	/**
	 * Set through setCalledHomeSystem or restored from chsPersistentData, and relinked in the same
	 * way as clusterSystem.
	 */
	PASystem calledHomeSystem = null;

	/**
	 * @see com.ibm.hwmca.xfw.pa.problem.JournaledProblem#fromXML(org.w3c.dom.Node)
	 */

	public void fromXML(Node valueNode) {
		// The superclass parses the XML first; linking runs afterwards so the system fields point
		// at the manager's instances rather than parsed copies.
		super.fromXML(valueNode);

		PIProblem.this.linkPIPRemoteSystems();
	}

	/* When secondaryReportingSystem, clusterSystem or calledHomeSystem hold RemoteSystem objects, we replace those
	 * RemoteSystem objects with RemoteSystemManager RemoteSystem references. */
	private void linkPIPRemoteSystems() {
		Trace.trace(TRACE_MASKD, "--> linkPIPRemoteSystems");

		// When no manager is available nothing is relinked and the fields keep whatever objects
		// were restored.
		RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();

		if (rsm != null) {
			RemoteSystem knownSys;

			// The instanceof test also rules out null; a PASystem that is not a RemoteSystem is
			// left as it is.
			if (this.secondaryReportingSystem != null && this.secondaryReportingSystem instanceof RemoteSystem) {
				knownSys = rsm.getKnownSystem((RemoteSystem) this.secondaryReportingSystem);
				// If the manager does not know the system, the restored copy stays in the field
				// and a warning goes out under the T mask instead.
				if (knownSys != null) {
					Trace.trace(TRACE_MASKD, new StringBuffer().append("Associating secondaryReportingSystem with RemoteSystemManager reference [").append(knownSys.getUniqueKey()).append("]").toString());
					this.secondaryReportingSystem = knownSys;
				} else Trace.trace(TRACE_MASKT, new StringBuffer().append("Couldn't find secondaryReportingSystem (").append(this.secondaryReportingSystem).append(") in RemoteSystemManager - this might be a problem!").toString());
			}

			// Same lookup and replacement as for the secondary reporting system.
			if (this.clusterSystem != null && this.clusterSystem instanceof RemoteSystem) {
				knownSys = rsm.getKnownSystem((RemoteSystem) this.clusterSystem);
				if (knownSys != null) {
					Trace.trace(TRACE_MASKD, new StringBuffer().append("Associating clusterSystem with RemoteSystemManager reference [").append(knownSys.getUniqueKey()).append("]").toString());
					this.clusterSystem = knownSys;
				} else Trace.trace(TRACE_MASKT, new StringBuffer().append("Couldn't find clusterSystem (").append(this.clusterSystem).append(") in RemoteSystemManager - this might be a problem!").toString());
			}

			// Same lookup and replacement as for the secondary reporting system.
			if (this.calledHomeSystem != null && this.calledHomeSystem instanceof RemoteSystem) {
				knownSys = rsm.getKnownSystem((RemoteSystem) this.calledHomeSystem);
				if (knownSys != null) {
					Trace.trace(TRACE_MASKD, new StringBuffer().append("Associating calledHomeSystem with RemoteSystemManager reference [").append(knownSys.getUniqueKey()).append("]").toString());
					this.calledHomeSystem = knownSys;
				} else Trace.trace(TRACE_MASKT, new StringBuffer().append("Couldn't find calledHomeSystem (").append(this.calledHomeSystem).append(") in RemoteSystemManager - this might be a problem!").toString());
			}
		}

		Trace.trace(TRACE_MASKD, "<-- linkPIPRemoteSystems");
	}

	/**
	 * Reads the value stored by setPmrNoteLog under the same key, cast to String[]; any other
	 * stored type throws ClassCastException.
	 */
	public String[] getPmrNotelog() {
		return ((String[]) getProblemData().get("pdc_PMR_NOTELOG"));
	}

	public void setPmrNoteLog(String[] notelog) {
		getProblemData().add("pdc_PMR_NOTELOG", notelog);
	}

	public void setEventSeverity(int evtSeverity) {
		// The int is stored as its decimal text, so 3 becomes "3", which is why getEventSeverity
		// returns a String.
		this.getProblemData().add("pdc_EVENT_SEVERITY", new StringBuffer().append("").append(evtSeverity).toString());
	}

	public String getEventSeverity() {
		return ((String) this.getProblemData().get("pdc_EVENT_SEVERITY"));
	}

	/**
	 * Adds to the shared set, so an equal system already present is not added again.
	 */
	public void addAssociatedCECSystem(PASystem system) {
		associatedCECSystemSet.add(system);
	}

	/**
	 * Each element is cast to PASystem; a non-PASystem element throws ClassCastException partway
	 * through, leaving the earlier elements already added.
	 */
	public void addAssociatedCECSystem(List systemList) {
		Iterator listIter = systemList.iterator();

		while (listIter.hasNext())
			addAssociatedCECSystem((PASystem) listIter.next());
	}

	/**
	 * Returns the live set, so changes a caller makes to it change this problem's associated
	 * systems and the panel rows.
	 */
	public Set getAssociatedCECSystems() {
		return (associatedCECSystemSet);
	}

	/**
	 * Appends rather than replaces: the first call creates the list under pdc_SUPPORTING_SURV_INFO
	 * holding ssi, and each later call adds to that same list, so two calls give a list of two
	 * entries.
	 */
	public void setSupportingSurvInfo(SupportingSurveillanceInfo ssi) {
		XMLEncodeableArrayList supportingInfo = null;
		supportingInfo = (XMLEncodeableArrayList) this.getProblemData().get("pdc_SUPPORTING_SURV_INFO");
		if (supportingInfo == null) {
			supportingInfo = new XMLEncodeableArrayList("pdc_SUPPORTING_SURV_INFO");
			supportingInfo.add(ssi);
			this.getProblemData().add("pdc_SUPPORTING_SURV_INFO", supportingInfo);
		}
		else
			supportingInfo.add(ssi);
	}

	/**
	 * Returns the list built by setSupportingSurvInfo, or whatever the problem data holds under
	 * that key.
	 */
	public XMLEncodeableArrayList getSupportingSurvInfo() {
		return ((XMLEncodeableArrayList)this.getProblemData().get("pdc_SUPPORTING_SURV_INFO"));
	}

	/**
	 * Stored as a plain string entry in problem data; getPanelData shows null as an empty value.
	 */
	public void setPartitionID(String partitionID) {
		this.getProblemData().add("pdc_PARTITION_ID", partitionID);
	}

	public String getPartitionID() {
		return ((String)this.getProblemData().get("pdc_PARTITION_ID"));
	}

	public void setPartitionName(String partitionName) {
		this.getProblemData().add("pdc_PARTITION_NAME", partitionName);
	}

	public String getPartitionName() {
		return ((String)this.getProblemData().get("pdc_PARTITION_NAME"));
	}

	public void setPartitionHostName(String partitionHostName) {
		this.getProblemData().add("pdc_PARTITION_HOST_NAME", partitionHostName);
	}

	public String getPartitionHostName() {
		return ((String)this.getProblemData().get("pdc_PARTITION_HOST_NAME"));
	}

	public void setPartitionOSType(String partitionOSType) {
		this.getProblemData().add("pdc_PARTITION_OS_TYPE", partitionOSType);
	}

	public String getPartitionOSType() {
		return((String)this.getProblemData().get("pdc_PARTITION_OS_TYPE"));
	}

	/**
	 * Kept in a field rather than problem data, so it is saved as a contained form and relinked on
	 * restore.
	 */
	public void setClusterSystem(PASystem system) {
		this.clusterSystem = system;
	}

	public PASystem getClusterSystem() {
		return(this.clusterSystem);
	}

	public void setSwitchNetworkID(String switchNetworkID) {
		this.getProblemData().add("pdc_SWITCH_NETWORK_ID", switchNetworkID);
	}

	public String getSwitchNetworkID() {
		return((String)this.getProblemData().get("pdc_SWITCH_NETWORK_ID"));
	}

	/**
	 * Stored as LocalizableText, so getPanelData shows it through a LocalizablePanelValue.
	 */
	public void setNotificationType(LocalizableText type) {
		this.getProblemData().add("pdc_NOTIFICATION_TYPE", type);
	}

	public LocalizableText getNotificationType() {
		return((LocalizableText)this.getProblemData().get("pdc_NOTIFICATION_TYPE"));
	}

	public void setNotificationStatus(LocalizableText status) {
		this.getProblemData().add("pdc_NOTIFICATION_STATUS", status);
	}

	public LocalizableText getNotificationStatus() {
		return((LocalizableText)this.getProblemData().get("pdc_NOTIFICATION_STATUS"));
	}

	/**
	 * Kept in a field like clusterSystem and saved and relinked the same way.
	 */
	public void setCalledHomeSystem(PASystem system) {
		this.calledHomeSystem = system;
	}

	public PASystem getCalledHomeSystem() {
		return(this.calledHomeSystem);
	}

	/**
	 * The int is turned into decimal text, for example 42 becomes "42", and shares its key with
	 * the String overload, so getSystemLogID cannot tell which overload wrote it.
	 */
	public void setSystemLogID(int slid) {
		this.getProblemData().add("pdc_SYSTEM_LOG_ID", slid+"");
	}


	/**
	 * Writes the same pdc_SYSTEM_LOG_ID key as the int overload.
	 */
	public void setSystemLogID(String errorLogLabel) {
		this.getProblemData().add("pdc_SYSTEM_LOG_ID", errorLogLabel);
	}

	public String getSystemLogID() {
		return ((String) this.getProblemData().get("pdc_SYSTEM_LOG_ID"));
	}

	public void setErrorLogLabelID(String errorLogLabel) {
		this.getProblemData().add("pdc_ERROR_LOG_LABEL_ID", errorLogLabel);
	}

	public String getErrorLogLabelID() {
		return ((String) this.getProblemData().get("pdc_ERROR_LOG_LABEL_ID"));
	}

	public void setEED(String eed) {
		this.getProblemData().add("pdc_EED", eed);
	}

	public String getEED() {
		return ((String) this.getProblemData().get("pdc_EED"));
	}

	/**
	 * The long is stored as decimal text and read back as a String by getSequencNumber.
	 */
	public void setSequenceNumber(long SeqNum) {
		this.getProblemData().add("pdc_SEQUENCE_NUMBER", SeqNum+"");
	}

	public String getSequencNumber() {
		return ((String) this.getProblemData().get("pdc_SEQUENCE_NUMBER"));
	}

	/**
	 * The int is stored as decimal text, so getPlatformLogID returns a String.
	 */
	public void setPlatformLogID(int id) {
		this.getProblemData().add("pdc_PLATFORM_LOG_ID", id+"");
	}

	public String getPlatformLogID() {
		return ((String) this.getProblemData().get("pdc_PLATFORM_LOG_ID"));
	}

	/**
	 * The int is stored as decimal text, so getSubsystemID returns a String.
	 */
	public void setSubsystemID(int sysID) {
		this.getProblemData().add("pdc_SUBSYSTEM_ID", sysID+"");
	}

	public String getSubsystemID() {
		return ((String) this.getProblemData().get("pdc_SUBSYSTEM_ID"));
	}

	public void setSymptomString(String symptomString) {
		this.getProblemData().add("pdc_SYMPTOM_STRING", symptomString);
	}

	public String getSymptomString() {
		return ((String) this.getProblemData().get("pdc_SYMPTOM_STRING"));
	}

	/**
	 * Stores the list as given; getHMCLocale copies it out as a String[] on each call.
	 */
	public void setHMCLocale(List localeList) {
		this.getProblemData().add("pdc_HMC_LOCALE", localeList);
	}

	public String[] getHMCLocale() {
		List localeList = (List)this.getProblemData().get("pdc_HMC_LOCALE");
		// An empty list is reported the same way as no list, as null; elements that are not
		// Strings make toArray throw ArrayStoreException.
		if (localeList == null || localeList.size() == 0)
			return null;
		return (String[])localeList.toArray(new String[localeList.size()]);
	}

	/**
	 * Stores the list as given; getNlsMessages copies it out as a String[] on each call.
	 */
	public void setNlsMessages(List msgList) {
		this.getProblemData().add("pdc_NLS_MESSAGES", msgList);
	}

	public String[] getNlsMessages() {
		List msgList = (List)this.getProblemData().get("pdc_NLS_MESSAGES");
		// An empty list is reported as null, the same as no list, which getPanelData shows as one
		// blank row.
		if (msgList == null || msgList.size() == 0)
			return null;
		return (String[])msgList.toArray(new String[msgList.size()]);
	}

	/**
	 * Builds rows in a fixed order: twelve operator rows, two per associated CEC system, ten more
	 * operator rows, eight PE rows, one row per locale and per message, then supporting-info rows.
	 * Empty groups still give blank rows, so with three CEC systems, two locales, one message and
	 * no supporting info the list has 12+6+10+8+2+1 = 39 rows.
	 */
	public List getPanelData() {
		List panelList = new ArrayList();

		// The problem number is shown as decimal text.
		CaptionValuePairing cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7657"), new NonLocalizablePanelValue(Integer.toString(this.getProblemNumber())));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 0

		// A missing value becomes "" so the row is still added and later rows keep their
		// positions.
		if (this.getPMH() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7658"), new NonLocalizablePanelValue(this.getPMH()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7658"), new NonLocalizablePanelValue(""));

		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 1

		if (this.getRefcode() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7676"), new NonLocalizablePanelValue(this.getRefcode()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7676"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 2

		if (this.getSRC() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7617"), new NonLocalizablePanelValue(this.getSRC()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7617"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 3

		// The status row shows one of two fixed message texts depending on whether the problem is
		// closed.
		if (this.isProblemClosed())
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7659"), new LocalizablePanelValue(new BaseMessageText("XPA7675")));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7659"), new LocalizablePanelValue(new BaseMessageText("XPA7674")));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 4

		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7655"), new LocalizableTimePanelValue(this.getFirstReportedTimestamp()));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 5

		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7656"), new LocalizableTimePanelValue(this.getLastReportedTimestamp()));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 6

		// The same reporting system supplies the name row here and the MTMS row that follows.
		if (this.getReportingRemoteMachineSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7660"), new NonLocalizablePanelValue(this.getReportingRemoteMachineSystem().getSystemName()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7660"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 7
		
		if (this.getReportingRemoteMachineSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7613"), new NonLocalizablePanelValue(this.getReportingRemoteMachineSystem().getMTMS()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7613"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 8

		if (this.getFailingSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7654"), new NonLocalizablePanelValue(this.getFailingSystem().getMTMS()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7654"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 9

		if (this.getServiceableEventText() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7635"), new NonLocalizablePanelValue(this.getServiceableEventText()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7635"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 10

		if (this.getEventSeverity() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7622"), new NonLocalizablePanelValue(this.getEventSeverity()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7622"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);// item 11

		// HashSet iteration order is not defined, so the order of the CEC row pairs can vary;
		// every entry, including a null one, yields exactly two rows.
		if (!this.getAssociatedCECSystems().isEmpty()) {
			Iterator assocSystemIter = this.getAssociatedCECSystems().iterator();
			while (assocSystemIter.hasNext()) {
				PASystem assocSystem = (PASystem) assocSystemIter.next();
				if (assocSystem == null) {
					Trace.trace(TRACE_MASKD, "null assocSys - skip");
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7662"), new NonLocalizablePanelValue(""));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1); // item n
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7663"), new NonLocalizablePanelValue(""));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1); // item n + 1
				}
				else {
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7662"), new NonLocalizablePanelValue(assocSystem.getMTMS()));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1); // item n
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7663"), new NonLocalizablePanelValue(assocSystem.getSystemName()));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1); // item n + 1
				}
			}
		}
		else {
			// With no associated systems one blank pair is added, so this group always contributes
			// at least two rows.
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7662"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
			panelList.add(cvp1); // item n
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7663"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
			panelList.add(cvp1); // item n + 1
		}

		if (this.getSecondaryReportingSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7664"), new NonLocalizablePanelValue(this.getSecondaryReportingSystem().getMTMS()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7664"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getPartitionID() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7638"), new NonLocalizablePanelValue(this.getPartitionID()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7638"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getPartitionName() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7639"), new NonLocalizablePanelValue(this.getPartitionName()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7639"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getPartitionHostName() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7640"), new NonLocalizablePanelValue(this.getPartitionHostName()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7640"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getPartitionOSType() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7644"), new NonLocalizablePanelValue(this.getPartitionOSType()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7644"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getClusterSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7632"), new NonLocalizablePanelValue(this.getClusterSystem().getMTMS()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7632"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getSwitchNetworkID() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7633"), new NonLocalizablePanelValue(this.getSwitchNetworkID()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7633"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		// A missing notification type falls back to a non-localizable empty value rather than a
		// LocalizablePanelValue.
		if (this.getNotificationType() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7614"), new LocalizablePanelValue(this.getNotificationType()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7614"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		if (this.getNotificationStatus() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7665"), new LocalizablePanelValue(this.getNotificationStatus()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7665"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7666"), new LocalizableTimePanelValue(this.getServiceableEventCreationTimestamp()));
		cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
		panelList.add(cvp1);

		// From this row on, every row except the supporting-info rows is marked PE_MODE.
		cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7642"), new NonLocalizablePanelValue(Integer.toString(this.getDuplicateCount())));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		// The primary analyzing console contributes an MTMS row and a name row, both blank when it
		// is absent.
		if (this.getPrimaryAnalyzingConsoleSystem() != null)  {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7667"), new NonLocalizablePanelValue(this.getPrimaryAnalyzingConsoleSystem().getMTMS()));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7668"), new NonLocalizablePanelValue(this.getPrimaryAnalyzingConsoleSystem().getSystemName()));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
		}
		else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7667"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7668"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
		}

		if (this.getCalledHomeSystem() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7669"), new NonLocalizablePanelValue(this.getCalledHomeSystem().getMTMS()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7669"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		if (this.getSystemLogID() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7630"), new NonLocalizablePanelValue(this.getSystemLogID()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7630"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		if (this.getPlatformLogID() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7615"), new NonLocalizablePanelValue(this.getPlatformLogID()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7615"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		if (this.getSubsystemID() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7618"), new NonLocalizablePanelValue(this.getSubsystemID()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7618"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		if (this.getSymptomString() != null)
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7624"), new NonLocalizablePanelValue(this.getSymptomString()));
		else
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7624"), new NonLocalizablePanelValue(""));
		cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
		panelList.add(cvp1);

		// One row per locale; a null or empty locale list gives a single blank row.
		String[] localeArray = this.getHMCLocale();
		if (localeArray != null) {
			for (int i = 0; i < localeArray.length; i++) {
				cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7636"), new NonLocalizablePanelValue(localeArray[i]));
				cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
				panelList.add(cvp1);
			}
		}
		else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7636"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
		}
		// One row per message; a null or empty message list gives a single blank row.
		String[] msgArray = this.getNlsMessages();
		if (msgArray != null) {
			for (int i = 0; i < msgArray.length; i++) {
				cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7637"), new NonLocalizablePanelValue(msgArray[i]));
				cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
				panelList.add(cvp1);
			}
		}
		else {
			cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7637"), new NonLocalizablePanelValue(""));
			cvp1.setDisplayMode(CaptionValuePairing.PE_MODE);
			panelList.add(cvp1);
		}

		// Supporting-info rows are appended last and are marked OPERATOR_MODE, unlike the PE rows
		// just before them.
		XMLEncodeableArrayList supportingInfo = this.getSupportingSurvInfo();
		if (supportingInfo != null)  {
			Iterator siI = supportingInfo.iterator();
			while (siI.hasNext()) {
				SupportingSurveillanceInfo ssi = (SupportingSurveillanceInfo) siI.next();

				// A missing refcode is passed to the message text as "".
				String refcode = "";
				if (ssi.getRefcode() != null)
					refcode = ssi.getRefcode();

				// Replaced on every path that adds a row.
				String[] parms = new String[] {};
				// Both endpoints present: XPA7678 is filled with {A MTMS, B MTMS, refcode}. Only
				// one present: XPA7679 gets {that endpoint's MTMS, refcode}.
				if (ssi.getEndPointA() != null && ssi.getEndPointB() != null) {
					parms = new String[] {ssi.getEndPointA().getMTMS(), ssi.getEndPointB().getMTMS(), refcode};
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7677"), new NonLocalizablePanelValue((new BaseMessageText("XPA7678", parms)).toString()));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1);
				}
				else {
					// An entry with neither endpoint adds no row, so the number of supporting rows
					// can be smaller than the list size.
					if (ssi.getEndPointA() == null && ssi.getEndPointB() == null)
						continue;
					else if (ssi.getEndPointA() != null)
						parms = new String[] {ssi.getEndPointA().getMTMS(), refcode};
					else
						parms = new String[] {ssi.getEndPointB().getMTMS(), refcode};
					cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7677"), new NonLocalizablePanelValue((new BaseMessageText("XPA7679", parms)).toString()));
					cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
					panelList.add(cvp1);
				}
			}
		}

		// The caller receives a new list built on each call.
		return panelList;
	}
}
