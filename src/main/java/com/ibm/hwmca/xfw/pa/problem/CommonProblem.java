package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.pa.fedc.ConsoleFEDCKey;
import com.ibm.hwmca.base.pa.fru.HmcFruList;
import com.ibm.hwmca.base.pa.fru.HmcFruResolver;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.base.remsrv.RemoteServiceData;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.pa.ProblemAnalysisException;
import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.pa.problem.ProblemClosingException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ProblemOpeningException;
import com.ibm.hwmca.fw.pa.problem.ProblemReporter;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.problem.history.ServiceHistory;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.fru.CommonFruList;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;
import com.ibm.hwmca.xfw.pa.util.CeComment;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;

import java.beans.PropertyVetoException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Node;

/**
 * A problem whose fields are mostly kept in the problem data under string keys, so they persist
 * with it. Event objects and the context object are held only in memory.
 */
public class CommonProblem extends XFrameProblem implements Persistable {

    /**
     * Constants
     */
    private static final String TRACE_MASKT = "XPACPROT";

    private static final String TRACE_MASKF = "XPACPROF";

    private static final String TRACE_MASKD = "XPACPROD";

    private static final boolean UNIT_TEST = true;

    /**
     * data
     */
    private Object contextObject = null;

    protected PASystem reportingRemoteMachineSystem = null;

    protected PASystem primaryAnalyzingConsoleSystem = null;

    protected PASystem failingSystem = null;

    protected PASystem secondaryReportingSystem = null;

    /**
     * Create a problem with a default description.
     */
    public CommonProblem() {
        // This delegates so that the no-argument form also gets fresh problem data, analysis data
        // and service history.
        this("Common Problem");
        Trace.trace(TRACE_MASKD, "<--> CommonProblem.ctor()");
    }

    /**
     * Create a problem from its XML form.
     */
    public CommonProblem(Node xfProblem) {
        // Unlike the description constructor, no origin or default data is set here; everything
        // comes from the node.
        super(xfProblem);
    }

    /**
     * Create a problem with the given description and empty problem data.
     */
    public CommonProblem(String description) {
        super(description);

        // initialize the problem data
        ProblemData initProblemData = new ProblemData();
        RSFData initRSFData = new RSFData();
        AnalysisData initAnalysisData = new AnalysisData();
        ServiceHistory serviceHistory = new ServiceHistory();

        setProblemData(initProblemData);
        setRSFData(initRSFData);
        setAnalysisData(initAnalysisData);
        setServiceHistory(serviceHistory);

        // Only this constructor, and the no-argument one that delegates to it, marks the origin.
        // Problems restored from XML or persistence keep their stored origin, or report
        // "UNKNOWN_SOURCE" if it is absent.
        getProblemData().add("pdc_PROBLEM_ORIGIN", "NATIVE_LOCAL");

    }

    /**
     * This constructor accepts only the object built by getPersistentData below. Any other
     * PersistentData fails the cast. Only the three systems and the superclass data are written
     * there, so secondaryReportingSystem and contextObject are null after a restore.
     */
    public CommonProblem(PersistentData data) throws PersistenceException {
        // The superclass state is restored first, so the problem data is in place before the
        // systems are linked.
        super(((CommonProblemPersistentData) data).superClassPersistentData);

        if (((CommonProblemPersistentData) data).rrmsPersistentData != null) {
            reportingRemoteMachineSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(
                    ((CommonProblemPersistentData) data).rrmsPersistentData);
        }
        if (((CommonProblemPersistentData) data).pacsPersistentData != null) {
            primaryAnalyzingConsoleSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(
                    ((CommonProblemPersistentData) data).pacsPersistentData);
        }
        if (((CommonProblemPersistentData) data).fsPersistentData != null) {
            failingSystem = (PASystem) PersistenceManager.getPersistenceManager().containedFormToObject(
                    ((CommonProblemPersistentData) data).fsPersistentData);
        }

        // This must run after the three fields are restored. The restored system objects are
        // swapped for the instances the remote system manager already holds, so the problem and
        // the manager share one object per known system.
        linkCPRemoteSystems();

        if (reportingRemoteMachineSystem != null) {
            Trace.trace(TRACE_MASKD, "reportingRemoteMachineSystem=" + reportingRemoteMachineSystem);
        } else {
            Trace.trace(TRACE_MASKD, "reportingRemoteMachineSystem=not set");
        }

        if (primaryAnalyzingConsoleSystem != null) {
            Trace.trace(TRACE_MASKD, "primaryAnalyzingConsoleSystem=" + primaryAnalyzingConsoleSystem);
        } else {
            Trace.trace(TRACE_MASKD, "primaryAnalyzingConsoleSystem=not set");
        }

        if (failingSystem != null) {
            Trace.trace(TRACE_MASKD, "failingSystem=" + failingSystem);
        } else {
            Trace.trace(TRACE_MASKD, "failingSystem=not set");
        }

    }

    /*********************************************************
     * 
     * XML I/O methods
     * 
     *********************************************************/

    public void fromXML(Node valueNode) {

        // XML input restores the systems through the parent, so they are relinked here just as in
        // the persistence constructor.
        super.fromXML(valueNode);

        linkCPRemoteSystems();

    }

    /*********************************************************
     * 
     * Persistence methods
     * 
     *********************************************************/

    private static class CommonProblemPersistentData implements PersistentData {
        /**
         * The holder written by getPersistentData and read by the persistence constructor. The two
         * must agree on these fields.
         */
        private static final long serialVersionUID = 1L;
        public Object rrmsPersistentData = null;
        public Object pacsPersistentData = null;
        public Object fsPersistentData = null;
        public PersistentData superClassPersistentData = null;
        public int version = 1;
    }

    public PersistentData getPersistentData() {

        CommonProblemPersistentData persistentData = new CommonProblemPersistentData();

        // The superclass state is nested rather than merged, so the constructor can hand it back
        // to super unchanged.
        persistentData.superClassPersistentData = super.getPersistentData();

        // Null systems are left null, and the constructor then skips them.
        if (reportingRemoteMachineSystem != null) {
            persistentData.rrmsPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(
                    reportingRemoteMachineSystem);
        }

        if (primaryAnalyzingConsoleSystem != null) {
            persistentData.pacsPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(
                    primaryAnalyzingConsoleSystem);
        }

        if (failingSystem != null) {
            persistentData.fsPersistentData = PersistenceManager.getPersistenceManager().objectToContainedForm(
                    failingSystem);
        }

        return persistentData;
    }

    /*********************************************************
     * 
     * Intra-object help method(s)
     * 
     *********************************************************/

    /**
     * Replace the remote systems with the instances known to the remote system
     * manager.
     */
    private void linkCPRemoteSystems() {
        Trace.trace(TRACE_MASKD, "--> linkCPRemoteSystems");
        RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
        // With no manager, the restored objects are kept as they are. Only the reporting and
        // failing systems are relinked; the primary analyzing console system always keeps its
        // restored object.
        if (rsm != null) {
            // Only RemoteSystem instances can be looked up. Other PASystem kinds keep their
            // current object.
            if ((reportingRemoteMachineSystem != null) && (reportingRemoteMachineSystem instanceof RemoteSystem)) {
                // Use the remote system manager's instance if it knows this
                // system.
                RemoteSystem knownSys = rsm.getKnownSystem((RemoteSystem) reportingRemoteMachineSystem);
                if (knownSys != null) {
                    Trace.trace(TRACE_MASKD, "Associating reportingRemoteMachineSystem with RemoteSystemManager reference ["
                            + knownSys.getUniqueKey() + "]");
                    reportingRemoteMachineSystem = knownSys;
                } else {
                    Trace.trace(TRACE_MASKT,
                            "Couldn't find reportingRemoteMachineSystem (" + reportingRemoteMachineSystem
                            + ") in RemoteSystemManager - this might be a problem!");
                }
            }

            if ((failingSystem != null) && (failingSystem instanceof RemoteSystem)) {
                // Use the remote system manager's instance if it knows this
                // system.
                RemoteSystem knownSys = rsm.getKnownSystem((RemoteSystem) failingSystem);
                if (knownSys != null) {
                    Trace.trace(TRACE_MASKD, "Associating failingSystem with RemoteSystemManager reference ["
                            + knownSys.getUniqueKey() + "]");
                    failingSystem = knownSys;
                } else {
                    Trace.trace(TRACE_MASKT, "Couldn't find failingSystem (" + failingSystem
                            + ") in RemoteSystemManager - this might be a problem!");
                }
            }
        }
        Trace.trace(TRACE_MASKD, "<-- linkCPRemoteSystems");
    }

    /*********************************************************
     * 
     * Problem Data Events
     * 
     *********************************************************/

    /**
     * Set the primary data event for a problem. The event is kept in the meta
     * data and its ID and domain are stored in the problem data.
     * 
     * @param dataEvent The primary data event.
     */
    public void setPrimaryDataEvent(CommonDataEvent dataEvent) {
        // dataEvent must not be null. Its domain ID is also dereferenced by setDomainId, so the
        // event must carry one.
        getMetaData().setMeta("pdc_EVENT", dataEvent);
        setDomainId(dataEvent.getDomainId());
        getProblemData().add("pdc_EVENT_ID", dataEvent.getEventId());
    }

    /**
     * Get the primary data event for a problem.
     * 
     * @return The primary data event as a DataEvent object.
     */
    public CommonDataEvent getPrimaryDataEvent() {
        // The event object itself lives only in the meta data of this JVM session. Only its ID is
        // kept in the problem data, so after a restore the event has to be rebuilt from the ID.
        CommonDataEvent cde = null;

        // if it were set in this JVM session then it would be in the metadata
        // so check there first
        cde = (CommonDataEvent) getMetaData().getMeta("pdc_EVENT");

        // if it wasn't in the metadata then get the id from the problem data
        // and build one
        if (cde == null) {
            String eventId = (String) getProblemData().get("pdc_EVENT_ID");

            if (eventId == null) {
                Trace.trace(TRACE_MASKD, "there is no primary data event set for this problem");
                return null;
            } else {
                cde = restoreEvent(eventId);

                // Only a successful rebuild is cached. A failed one is attempted again on every
                // call.
                if (cde != null) {
                    // set it into the meta cache to avoid
                    // restoring it each time
                    getMetaData().setMeta("pdc_EVENT", cde);
                    Trace.trace(TRACE_MASKD, "restore created this cde" + cde.getEventId());
                }
            }
        }

        if (cde == null) {
            Trace.trace(TRACE_MASKD, "returning null cde");
        } else {
            Trace.trace(TRACE_MASKD, "returning a cde");
        }

        return cde;
    }

    /**
     * Get the domain ID for a problem.
     * 
     * @return The domain ID as a DomainIdentifier object.
     */
    public DomainIdentifier getDomainId() {
        String domid = (String) getProblemData().get("pdc_DOMAIN_ID");
        if (domid == null) {
            return null;
        }

        return new DomainIdentifier(domid);
    }

    /**
     * Set the domain ID for a problem.
     * 
     * @param domid The problem's domain identifier.
     */
    public void setDomainId(DomainIdentifier domid) {
        // domid must not be null. Only its string form is stored, and getDomainId builds a new
        // identifier from that string on every call.
        getProblemData().add("pdc_DOMAIN_ID", domid.getDID());
    }

    /**
     * Get the domain for a problem.
     * 
     * @return The domain associated with this problem's domain ID.
     */
    public Domain getDomain() {
        DomainIdentifier did = getDomainId();
        if (did == null) {
            return null;
        }

        // Null when no domain ID is stored. Otherwise the result is whatever the domain manager
        // holds for that ID.
        return DomainManager.getDomainManager().get(did);
    }

    /*********************************************************
     * This method will build a common data event from the data that we have
     * saved on the problem. It may embed the log too.
     * 
     *********************************************************/
    private CommonDataEvent restoreEvent(String evtId) {
        // rebuild a data event
        CommonDataEvent cde = CommonDataEvent.rebuildEvent(this, evtId);
        // If the event cannot be rebuilt, the caller gets null.
        if (cde == null) {
            Trace.trace(TRACE_MASKT, "could not rebuild data event");
            return null;
        }

        // try to retrieve the log data
        LogEntryId logId = cde.getConsoleLogId();
        // An event without a console log ID is returned with its data left unset.
        if (logId == null) {
            Trace.trace(TRACE_MASKT, "no log identifier for event - data unset");
            return cde;
        }

        // if we got here then the data event had a log id, try to retrieve it
        Log log = null;
        try {
            log = Log.retrieve(logId);
            // When the log lookup itself returns null, the whole event is dropped and null is
            // returned. An exception during lookup instead keeps the event with its data unset.
            if (log == null) {
                return null;
            }

            cde.setData(log);
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "could not retrieve log data  - data unset");

        }

        return cde;
    }

    /**
     * Add a secondary data event to the problem. The event is kept in the meta
     * data and its ID is stored in the problem data.
     * 
     * @param dataEvent The secondary data event.
     */
    public void addSecondaryDataEvent(CommonDataEvent dataEvent) {
        // grab the meta data secondary event list
        List metaEventList = (List) getMetaData().getMeta("pdc_SEC_EVENT_LIST");

        // Secondary events are kept in two lists. The event objects go in the meta data, and their
        // IDs go in the problem data; each list is created on first use. Both lists grow together,
        // one entry per call, and duplicates are not filtered.
        if (metaEventList == null) {
            metaEventList = new ArrayList();
            getMetaData().setMeta("pdc_SEC_EVENT_LIST", metaEventList);
        }

        metaEventList.add(dataEvent);

        // grab the problem data secondary event id list
        List probEventList = (List) getProblemData().get("pdc_SEC_EVENT_ID_LIST");

        if (probEventList == null) {
            probEventList = new ArrayList();
            getProblemData().add("pdc_SEC_EVENT_ID_LIST", probEventList);
        }

        // The ID list is what later rebuilds the event objects in getSecondaryDataEventList when
        // the meta list is absent.
        probEventList.add(dataEvent.getEventId());

    }

    /*********************************************************
     * Add a secondary data event in the form of a List of data events
     * 
     * @param inputList
     *            List
     *********************************************************/
    public void addSecondaryDataEvent(List inputList) {
        // Elements that are not CommonDataEvent instances are skipped without notice. A null list
        // throws NullPointerException.
        Iterator listIt = inputList.iterator();
        while (listIt.hasNext()) {
            Object dataEvent = listIt.next();
            if (dataEvent instanceof CommonDataEvent) {
                addSecondaryDataEvent((CommonDataEvent) dataEvent);
            }
        }
    }

    /*********************************************************
     * Get the secondary data events, restoring them from the stored event IDs
     * if they are not in the meta data.
     * 
     * @return List of data events, or null if none were set
     *********************************************************/
    public List getSecondaryDataEventList() {

        // try the meta data version first
        List metaEventList = (List) getMetaData().getMeta("pdc_SEC_EVENT_LIST");
        // The cached event list is returned as it is when present. Otherwise events are rebuilt
        // from the stored IDs.
        if (metaEventList == null) {
            Trace.trace(TRACE_MASKD, "ProblemDataConstants.SEC_EVENT_LIST was null  ");
            // Get the problem data version; these were stored as
            // just a list of EventIds so we will have to
            // convert them to DataEvent objects.
            List probEventList = (List) getProblemData().get("pdc_SEC_EVENT_ID_LIST");
            if (probEventList == null) {
                Trace.trace(TRACE_MASKD, "ProblemDataConstants.SEC_EVENT_ID_LIST was null");
                Trace.trace(TRACE_MASKD, "there are no secondary data events set for this problem ");
                return null;
            } else {
                metaEventList = new ArrayList();
                String eventId = null;
                CommonDataEvent cde = null;
                Iterator idIter = probEventList.iterator();
                while (idIter.hasNext()) {
                    eventId = (String) (idIter.next());
                    cde = restoreEvent(eventId);
                    // IDs whose events cannot be restored are dropped. The returned list can
                    // therefore be shorter than the ID list, or even empty.
                    if (cde != null) {
                        metaEventList.add(cde);
                    }
                }

                // save the list in meta data so the re-creation does not
                // occur again.
                if (metaEventList.size() > 0) {
                    getMetaData().setMeta("pdc_SEC_EVENT_LIST", metaEventList);
                    Trace.trace(TRACE_MASKD, "added event from restoreEvent ");
                }

                return metaEventList;
            }

        } else {
            return metaEventList;
        }

    }

    /*********************************************************
     * 
     * User Interface/Service Analysis data accessors
     * 
     *********************************************************/
    /**
     * Determines whether or not to generate attention log
     * 
     * @return boolean indicating yes or no
     */
    public boolean isGenerateAttention() {
        // Unset means true, so attention is generated unless it is explicitly turned off.
        Boolean value = (Boolean) getProblemData().get("pdc_GENERATE_ATTENTION");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return true;
        }
    }

    /**
     * Set to generate an attention log
     * 
     * @param attention
     *            boolean
     */
    public void setGenerateAttention(boolean attention) {
        getProblemData().add("pdc_GENERATE_ATTENTION", new Boolean(attention));
    }

    /**
     * Determine whether the service call to the service center is to be
     * performed
     * 
     * @return true if the call is to be performed or the value is not set
     */
    public boolean isCallHome() {
        // Unset means true, so call home happens unless it is explicitly turned off.
        Boolean value = (Boolean) getProblemData().get("pdc_CALL_HOME");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return true;
        }
    }

    /**
     * Set whether the service call to the service center is to be performed
     * 
     * @param callHome
     *            boolean
     */
    public void setCallHome(boolean callHome) {
        getProblemData().add("pdc_CALL_HOME", new Boolean(callHome));
    }

    /**
     * Determine if the user should be notified on the event generation
     * 
     * @return true if the user is to be notified
     */
    public boolean isNotifyCustomer() {
        // Unset means true.
        Boolean value = (Boolean) getProblemData().get("pdc_NOTIFY_CUSTOMER");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return true;
        }
    }

    public void setServiceAuthorized(boolean serviceAuthorized) {
        getProblemData().add("pdc_SERV_AUTHORIZED", new Boolean(serviceAuthorized));
    }

    public boolean isServiceAuthorized() {
        // Unset means false. Only setServiceAuthorized(true), called from
        // primaryServiceAuthorized, changes it.
        Boolean value = (Boolean) getProblemData().get("pdc_SERV_AUTHORIZED");
        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return false");
            return false;
        }

    }

    /**
     * 
     * @param notifyCustomer
     */
    public void setNotifyCustomer(boolean notifyCustomer) {
        getProblemData().add("pdc_NOTIFY_CUSTOMER", new Boolean(notifyCustomer));
    }

    /**
     * Whether or not to collect the FFDC for the problem
     * 
     * @return true if the FFDC is to be collected or the value is not set
     */
    public boolean isCollectFFDC() {
        // Unset means true.
        Boolean value = (Boolean) getProblemData().get("pdc_COLLECT_FFDC");
        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return true;
        }
    }

    public void setCollectFFDC(boolean collectFFDC) {
        getProblemData().add("pdc_COLLECT_FFDC", new Boolean(collectFFDC));
    }

    /**
     * Get the FFDC location for the call home data
     * 
     * @return
     */
    public String getFFDCLocation() {
        return (String) getProblemData().get("pdc_FFDC_PATH");
    }

    /**
     * Set the file path of the call home FFDC data
     * 
     * @param FFDCLocation
     */
    public void setFFDCLocation(String FFDCLocation) {
        getProblemData().add("pdc_FFDC_PATH", FFDCLocation);
    }

    /**
     * Get the FFDC name for the call home data
     * 
     * @return
     */
    public String getFFDCName() {
        return (String) getProblemData().get("pdc_FFDC_NAME");
    }

    /**
     * Set the name of the call home FFDC file
     * 
     * @param FFDCName
     */
    public void setFFDCName(String FFDCName) {
        getProblemData().add("pdc_FFDC_NAME", FFDCName);
    }

    /**
     * Determine if this system requires delayed logging
     * 
     * @return true if the target is to determine when to release the log; false
     *         if the log is to be released immediately
     */
    public boolean isDelayed() {
        // Unset means false, so the log is released immediately by default.
        Boolean value = (Boolean) getProblemData().get("pdc_DELAYED_LOG");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return false;
        }

    }

    /**
     * Set whether or not this system requires delayed logging
     * 
     * @param delayed
     *            boolean
     */
    public void setDelayed(boolean delayed) {
        getProblemData().add("pdc_DELAYED_LOG", new Boolean(delayed));
    }

    /**
     * Set the system reference code
     * 
     * @param refcode
     */
    public void setRefcode(String refcode) {
        getProblemData().add("pdc_REFCODE", refcode);
    }

    /**
     * Get the system reference code, truncated to 8 characters
     * 
     * @return
     */
    public String getRefcode() {
        String src = (String) getProblemData().get("pdc_REFCODE");
        if (src == null) {
            return null;
        }
        int len = src.length();
        // truncate SRC to 8 characters
        if (len <= 8) {
            return src;
        } else {
            // Only the first 8 characters are kept. For example, "A1B2C3D4E5" gives "A1B2C3D4",
            // and anything 8 characters or shorter is returned unchanged. Use getSRC for the full
            // stored value.
            return src.substring(0, 8);
        }
    }

    /**
     * Get the full system reference code
     * 
     * @return
     */
    public String getSRC() {
        // This returns the same stored value as getRefcode, but never truncated.
        return (String) getProblemData().get("pdc_REFCODE");
    }

    /**
     * Add an entry to the list of FFDC files associated with the problem
     * 
     * @param fileName
     */
    public void addAssociatedFile(String fileName) {
        // get the current List and add the new entry
        List fileList = (List) getProblemData().get("pdc_ASSOC_FILE_LIST");

        // Names are appended in call order without checking for duplicates.
        if (fileList != null) {
            fileList.add(fileName);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("Associated File List");
            fileList.add(fileName);
            getProblemData().add("pdc_ASSOC_FILE_LIST", fileList);
        }

    }

    /**
     * Add entries to the list of FFDC files associated with the problem
     * 
     * @param inputList
     */
    public void addAssociatedFile(List inputList) {
        // get the current List and add the new entries
        List fileList = (List) getProblemData().get("pdc_ASSOC_FILE_LIST");

        // The input list must not be null; its elements are added without type checks.
        if (fileList != null) {
            fileList.addAll(inputList);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("Associated File List");
            fileList.addAll(inputList);
            getProblemData().add("pdc_ASSOC_FILE_LIST", fileList);
        }

    }

    /**
     * Get the list describing all of the FFDC files associated with the problem
     * 
     * @return
     */
    public List getAssociatedFileList() {
        return (List) getProblemData().get("pdc_ASSOC_FILE_LIST");
    }

    /**
     * Add an entry to the list of problem data files associated with the
     * problem.
     * 
     * @param fileName
     */
    public void addProblemDataSet(String fileName) {
        // get the current List and add the new entry
        List fileList = (List) getProblemData().get("pdc_PSD_LIST");

        if (fileList != null) {
            fileList.add(fileName);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("EED File List");
            fileList.add(fileName);
            getProblemData().add("pdc_PSD_LIST", fileList);
        }

    }

    /**
     * Add an entry to the list of problem data files associated with the
     * problem.
     * 
     * @param fileName
     */
    public void addProblemDataSet(ProblemDataDescriptor fileName) {
        // get the current List and add the new entry
        List fileList = (List) getProblemData().get("pdc_PSD_LIST");

        if (fileList != null) {
            fileList.add(fileName);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("EED File List");
            fileList.add(fileName);
            getProblemData().add("pdc_PSD_LIST", fileList);
        }

    }

    /**
     * List the entries of the call home data set zip files of the problem.
     * 
     * @return list of ProblemDataDescriptor, one per zip entry
     */
    public List getEEDContents() {
        // The result is never null. It is empty when there are no data sets or none could be read.
        List returnList = new ArrayList();
        List dataSetList = getProblemDataSet();
        if (dataSetList != null) {
            Iterator it = dataSetList.iterator();
            while (it.hasNext()) {
                // see if it is the EED file
                ProblemDataDescriptor pdd = (ProblemDataDescriptor) it.next();
                if ("INIT_CALL_HOME_DATA_SET".equals(pdd.getType())) {
                    // get the contents and add to list
                    ZipFile zippy = null;
                    try {
                        // Any failure opening or reading the zip is ignored, so that data set adds
                        // nothing to the result.
                        zippy = new ZipFile(pdd.getFileLocation());
                        if (zippy != null) {
                        	Enumeration enumeration = zippy.entries();
                            while (enumeration.hasMoreElements()) {
                                ZipEntry file = (ZipEntry) enumeration.nextElement();
                                // convert to pdd
                                ProblemDataDescriptor thePDD = new ProblemDataDescriptor();
                                // Each zip entry becomes its own descriptor, holding the zip path
                                // as its location and the entry name as its name.
                                thePDD.setLocation(zippy.getName());
                                thePDD.setName(file.getName());
                                returnList.add(thePDD);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (zippy != null) {
                            try {
                                zippy.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            return returnList;
        }

        return returnList;
    }

    /**
     * Add new entries to the problem data set list
     * 
     * @param inputList
     */
    public void addProblemDataSet(List inputList) {
        // get the current List and add the new entries
        List fileList = (List) getProblemData().get("pdc_PSD_LIST");

        if (fileList != null) {
            fileList.addAll(inputList);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("EED File List");
            fileList.addAll(inputList);
            getProblemData().add("pdc_PSD_LIST", fileList);
        }
    }

    /**
     * Get the list describing the Event Entry files (EEDs) associated with the
     * problem.
     * 
     * @return
     */
    public List getProblemDataSet() {
        return (List) getProblemData().get("pdc_PSD_LIST");
    }

    /**
     * Set the secondary System Reference Code
     * 
     * @param refcode
     */
    public void setSecondaryRefcode(String refcode) {
        getProblemData().add("pdc_SECONDARY_REFCODE", refcode);
    }

    /**
     * Get the secondary System Reference Code
     * 
     * @return the secondary System Reference Code
     */
    public String getSecondaryRefcode() {
        return (String) getProblemData().get("pdc_SECONDARY_REFCODE");
    }

    /**
     * Set the problem management hold reason
     * 
     * @param pmh
     */
    public void setPMH(String pmh) {
        getProblemData().add("pdc_PMH", pmh);
    }

    /**
     * Get the pmh, or null if not set
     * 
     * @return
     */
    public String getPMH() {
        return (String) getProblemData().get("pdc_PMH");
    }

    /*********************************************************
     * Set the unavailable services as a long value.
     * 
     * @param unavail
     *            long
     *********************************************************/
    public void setUnavailableServices(long unavail) {
        getProblemData().add("pdc_UNAVAIL_SERVICES", new Long(unavail));

    }

    /*********************************************************
     * Get the unavailable services.
     * 
     * @return long
     *********************************************************/
    public long getUnavailableServices() {
        // An unset value is read as 0, with no services unavailable.
        if (getProblemData().get("pdc_UNAVAIL_SERVICES") != null) {
            return ((Long) getProblemData().get("pdc_UNAVAIL_SERVICES")).longValue();
        } else {
            return 0;
        }
    }

    /**
     * Get the associated extension
     * 
     * @return
     */
    public String getExtension() {
        return (String) getProblemData().get("pdc_EXTENSION");
    }

    /**
     * Set the associated extension
     * 
     * @param extension
     */
    public void setExtension(String extension) {
        getProblemData().add("pdc_EXTENSION", extension);
    }

    /**
     * Get the associated secondary extension
     * 
     * @return
     */
    public String getSecondaryExtension() {
        return (String) getProblemData().get("pdc_SECONDARY_EXTENSION");
    }

    /**
     * Set the associated secondary extension
     * 
     * @param extension
     */
    public void setSecondaryExtension(String extension) {
        getProblemData().add("pdc_SECONDARY_EXTENSION", extension);
    }

    /**
     * Get the associated problem data string.
     * 
     * @return
     */
    public String getProblemDataString() {
        return (String) getProblemData().get("pdc_PROBLEM_DATA");
    }

    /**
     * Set the associated problem data string.
     * 
     * @param problemData
     */
    public void setProblemDataString(String problemData) {
        Trace.trace(TRACE_MASKD, "problem data to set is " + problemData);
        getProblemData().add("pdc_PROBLEM_DATA", problemData);
    }

    public String getProblemType() {
        return (String) getProblemData().get("pdc_PROBLEM_TYPE");
    }

    /**
     * @param problemType
     */
    public void setProblemType(String problemType) {
        Trace.trace(TRACE_MASKD, "setting problem type to be " + problemType);
        getProblemData().add("pdc_PROBLEM_TYPE", problemType);
    }

    /**
     * Get the service that was returned
     * 
     * @return
     */
    public String getService() {
        return (String) getProblemData().get("pdc_SERVICE");
    }

    /**
     * Set the service to be performed
     * 
     * @param service
     */
    public void setService(String service) {
        getProblemData().add("pdc_SERVICE", service);
    }

    /**
     * Set whether or not RSF and Call Home are enabled for this problem.
     * 
     * @param rsfEnabled
     */
    public void setRSFEnabled(boolean rsfEnabled) {
        getProblemData().add("pdc_RSF_ENABLED", new Boolean(rsfEnabled));
    }

    /**
     * Set whether or not RSF and Call Home are enabled for this problem.
     * 
     * @param rsfEnabled non-zero if enabled
     */
    public void setRSFEnabled(int rsfEnabled) {
        Boolean boolEnabled;
        // Any non-zero value counts as enabled. For example, -1 and 2 are both true, and only 0 is
        // false.
        if (rsfEnabled != 0) {
            boolEnabled = new Boolean(true);
        } else {
            boolEnabled = new Boolean(false);
        }

        getProblemData().add("pdc_RSF_ENABLED", boolEnabled);
    }

    /**
     * Determine whether or not RSF and Call Home are enabled for this problem.
     * 
     * @return
     */
    public boolean isRSFEnabled() {
        // Unset means disabled. It is set during open by getRSFInfo.
        Boolean value = (Boolean) getProblemData().get("pdc_RSF_ENABLED");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return false");
            return false;
        }
    }

    public void setTransmit(boolean transmit) {
        getProblemData().add("pdc_TRANSMIT_VIA_RSF", new Boolean(transmit));
    }

    public boolean isTransmit() {
        // Unset means true.
        Boolean value = (Boolean) getProblemData().get("pdc_TRANSMIT_VIA_RSF");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return true;
        }

    }

    /**
     * Get the customer contact information
     * 
     * @return
     */
    public String getCustomerContact() {
        return (String) getProblemData().get("pdc_CUSTOMER_CONTACT");
    }

    /**
     * Set the Customer contact information
     * 
     * @param customerContact
     */
    public void setCustomerContact(String customerContact) {
        getProblemData().add("pdc_CUSTOMER_CONTACT", customerContact);
    }

    /**
     * Get the Customer phone information
     * 
     * @return
     */
    public String getCustomerPhone() {
        return (String) getProblemData().get("pdc_CUSTOMER_PHONE");
    }

    /**
     * Set the customer phone information
     * 
     * @param customerPhone
     */
    public void setCustomerPhone(String customerPhone) {
        getProblemData().add("pdc_CUSTOMER_PHONE", customerPhone);
    }

    /**
     * Set the Service Provider Phone information
     * 
     * @param servicePhone
     */
    public void setServicePhone(String servicePhone) {
        getProblemData().add("pdc_SERVICE_PHONE", servicePhone);
    }

    /**
     * Get any service phone for this problem
     * 
     * @return null if none has been set
     */
    public String getServicePhoneNumber() {
        return (String) getProblemData().get("pdc_SERVICE_PHONE");
    }

    /**
     * Get the current status of the problem
     * 
     * @return
     */
    public String getStatus() {
        return (String) getProblemData().get("pdc_STATUS");
    }

    /**
     * Set the current status of the problem
     * 
     * @param status
     */
    public void setStatus(String status) {
        Trace.trace(TRACE_MASKD, "set the status to be " + status);
        getProblemData().add("pdc_STATUS", status);
    }

    /**
     * Used to determine whether or not to disable past problem correlation on
     * second level events
     * 
     * @return
     */
    public boolean isPastProblemCorrelationDisabled() {
        // Unset means false, so correlation stays enabled by default.
        Boolean value = (Boolean) getProblemData().get("pdc_DISABLE_PPC");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return false");
            return false;
        }
    }

    /**
     * Used to set whether or not to disable past problem correlation on second
     * level events
     * 
     * @param value
     */
    public void setPastProblemCorrelationDisabled(boolean value) {
        getProblemData().add("pdc_DISABLE_PPC", new Boolean(value));
    }

    /**
     * Determines whether or not to disable the repair verification.
     * 
     * @return
     */
    public boolean isDisableRepair() {
        // Unset means false, so repair verification runs by default.
        Boolean value = (Boolean) getProblemData().get("pdc_DISABLE_RV");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return false");
            return false;
        }
    }

    /**
     * Set whether or not to disable the repair verification.
     * 
     * @param disableRV
     */
    public void setDisableRepair(boolean disableRV) {
        getProblemData().add("pdc_DISABLE_RV", new Boolean(disableRV));
    }

    /**
     * Set the SRC Logger sense data, which is the concatenation of all of the
     * words in the original SRC Log in hex
     * 
     * @param senseData
     */
    public void setSenseData(String senseData) {
        getProblemData().add("pdc_SENSE_DATA", senseData);
    }

    /**
     * Get the SRC Logger sense data, which is the concatenation of all of the
     * words in the original SRC Log
     * 
     * @return
     */
    public String getSenseData() {
        return (String) getProblemData().get("pdc_SENSE_DATA");
    }

    /**
     * This checks only presence: an empty string still counts as sense data.
     */
    public boolean hasSenseData() {
        if (getProblemData().get("pdc_SENSE_DATA") == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set the problem's concurrent repair status
     * 
     * @param concurrent
     */
    public void setConcurrentRepair(int concurrent) {
        String.valueOf(concurrent);
        getProblemData().add("pdc_CONCURRENT_REPAIR", new Integer(concurrent));
    }

    /**
     * Get the problem's concurrent repair status
     * 
     * @return 0 if not set
     */
    public int getConcurrentRepair() {
        // An unset value reads as 0, which is indistinguishable from an explicit 0.
        if (getProblemData().get("pdc_CONCURRENT_REPAIR") != null) {
            return ((Integer) getProblemData().get("pdc_CONCURRENT_REPAIR")).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Set the service category for the problem
     */
    public void setCategory(int category) {
        getProblemData().add("pdc_CATEGORY", new Integer(category));
    }

    /**
     * Get the problem's service category
     * 
     * @return PMC category, 1 if not set
     */
    public int getCategory() {
        // An unset category reads as 1, not 0.
        if (getProblemData().get("pdc_CATEGORY") != null) {
            return ((Integer) getProblemData().get("pdc_CATEGORY")).intValue();
        } else {
            return 1;
        }
    }

    /**
     * Set a description from the number for the problem
     */

    public void setDescription(int descriptionID) {
        // Numeric IDs become message keys with the "XPA" prefix. For example, 1637 gives
        // "XPA1637", the same key used as the default description.
        getProblemData().add("pdc_DESCRIPTION", new BaseMessageText("XPA" + String.valueOf(descriptionID)));
    }

    /**
     * Set the description for the problem
     */
    public void setDescription(BaseMessageText messageText) {
        getProblemData().add("pdc_DESCRIPTION", messageText);
    }

    /**
     * Set the description for the problem
     */
    public void setDescription(LocalizableText messageText) {
        getProblemData().add("pdc_DESCRIPTION", messageText);
    }

    /**
     * Get the problem's first level description
     * 
     * @return
     */
    public LocalizableText getDescription() {
        LocalizableText messageText = (LocalizableText) getProblemData().get("pdc_DESCRIPTION");

        if (messageText != null) {
            return messageText;
        } else {
            // An unset description returns this default message rather than null.
            return new BaseMessageText("XPA1637");
        }

    }

    /**
     * Add field replaceable units (FRUs) to the problem's part list.
     * 
     * @param fruList list of replaceable units
     */
    public void addParts(XMLEncodeableArrayList fruList) {
        // When a list already exists, the new units are appended to it in place. Otherwise the
        // given list becomes the stored list.
        List existingFruList = (List) getProblemData().get("pdc_FRUS");

        if (existingFruList != null) {
            existingFruList.addAll(fruList);
        } else {
            // Add the fruList to the problem.
            getProblemData().add("pdc_FRUS", fruList);
        }
    }

    /**
     * Add a field replaceable unit (FRU) to the problem's part list.
     * 
     * @param fru replaceable unit
     */
    public void addPart(CommonPaFru fru) {
        // get the current List and add the new part
        List fruList = (List) getProblemData().get("pdc_FRUS");

        // Duplicate units are not filtered. Each call adds one entry.
        if (fruList != null) {
            fruList.add(fru);
        } else {
            // Create a new list and add the part to the problem
            fruList = new XMLEncodeableArrayList("FRU List");
            fruList.add(fru);
            getProblemData().add("pdc_FRUS", fruList);
        }

    }

    /**
     * Set the fix description
     * 
     * @param fixDescription
     */
    public void addFixDescription(String fixDescription) {
        getProblemData().add("pdc_FIX_DESCRIPTION", fixDescription);
    }

    /**
     * Get the fix description
     * 
     * @return
     */
    public String getFixDescription() {
        return (String) getProblemData().get("pdc_FIX_DESCRIPTION");
    }

    /**
     * Add a replaced field replaceable unit (FRU) to the problem.
     * 
     * @param fru replaced unit
     */
    public void addReplacedPart(CommonPaFru fru) {
        // Set the replaced time stamp if it's not already set.
        if (fru.getReplacedTimeStamp() == 0) {
            // A timestamp of 0 means "not yet set". A unit that already carries a time keeps it.
            fru.setReplacedTimeStamp(System.currentTimeMillis());
        }

        List replaceList = (List) getProblemData().get("pdc_REPLACED_FRUS");

        if (replaceList != null) {
            replaceList.add(fru);
        } else {
            // Create a new list and add the part to the problem
            replaceList = new XMLEncodeableArrayList("Replaced FRU List");
            replaceList.add(fru);
            getProblemData().add("pdc_REPLACED_FRUS", replaceList);
        }
    }

    /**
     * Get the replaced field replaceable units (FRUs). There can be many FRUs
     * for this problem. It is a good practice to check to see if you get a
     * valid list.
     * 
     * @return list of replaceable units
     */
    public List getReplacedParts() {
        return (List) getProblemData().get("pdc_REPLACED_FRUS");
    }

    /**
     * Get the total number of parts associated with this problem
     * 
     * @return
     */
    public int getPartCount() {
        // A missing list counts as zero parts.
        int count = 0;
        List fruList = (List) getProblemData().get("pdc_FRUS");
        if (fruList != null) {
            count = fruList.size();
        }
        return count;
    }

    /**
     * Get the field replaceable units (FRUs). There can be many FRUs
     * for this problem. It is a good practice to check to see if you get a
     * valid list.
     * 
     * @return list of replaceable units
     */
    public List getParts() {
        return (List) getProblemData().get("pdc_FRUS");
    }

    /**
     * Set the Event Entry Descriptor (EED) location in the problem data.
     * 
     * @param eedLocation
     */

    public void setEEDLocation(String eedLocation) {
        getProblemData().add("pdc_EED_LOCATION", eedLocation);
    }

    /**
     * Get the Event Entry Descriptor (EED) location
     * 
     * @return
     */
    public String getEEDLocation() {
        return (String) getProblemData().get("pdc_EED_LOCATION");
    }

    /**
     * Set the Dump File location
     * 
     * @param dumpLocation
     */
    public void setDumpLocation(String dumpLocation) {
        getProblemData().add("pdc_DUMP_LOCATION", dumpLocation);
    }

    /**
     * Get the Dump file location (if the problem has one)
     * 
     * @return
     */
    public String getDumpLocation() {
        return (String) getProblemData().get("pdc_DUMP_LOCATION");
    }

    /**
     * Add problem statement.
     * 
     * @param problemStatement
     */
    public void addProblemStatement(BaseMessageText problemStatement) {
        // This requires the analysis data to be set. The description constructor creates it; other
        // construction paths depend on the restored data.
        getAnalysisData().getProblemStatement().add(problemStatement);
    }

    /**
     * Add problem statement.
     * 
     * @param problemStatement
     */
    public void addProblemStatement(LocalizableText problemStatement) {
        getAnalysisData().getProblemStatement().add(problemStatement);
    }

    /**
     * Add problem statement.
     * 
     * @param problemStatement
     */
    public void addProblemStatement(int problemStatement) {
        // Numeric IDs use the same "XPA" prefix rule as setDescription(int).
        getAnalysisData().getProblemStatement().add(new BaseMessageText("XPA" + String.valueOf(problemStatement)));
    }

    /**
     * Add corrective action.
     * 
     * @param correctiveAction
     */
    public void addCorrectiveActionStatement(int correctiveAction) {
        // Numeric IDs use the same "XPA" prefix rule as setDescription(int).
        getAnalysisData().getProblemCorrectiveAction().add(new BaseMessageText("XPA" + String.valueOf(correctiveAction)));
    }

    /**
     * Add corrective action.
     * 
     * @param correctiveAction
     */
    public void addCorrectiveActionStatement(BaseMessageText correctiveAction) {
        getAnalysisData().getProblemCorrectiveAction().add(correctiveAction);
    }

    /**
     * Add corrective action.
     * 
     * @param correctiveAction
     */
    public void addCorrectiveActionStatement(LocalizableText correctiveAction) {
        getAnalysisData().getProblemCorrectiveAction().add(correctiveAction);
    }

    /**
     * Add repair impact.
     * 
     * @param repairImpact
     */
    public void addRepairImpactStatement(int repairImpact) {
        // Numeric IDs use the same "XPA" prefix rule as setDescription(int).
        getAnalysisData().getProblemRepairImpact().add(new BaseMessageText("XPA" + String.valueOf(repairImpact)));
    }

    /**
     * Add repair impact.
     * 
     * @param repairImpact
     */
    public void addRepairImpactStatement(BaseMessageText repairImpact) {
        getAnalysisData().getProblemRepairImpact().add(repairImpact);
    }

    /**
     * Add repair impact.
     * 
     * @param repairImpact
     */
    public void addRepairImpactStatement(LocalizableText repairImpact) {
        getAnalysisData().getProblemRepairImpact().add(repairImpact);
    }

    /**
     * Get the last service history entry, or an open entry if there is none.
     */
    public HistoryEntry getServiceHistoryState() {
        // This is the default when there is no history or the history list is null. An open entry
        // (1) is returned rather than null, so callers can always read a state.
        HistoryEntry entry = new HistoryEntry(ProblemDataConstants.XSH_OPEN);

        ServiceHistory sh = getServiceHistory();

        if (sh != null) {
            List serviceHistory = sh.getHistory();

            if (serviceHistory != null) {
                ListIterator listIterator = serviceHistory.listIterator();
                // The loop keeps overwriting entry, so the last element of the history wins. An
                // empty list leaves the open default in place.
                while (listIterator.hasNext()) {
                    entry = (HistoryEntry) (listIterator.next());
                }
                return entry;
            }
        }

        return entry;

    }

    public String getProblemOrigin() {
        String origin = (String) getProblemData().get("pdc_PROBLEM_ORIGIN");

        // A missing origin is reported as UNKNOWN_SOURCE, so the result is never null.
        if (origin == null) {
            origin = "UNKNOWN_SOURCE";
        }
        return origin;
    }

    /**
     * This method uses two sources of truth. Problems whose origin is one of the two legacy
     * strings below are judged by their service history. All others are judged by the internal
     * problem state, where 2 means closed.
     */
    public boolean isProblemClosed() {
        // see if we got a legacy problem
        if (getProblemOrigin().equals("LEGAGY_LOCAL") || getProblemOrigin().equals("LEGAGY_REMOTE")) {
            Trace.trace(TRACE_MASKD, "Got a legacy problem");
            boolean stateValue = false;

            // see if service history is closed
            ServiceHistory servHist = getServiceHistory();

            if (servHist != null) {
                // get the list
                List shList = servHist.getHistory();

                ListIterator listIterator = shList.listIterator();
                while (listIterator.hasNext()) {
                    HistoryEntry entry = (HistoryEntry) (listIterator.next());
                    int state = entry.getHistory();
                    Trace.trace(TRACE_MASKD, "got a state of " + state);
                    // For problems with a legacy origin, any history state from 32 through 47
                    // counts as closed. Both 32, written by setProblemState(2), and 33, written by
                    // serviceHistoryClose, fall in this range. The loop stops at the first match,
                    // so a later reopen entry does not change the answer.
                    if (state >= 32 && state <= 47) {
                        // we have a state associated with closing
                        stateValue = true;
                        break;
                    }
                }

                return stateValue;

            } else {
                return stateValue;
            }
        } else {
            // For non-legacy problems, only problem state 2 counts as closed. This matches
            // setProblemState, which writes the closing history entry for that same value.
            Trace.trace(TRACE_MASKD, "got a non legacy problem use the internal state" + " (" + getProblemState() + ")");
            // see if the state been set
            if (getProblemState() == PROBLEM_STATE_CLOSED) {
                Trace.trace(TRACE_MASKD, "closed");
                return true;
            } else {
                Trace.trace(TRACE_MASKD, "not closed");
                return false;
            }
        }
    }

    /**
     * Create the localizable text telling the user whether the problem is
     * closed.
     * 
     * @return
     */
    public LocalizableText getServiceHistoryStateLT() {
        BaseMessageText aBmt = null;

        // XSH342 is used for closed and XSH341 for open, decided by isProblemClosed.
        if (isProblemClosed()) {
            aBmt = new BaseMessageText("XSH342");
        } else {
            aBmt = new BaseMessageText("XSH341");
        }

        return aBmt;
    }

    /**
     * Take the fru list from something and add it what is already here
     * 
     * @param fruList
     */
    public void addFruList(CommonFruList fruList) {
        Trace.trace(TRACE_MASKD, "--> CommonProblem.addFruList()");
        // A null list is tolerated and adds nothing.
        if (fruList != null) {
            CommonPaFru[] aFruArray = fruList.getFrus();

            for (int i = 0; i < aFruArray.length; i++) {
                addPart(aFruArray[i]);
            }
        } else {
            Trace.trace(TRACE_MASKD, "fruList was null");
        }

        Trace.trace(TRACE_MASKD, "<-- CommonProblem.addFruList()");
    }

    /**
     * Remove the fru list from the problem data
     */
    public void removeFruList() {
        // After this, getParts returns null and getPartCount returns 0 until a part is added
        // again.
        getProblemData().remove("pdc_FRUS");

    }

    /**
     * Open a problem for this fault path by gathering its additional
     * information.
     * 
     */
    public void open() throws ProblemOpeningException {
        Trace.trace(TRACE_MASKF, "--> Common Problem.open()");
        // Opening only gathers additional information; it does not change the problem state.
        Trace.trace(TRACE_MASKF, "open for refcode = " + getRefcode());

        // get additional info for the problem
        Trace.trace(TRACE_MASKF, "get the addtional info");
        getAdditionalInfo();

    }

    /**
     * Set the problem state and record the matching service history entry
     * 
     * @param problemState
     */
    public void setProblemState(int problemState) {
        // The parent stores the state first, so the history entry always follows a state change
        // that has already taken effect. Only states 1 and 2 add a history entry. A failure to
        // record history is logged and never undoes the state.
        Trace.trace(TRACE_MASKF, "set the problem state to be" + problemState);
        // let the parent set the state, then we can update some
        // of our other pieces
        super.setProblemState(problemState);

        if (problemState == PROBLEM_STATE_OPENED) {
            Trace.trace(TRACE_MASKD, "set service history to be open");
            try {
                serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_OPEN));
            } catch (Exception e) {
                CommonPaLogger.logIt(CommonPaLogger.ERRID_1006, 0, e, true);
            }
        } else if (problemState == PROBLEM_STATE_CLOSED) {
            Trace.trace(TRACE_MASKD, "set service history to be closed");
            try {
                serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_CLOSED));
            } catch (Exception e) {
                CommonPaLogger.logIt(CommonPaLogger.ERRID_1006, 1, e, true);
            }
        }
    }

    /**
     * Customer call for authorized service. Unless the action is redirected
     * to another domain, it is handled locally.
     * 
     */

    public final void serviceAuthorized() {
        // If the action is handled by the distributed analysis domain, the local use case is
        // skipped entirely. The local path runs only when redirection returns false.
        Trace.trace(TRACE_MASKT, "--> serviceAuthorized()");

        // Refer the action off to the master partition to process. If it is
        // handled by the Remote DAD code, then we return immediately so that
        // the local usecase is not initiated.
        // If Remote DAD does not intercept this action, then do the local
        // action
        if (DistributedAnalysisDomain.attemptProblemActionRedirection(this, "PART_DAD_PROB_SVC_AUTH")) {
            Trace.trace(TRACE_MASKT, "<-- serviceAuthorized()");
            return;
        }

        // This runs only when redirection did not take the action.
        primaryServiceAuthorized();
        Trace.trace(TRACE_MASKT, "<-- serviceAuthorized()");
        return;
    }

    /**
     * This is the usecase that deals with the local aspect of a service
     * authorized event: it records the history and reports the problem through
     * the failing system's ProblemReporter.
     */
    public void primaryServiceAuthorized() {
        ProblemReporter problemRptr;

        // The authorized flag is set before the report goes out, so the reporter sees the problem
        // as authorized. A failure writing history does not stop the report.
        Trace.trace(TRACE_MASKT, "--> primaryServiceAuthorized()");
        // Indicate the problem's service has been authorized.
        setServiceAuthorized(true);

        try {
            // Update the service history.
            serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_SERV_AUTH_VIA_RSF));
        } catch (Exception e) {
            CommonPaLogger.logIt(CommonPaLogger.ERRID_1006, 3, e, true);
        }

        // The reporter is looked up for the failing system. Any failure here, including a null
        // failing system or reporter, is traced and not rethrown.
        try {
            // Now, request it to be written out the door.
            problemRptr = (ProblemReporter) ServiceInterfaces.getFactory(getFailingSystem(), "ProblemReporter");
            problemRptr.reportProblem(this);
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "got an exception");
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<-- primaryServiceAuthorized()");
        return;
    }

    /**
     * Customer call for declined service. Unless the action is redirected to
     * another domain, it is handled locally.
     * 
     */
    public final void serviceDeclined() {
        // The same redirection rule as serviceAuthorized applies, using the declined action name.
        Trace.trace(TRACE_MASKT, "--> serviceDeclined()");

        // Refer the action off to the master partition to process. If it is
        // handled by the Remote DAD code, then we return immediately so that
        // the local usecase is not initiated.
        // If Remote DAD does not intercept this action, then do the local
        // action
        if (DistributedAnalysisDomain.attemptProblemActionRedirection(this, "PART_DAD_PROB_SVC_DECL")) {
            Trace.trace(TRACE_MASKT, "<-- serviceDeclined()");
            return;
        }

        primaryServiceDeclined();
        Trace.trace(TRACE_MASKT, "<-- serviceDeclined()");
        return;
    }

    /**
     * This is the usecase that deals with the local aspect of a service
     * declined event: it records the history and closes the problem.
     */

    public void primaryServiceDeclined() {
        Trace.trace(TRACE_MASKT, "--> primaryServiceDeclined()");
        // The history entry and the close share one try block. If writing history throws, the
        // problem is not closed.
        try {
            // Update the service history.
            serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_SERV_NOT_REQUESTED));

            // close the problem now
            ProblemManager.getProblemManager().close(this);

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Got an exception");
            Trace.trace(TRACE_MASKF, e);
            CommonPaLogger.logIt(CommonPaLogger.ERRID_1006, 4, e, true);
        }

        Trace.trace(TRACE_MASKT, "<-- primaryServiceDeclined()");
        return;
    }

    /**
     * Customer call for manual service. Unless the action is redirected to
     * another domain, it is handled locally.
     * 
     */
    public final void serviceManual() {
        // The same redirection rule as serviceAuthorized applies, using the manual action name.
        Trace.trace(TRACE_MASKT, "--> serviceManual()");
        // Refer the action off to the master partition to process. If it is
        // handled by the Remote DAD code, then we return immediately so that
        // the local usecase is not initiated.
        // If Remote DAD does not intercept this action, then do the local
        // action
        if (DistributedAnalysisDomain.attemptProblemActionRedirection(this, "PART_DAD_PROB_SVC_MAN")) {
            Trace.trace(TRACE_MASKT, "<-- serviceManual()");
            return;
        }

        primaryServiceManual();
        Trace.trace(TRACE_MASKT, "<-- serviceManual()");
        return;
    }

    /**
     * This is the usecase that deals with the local aspect of a serviceManual
     * event.
     */
    public void primaryServiceManual() {
        // Intentionally does nothing locally. Subclasses may override it.
        Trace.trace(TRACE_MASKT, "--> primaryServiceManual()");
        // NO-OP

        Trace.trace(TRACE_MASKT, "<-- primaryServiceManual()");
        return;
    }

    /**
     * Record a history event in the service history.
     */
    public void serviceHistoryEvent(HistoryEntry event) throws ProblemAnalysisException {
        // This requires a non-null service history. The description constructor always sets one;
        // other construction paths depend on the stored data.
        Trace.trace(TRACE_MASKT, "--> serviceHistoryEvent(): state=" + event.getHistory());

        getServiceHistory().addHistory(event);

        Trace.trace(TRACE_MASKT, "<-- serviceHistoryEvent()");

        return;
    }

    /**
     * Close the problem through the problem manager and record it in the
     * service history.
     * 
     */

    public void serviceHistoryClose() throws ProblemAnalysisException, PropertyVetoException {

        // The problem is closed first. The closing history entry (33) is written only if close
        // returned normally; both exception types are rethrown after tracing.
        try {
            ProblemManager.getProblemManager().close(this);
        } catch (PropertyVetoException exc) {
            Trace.trace(TRACE_MASKF, "got a property veto exception");
            throw exc;
        } catch (ProblemAnalysisException exc) {
            Trace.trace(TRACE_MASKF, "Got a Problem Manager closing exception");
            CommonPaLogger.logIt(CommonPaLogger.ERRID_0001, 0, exc, false);
            throw exc;
        }

        // update service history
        serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_CLOSED_BY_USER));

        return;

    }

    /**
     * Close the problem.
     */
    public void close() throws ProblemClosingException {
        // This sets the field directly instead of calling setProblemState. It therefore bypasses
        // the history entry that setProblemState(2) would add.
        Trace.trace(TRACE_MASKT, "--> CommonProblem.close");

        // set the internal state directly; no service history entry is added
        problemState = 2;

        // Clearing the service action leaves a closed problem with no pending action.
        setServiceAction(null);
        Trace.trace(TRACE_MASKT, "<-- CommonProblem.close");
        return;
    }

    /*********************************************************
     * Adds a surveillance link failure which has 3 fields, source and target
     * node IDs and failure code.
     * 
     * @param link
     *            SurveillanceLinkFailure
     *********************************************************/
    public void addSurveillanceLinkFailure(SurveillanceLinkFailure link) {
        // grab the existing surveillance link list
        List survList = (List) getProblemData().get("pdc_SURV_LIST");

        if (survList != null) {
            survList.add(link);
        } else {
            // Create the new survList and add to problem data
            survList = new XMLEncodeableArrayList("Surveillance Link List");
            survList.add(link);
            getProblemData().add("pdc_SURV_LIST", survList);
        }

    }

    /*********************************************************
     * Get the surveillance link list or null if there isn't one
     * 
     * @return List of SurveillanceLinkFailure
     *********************************************************/
    public List getSurveillanceLinkFailures() {
        return (List) getProblemData().get("pdc_SURV_LIST");
    }

    /**
     * Set the FEDCKey. This is to be used by the receiving side of a problem
     * 
     * @param key
     */
    public void setFEDCKey(FEDCKey key) {
        getProblemData().add("FEDCKey", key);

    }

    /**
     * Get the FEDCKey for this problem. If a key is not set, then build one
     * from the primary data event's log and return that.
     * 
     * @return the key, or null if none is set and none could be built
     */
    public FEDCKey getFEDCKey() {
        // A key stored with setFEDCKey always wins. Otherwise a key is derived from the primary
        // event's Log on every call and is never stored back into the problem data. The result is
        // null when there is no primary event or its data is not a Log.
        FEDCKey key = (FEDCKey) getProblemData().get("FEDCKey");
        if (key == null) {
            Trace.trace(TRACE_MASKD, "got a null key. build one");
            // one wasn't set so build a new one
            String logClass = null;
            String logType = null;
            String refcode = getRefcode();
            String extension = getExtension();
            Object logId = null;

            CommonDataEvent theEvent = getPrimaryDataEvent();
            if (theEvent != null) {
                logId = getPrimaryDataEvent().getData();
            }

            if ((logId != null) && (logId instanceof Log)) {
                // The mask keeps only the low 8 bits, so the hex text is never more than two
                // digits. A negative byte such as (byte) 0xaa widens to -86 as an int, and without
                // the mask toHexString would give "ffffffaa". With it the value is 170 and the
                // text is "aa".
                logClass = Integer.toHexString(((Log) logId).getLogClass() & 0xff);
                // toHexString drops leading zeros. A class of 10 gives "a", so this pads it to
                // "0a" and the key always holds exactly two hex digits per field.
                if (logClass.length() < 2) {
                    Trace.trace(TRACE_MASKD, "fix up the log class");
                    logClass = "0" + logClass;
                    Trace.trace(TRACE_MASKD, "the log class is now " + logClass);
                }

                // Same masking and padding as the log class. For example, 0x23 stays "23" and 5
                // becomes "05".
                logType = Integer.toHexString(((Log) logId).getLogType() & 0xff);
                if (logType.length() < 2) {
                    Trace.trace(TRACE_MASKD, "fix up the log type");
                    logType = "0" + logType;
                    Trace.trace(TRACE_MASKD, "the log type is now " + logType);
                }

            }

            // A key is built only when both the class and the type came from a Log. A missing
            // refcode or extension alone never prevents a key.
            if ((logClass != null) && (logType != null)) {
                Trace.trace(TRACE_MASKD, "build the key to return");

                // The refcode here comes from getRefcode, so it is already cut to at most 8
                // characters. When unset, the eight-zero placeholder stands in for it.
                if (refcode == null) {
                    Trace.trace(TRACE_MASKD, "the refcode wasn't set. Set it to 00000000");
                    refcode = "00000000";
                }

                if (extension == null) {
                    Trace.trace(TRACE_MASKD, "the extension wasn't set. Set it to 00000000");
                    extension = "00000000";
                }

                // Field order is log class, log type, refcode, extension. With the test values in
                // main, this gives "aa", "23", "refcode", "extension".
                key = new ConsoleFEDCKey(logClass, logType, refcode, extension);
            }

        }
        return key;
    }

    /**
     * Set the user defined ID as an int
     * 
     * @param id
     */
    public void setUserdefinedID(int id) {
        getProblemData().add("pdc_UD_ID", new Integer(id));
    }

    /**
     * Get the user defined ID that was set
     * 
     * @return int user defined id or Integer.MIN_VALUE if not set
     */
    public int getUserdefinedID() {
        if (getProblemData().get("pdc_UD_ID") != null) {
            return ((Integer) getProblemData().get("pdc_UD_ID")).intValue();
        } else {
            // Integer.MIN_VALUE marks "not set", so storing that value itself cannot be told apart
            // from an unset ID.
            return Integer.MIN_VALUE;
        }

    }

    /**
     * Dump the problem data into a string
     * 
     * @return the dump text
     */
    public String dumpProblem() {
        // Only NonLocalizablePanelValue entries in the summary and problem data are printed.
        // Entries of other types are skipped.
        String output = "\nProblem Dump\n";

        output = output + "Description is " + this.getShortDescription() + "\n";

        // dump the analysis data
        output = output + "=====> Analysis Data\n \n \n";
        AnalysisData myAD = this.getAnalysisData();
        if (myAD != null) {
            List myList = myAD.getProblemStatement();

            // dump out my problem statements
            output = output + "=====> Problem Statements\n";
            int j;
            LocalizableText myLT;
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "text = " + myLT.toString() + "\n";
            }

            // dump out my corrective actions
            output = output + "=====> Corrective Actions\n";
            myList = myAD.getProblemCorrectiveAction();
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "text = " + myLT.toString() + "\n";
            }

            // dump out my repair actions
            output = output + "=====> Repair Impacts\n";
            myList = myAD.getProblemRepairImpact();
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "text = " + myLT.toString() + "\n";
            }

            // dump out the summary
            output = output + "=====> Analysis Data";
            KeyValuePairing keySet = myAD.getSummary();
            if (keySet != null) {
                Iterator keyIterator = keySet.keyIterator();

                while (keyIterator.hasNext()) {
                    String myKey = (String) (keyIterator.next());
                    Object value = keySet.get(myKey);

                    if (value instanceof NonLocalizablePanelValue) {
                        output = output + "<K>" + myKey;
                        output = output + "<V>" + ((NonLocalizablePanelValue) value).getValue() + "</V></K>";
                    }
                }
            } else {
                output = output + "nokeyset values";
            }

        }

        // dump out the problem data
        output = output + "=====> Problem Data\n";
        ProblemData pdo = this.getProblemData();
        if (pdo != null) {
            Iterator keyIterator = pdo.keyIterator();

            while (keyIterator.hasNext()) {
                String myKey = (String) (keyIterator.next());
                Object value = pdo.get(myKey);
                if (value instanceof NonLocalizablePanelValue) {
                    output = output + "<K>" + myKey;
                    output = output + "<V>" + ((NonLocalizablePanelValue) value).getValue() + "</V></K>";
                }
            }
        }

        return output;
    }

    /**
     * Return a string of the problem in an XML like format
     */
    public String getProblemString() {
        // This builds a tag-structured string in a fixed order: description, date and time,
        // analysis data (PS, CA, RI, SUM), problem data with the open/closed STATE inside
        // PROBDATA, then the service history. formatProblemString splits this output.
        String output = "<PROB>";
        output = output + "<Desc>" + this.getShortDescription() + "</Desc>";

        // print out the problem time
        DateFormat df = DateFormat.getDateInstance();
        DateFormat tf = DateFormat.getTimeInstance();

        // The date and time are formatted with the default locale, so the text varies between
        // hosts.
        Date theDate = new Date(this.getProblemTimeStamp());
        output = output + "<Date>" + df.format(theDate);
        output = output + "</Date><Time>" + tf.format(theDate);
        output = output + "</Time>";

        // dump the analysis data
        AnalysisData myAD = this.getAnalysisData();
        output = output + "<AD><PS>";

        List myList;
        int j;
        LocalizableText myLT;
        Object[] vars;

        if (myAD != null) {
            myList = myAD.getProblemStatement();

            // dump out my problem statements
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "<S>" + myLT.getKey();
                vars = myLT.getSubstitutionData();
                if (vars != null) {
                    for (int k = 0; k < vars.length; k++) {
                        // Every substitution value must be a String; any other type makes this
                        // cast throw ClassCastException.
                        output = output + "<V>" + (String) vars[k] + "</V>";
                    }
                }
                output = output + "</S>";
            }
        }

        output = output + "</PS><CA>";
        if (myAD != null) {
            // dump out my corrective actions
            myList = myAD.getProblemCorrectiveAction();
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "<S>" + myLT.getKey();
                vars = myLT.getSubstitutionData();
                if (vars != null) {
                    for (int k = 0; k < vars.length; k++) {
                        // Same String-only rule as for problem statements.
                        output = output + "<V>" + (String) vars[k] + "</V>";
                    }
                }
                output = output + "</S>";

            }
        }

        output = output + "</CA><RI>";
        if (myAD != null) {
            // dump out my repair actions
            myList = myAD.getProblemRepairImpact();
            for (j = 0; j < myList.size(); j++) {
                myLT = (LocalizableText) (myList.get(j));
                output = output + "<S>" + myLT.getKey();
                vars = myLT.getSubstitutionData();
                if (vars != null) {
                    for (int k = 0; k < vars.length; k++) {
                        // Same String-only rule as for problem statements.
                        output = output + "<V>" + (String) vars[k] + "</V>";
                    }
                }
                output = output + "</S>";

            }
        }

        output = output + "</RI><SUM>";
        if (myAD != null) {
            // dump out the summary
            KeyValuePairing keySet = myAD.getSummary();
            if (keySet != null) {
                Iterator keyIterator = keySet.keyIterator();

                while (keyIterator.hasNext()) {
                    String myKey = (String) (keyIterator.next());
                    Object value = keySet.get(myKey);
                    // handle composed objects

                    if (value instanceof NonLocalizablePanelValue) {
                        // In the summary, only NonLocalizablePanelValue and CaptionValuePairing
                        // entries are written. Other types are omitted, tags included.
                        output = output + "<" + myKey + ">";
                        output = output + ((NonLocalizablePanelValue) value).getValue() + "</" + myKey + ">";
                    } else if (value instanceof CaptionValuePairing) {
                        output = output + "<" + myKey + ">";
                        // need to deal with the caption here
                        CaptionValuePairing myCVP = (CaptionValuePairing) value;
                        output = output + myCVP.getCaption().getKey();
                        PanelValue panelValue = myCVP.getValue();
                        if (panelValue instanceof NonLocalizablePanelValue) {
                            output = output + "<V>" + ((NonLocalizablePanelValue) panelValue).getValue() + "</V>";
                        }
                        output = output + "</" + myKey + ">";
                    }
                }
            }
        }
        output = output + "</SUM></AD>";

        // dump out the problem data
        output = output + "<PROBDATA>";
        ProblemData pdo = getProblemData();
        if (pdo != null) {
            Iterator keyIterator = pdo.keyIterator();

            while (keyIterator.hasNext()) {
                String myKey = (String) (keyIterator.next());
                Object value = pdo.get(myKey);
                // Every problem data key gets an opening tag, and each branch below closes it. The
                // NonLocalizablePanelValue check comes before the FRU key check.
                output = output + "<" + myKey + ">";
                if (value instanceof NonLocalizablePanelValue) {
                    output = output + ((NonLocalizablePanelValue) value).getValue() + "</" + myKey + ">";
                } else if (myKey.equals("pdc_FRUS")) {
                    // dump out the information of each FRU
                    List fruList = (List) value;
                    // Entries under pdc_FRUS must be CommonPaFru. Any other element fails this
                    // cast.
                    for (j = 0; j < fruList.size(); j++) {
                        CommonPaFru aFRU = (CommonPaFru) (fruList.get(j));
                        output = output + "<FRU>";
                        output = output + "<location>" + aFRU.getLocationList() + "</location>";
                        output = output + "<partnumber>" + aFRU.getPartNumber() + "</partnumber>";
                        output = output + "<serialnumber>" + aFRU.getSerialNumber() + "</serialnumber>";
                        output = output + "<percent>" + aFRU.getPercent() + "</percent>";
                        output = output + "<eclevel>" + aFRU.getECLevel() + "</eclevel>";
                        output = output + "</FRU>";

                    }
                    output = output + "</" + myKey + ">";
                } else if (value instanceof LocalizableText) {
                    myLT = (LocalizableText) value;
                    output = output + myLT.getKey();
                    vars = myLT.getSubstitutionData();
                    if (vars != null) {
                        for (int k = 0; k < vars.length; k++) {
                            // Same String-only rule as for problem statements.
                            output = output + "<VAR>" + (String) vars[k] + "</VAR>";
                        }
                    }
                    output = output + "</" + myKey + ">";

                } else {
                    // Everything else falls back to its toString form, with null written as
                    // "null".
                    output = output + value + "</" + myKey + ">";
                }

            }
        }

        // service history
        if (isProblemClosed()) {
            // This uses the same open/closed rule as isProblemClosed, so legacy problems depend on
            // their history states.
            output = output + "<STATE>CLOSED</STATE>";
        } else {
            output = output + "<STATE>OPEN</STATE>";
        }

        output = output + "</PROBDATA>";

        ServiceHistory sHist = getServiceHistory();

        if (sHist != null) {
            output = output + "<ServiceHistory>";

            List histList = sHist.getHistory();

            ListIterator listIterator = histList.listIterator();
            while (listIterator.hasNext()) {
                HistoryEntry entry = (HistoryEntry) (listIterator.next());
                output = output + "<State" + entry.getHistory() + ">";
                df = DateFormat.getDateInstance();
                tf = DateFormat.getTimeInstance();

                output = output + df.format(entry.getDate()) + ", ";
                output = output + tf.format(entry.getDate());
                output = output + "</State" + entry.getHistory() + ">";
            }

            output = output + "</ServiceHistory>";
        }

        output = output + "</PROB>";
        return output;
    }

    /**
     * Split the problem string into lines, breaking after the tag that
     * follows each "/".
     */
    public String formatProblemString(String inString) {
        int start = 0;
        int index1 = 0;
        int index2 = 0;
        String output = "";
        do {
            // Each piece runs from the current position to the first ">" after the next "/", so a
            // closing tag ends a line. For example, "<A>1</A><B>2</B>" becomes
            // "<A>1</A>\n<B>2</B>\n". Any text after the last such tag is not included in the
            // output.
            index1 = inString.indexOf("/", start);
            if (index1 != -1) {
                index2 = inString.indexOf(">", index1);
                String tmpString = inString.substring(start, index2 + 1);
                output = output + tmpString + "\n";
                start = index2 + 1;
            }
        } while (index1 != -1);

        return output;
    }

    /**
     * Set the context object for a problem
     * 
     * @param contextObject
     */
    public void setContextObject(Object contextObject) {
        // This is held only in memory and is not written by getPersistentData.
        this.contextObject = contextObject;
    }

    /**
     * Get the context object for a problem
     * 
     * @return Returns the context object set or null if one wasn't set
     */
    public Object getContextObject() {
        return contextObject;
    }

    /**
     * Returns a String of the CPS values associated with this problem.
     */
    public String toString() {
        // Refcode and extension are always printed, as "null" when unset. The refcode is the
        // truncated form. Secondary values appear only when set.
        StringBuffer problemSBuf = new StringBuffer(100);

        problemSBuf.append("Problem Class = ");
        problemSBuf.append(getClass() + "\n");

        problemSBuf.append("UUID = ");
        problemSBuf.append(getUniqueKey() + "\n");

        problemSBuf.append("Problem Number = ");
        problemSBuf.append(getProblemNumber() + "\n");

        problemSBuf.append("Sequence Number = ");
        problemSBuf.append(getSequenceNumber() + "\n");

        problemSBuf.append("Reporting Remote Machine System MTMS = ");
        if (getReportingRemoteMachineSystem() != null) {
            problemSBuf.append(getReportingRemoteMachineSystem().getMTMS() + "\n");
        } else {
            problemSBuf.append("not set\n");
        }

        problemSBuf.append("Primary Analyzing Console System MTMS = ");
        if (getPrimaryAnalyzingConsoleSystem() != null) {
            problemSBuf.append(getPrimaryAnalyzingConsoleSystem().getMTMS() + "\n");
        } else {
            problemSBuf.append("not set\n");
        }

        problemSBuf.append("Failing System MTMS = ");
        if (getFailingSystem() != null) {
            problemSBuf.append(getFailingSystem().getMTMS() + "\n");
        } else {
            problemSBuf.append("not set\n");
        }

        problemSBuf.append("Domain ID = ");
        if (getDomainId() != null) {
            problemSBuf.append(getDomainId() + "\n");
        } else {
            problemSBuf.append("not set\n");
        }

        problemSBuf.append("Refcode = ");
        problemSBuf.append(getRefcode() + "\n");

        problemSBuf.append("Extension = ");
        problemSBuf.append(getExtension() + "\n");

        String temp;
        if ((temp = getSecondaryRefcode()) != null) {
            problemSBuf.append("Secondary Refcode = ");
            problemSBuf.append(temp + "\n");
        }

        if ((temp = getSecondaryExtension()) != null) {
            problemSBuf.append("Secondary Extension = ");
            problemSBuf.append(temp + "\n");
        }

        return problemSBuf.toString();
    }

    /**
     * Gather the customer, service, RSF and FRU information for the problem.
     */
    protected void getAdditionalInfo() {
        // The order matters for the problem type default. Customer, service and RSF data are
        // gathered first; the type defaults to "1" only if nothing set it; FRUs are resolved last.
        Trace.trace(TRACE_MASKD, "--> getAdditionalInfo");

        // grab the customer info
        getCustomerInfo();

        // grab the service notification
        getServiceInfo();

        // grab the RSF data
        getRSFInfo();

        // default the problem type
        if (getProblemType() == null) {
            // A type set before open is kept.
            Trace.trace(TRACE_MASKD, "set the problem type to be 1");
            setProblemType("1");
        }

        // get the list of FRUs if we need to
        getFRUInfo();

    }

    /*********************************************************
     * This is just a method that sets up the customer contact information.
     *********************************************************/
    protected void getCustomerInfo() {
        // The customer info manager must return non-null data here, because both fields are read
        // from it without a check.
        CustomerInfoData custInfo = CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();

        setCustomerContact(custInfo.getAdminName());
        setCustomerPhone(custInfo.getAdminPhone());

        Trace.trace(TRACE_MASKD, "customer contact = " + getCustomerContact());
        Trace.trace(TRACE_MASKD, "customer phone = " + getCustomerPhone());

        return;

    }

    /*********************************************************
     * This is just a method that sets up the service information (phone
     * number).
     *********************************************************/
    protected void getServiceInfo() {
        RemoteServiceData rsd = RemoteServiceData.getRemoteServiceData();

        // Without remote service data, the service phone is left as it was, which may be null.
        if (rsd != null) {
            setServicePhone(rsd.getServiceNumber());
        }

        Trace.trace(TRACE_MASKD, "service phone = " + getServicePhoneNumber());

        return;

    }

    /*********************************************************
     * Method to get whether or not call home is enabled on the console RSF and
     * record it in the problem.
     *********************************************************/
    protected void getRSFInfo() {
        // When RSF is skipped, the problem is recorded as disabled rather than left unset. A
        // missing console RSF also records disabled.
        if (getSkipRSF() == false) {
            RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
            boolean RSFEnabled = false;

            // grab the RSF enable state
            if (rsf != null) {
                RSFEnabled = rsf.isCallHomeEnabled();
            }

            setRSFEnabled(RSFEnabled);
            Trace.trace(TRACE_MASKD, "RSF Enabled = " + isRSFEnabled());

        } else {
            Trace.trace(TRACE_MASKF, "skip the RSF data gathering");
            setRSFEnabled(false);

        }

    }

    /**
     * Resolve the FRU list for the problem and add it, if requested.
     */
    protected void getFRUInfo() {
        // FRUs are resolved only when requested. Any resolver failure is logged and leaves the
        // part list unchanged rather than failing open.
        if (isResolveFruList()) {
            try {
                Trace.trace(TRACE_MASKD, "get the fru list");
                HmcFruResolver sctm = new HmcFruResolver();
                HmcFruList frulist = (HmcFruList) sctm.resolve(getCommonFruListKey());
                Trace.trace(TRACE_MASKD, "add the fru list");
                // The resolved units are appended one by one through addPart, so any existing
                // parts are kept.
                this.addFruList(frulist);
            } catch (Exception exc) {
                Trace.trace(TRACE_MASKD, "got an exception resolving frus");
                Trace.trace(TRACE_MASKD, exc);
                CommonPaLogger.logIt(CommonPaLogger.ERRID_1004, 0, exc, true);
            }

        }

    }

    // Accessors
    
    public PASystem getReportingRemoteMachineSystem() {
        return reportingRemoteMachineSystem;
    }

    
    public void setReportingRemoteMachineSystem(PASystem system) {
        reportingRemoteMachineSystem = system;
    }

    
    public PASystem getPrimaryAnalyzingConsoleSystem() {
        return primaryAnalyzingConsoleSystem;
    }

    
    public void setPrimaryAnalyzingConsoleSystem(PASystem system) {
        primaryAnalyzingConsoleSystem = system;
    }

    
    public PASystem getFailingSystem() {
        return failingSystem;
    }

    
    public void setFailingSystem(PASystem system) {
        failingSystem = system;
    }

    /**
     * Get the count of any duplicate problem IDs that have also been
     * reported.
     * 
     * @return the number of duplicate problem IDs, zero if none
     */
    public int getDuplicateCount() {
        // The count is the list size; entries are not checked for uniqueness.
        List fileList = (List) getProblemData().get("pdc_DUP_PROB_ID");

        if (fileList != null) {
            return fileList.size();
        } else {
            return 0;
        }
    }

    /**
     * Get any duplicate problem IDs for this problem
     * 
     * @return array of duplicate problem IDs, empty if there were no duplicate
     *         problems reported
     */
    public String[] getDuplicateProblemIds() {
        String[] returnArray = new String[0];
        List fileList = (List) getProblemData().get("pdc_DUP_PROB_ID");

        if (fileList != null) {
            // Every element of the stored list must be a String. toArray into a String[] throws
            // ArrayStoreException on any other type. A problem with no list returns an empty
            // array, never null.
            returnArray = (String[]) fileList.toArray(new String[0]);
        }

        return returnArray;
    }

    /**
     * Add a problem ID if it was resolved from another problem (PMH duplicate)
     * 
     * @param uuId the CPS uuId of the original problem that was resolved
     */
    public void addDuplicateProblemId(String uuId) {
        // get the current List and add the new entry
        List fileList = (List) getProblemData().get("pdc_DUP_PROB_ID");

        // Duplicate IDs are not filtered. The same ID added twice is counted twice.
        if (fileList != null) {
            fileList.add(uuId);
        } else {
            // Create a new list and add to the problem
            fileList = new XMLEncodeableArrayList("Duplicate Problem ID List");
            fileList.add(uuId);
            getProblemData().add("pdc_DUP_PROB_ID", fileList);
        }

    }

    /**
     * Set the serviceable event creation Timestamp
     * 
     * @param ts long time stamp
     */
    public void setServiceableEventCreationTimestamp(long ts) {
        // Stored as text, not as a Long, so the getter parses it back. For example, 1500 is kept
        // as "1500".
        getProblemData().add("pdc_CREATION_TIME", "" + ts);
    }

    /**
     * Get the serviceable event creation Timestamp
     * 
     * @return long time stamp, the problem time stamp if not set
     */
    public long getServiceableEventCreationTimestamp() {
        // Timestamps are stored as decimal strings, for example 1500 becomes "1500". When unset,
        // the problem's own timestamp is used instead.
        String ts = (String) getProblemData().get("pdc_CREATION_TIME");
        if (ts == null) {
            return getProblemTimeStamp();
        } else {
            // A value stored through the String setter must be a plain decimal long, or parseLong
            // throws NumberFormatException to the caller.
            return Long.parseLong(ts);
        }
    }

    /**
     * Set the first reported Timestamp
     * 
     * @param ts String timestamp
     */
    public void setFirstReportedTimestamp(String ts) {
        getProblemData().add("pdc_FIRST_REPORTED_TIME", ts);
    }

    /**
     * Set the first reported Timestamp
     * 
     * @param ts long time stamp
     */
    public void setFirstReportedTimestamp(long ts) {
        getProblemData().add("pdc_FIRST_REPORTED_TIME", "" + ts);
    }

    /**
     * Get the first reported Timestamp
     * 
     * @return long time stamp
     */
    public long getFirstReportedTimestamp() {
        // Same storage rule as the creation time: decimal text, with the problem timestamp used
        // when unset.
        String ts = (String) getProblemData().get("pdc_FIRST_REPORTED_TIME");
        if (ts == null) {
            return getProblemTimeStamp();
        } else {
            // The String overload of the setter stores its argument unchanged, so it must parse as
            // a long here.
            return Long.parseLong(ts);
        }
    }

    /**
     * Set the last reported Timestamp
     * 
     * @param ts String timestamp representation
     */
    public void setLastReportedTimestamp(String ts) {
        getProblemData().add("pdc_LAST_REPORTED_TIME", ts);
    }

    /**
     * Set the last reported Timestamp
     * 
     * @param ts long time stamp
     */
    public void setLastReportedTimestamp(long ts) {
        getProblemData().add("pdc_LAST_REPORTED_TIME", "" + ts);
    }

    /**
     * Get the last reported Timestamp
     * 
     * @return long time stamp
     */
    public long getLastReportedTimestamp() {
        // Same storage rule as the creation time: decimal text, with the problem timestamp used
        // when unset.
        String ts = (String) getProblemData().get("pdc_LAST_REPORTED_TIME");
        if (ts == null) {
            return getProblemTimeStamp();
        } else {
            // The String overload of the setter stores its argument unchanged, so it must parse as
            // a long here.
            return Long.parseLong(ts);
        }
    }

    /**
     * Used to determine whether or not a problem was initiated from a manual
     * request.
     * 
     * @return true if a manual request, false if not
     */
    public boolean isManuallyInitiated() {
        // Unset means false.
        Boolean value = (Boolean) getProblemData().get("pdc_MANUAL_CREATE");

        if (value != null) {
            return value.booleanValue();
        } else {
            Trace.trace(TRACE_MASKD, "value not set return true");
            return false;
        }
    }

    /**
     * Used to set whether or not a problem was initiated from a manual
     * request.
     * 
     * @param manual was it manually initiated
     */
    public void setManuallyInitiated(boolean manual) {
        getProblemData().add("pdc_MANUAL_CREATE", new Boolean(manual));
    }

    /**
     * Replace the primary analyzing console system with a local copy of it.
     */
    public void localize() {
        // Only type, model, serial and system name are copied into a new RemoteConsoleSystem.
        // After this the problem no longer holds the original system object, and any other fields
        // of it are not carried over.
        PASystem remoteCSRef = this.getPrimaryAnalyzingConsoleSystem();
        if (remoteCSRef != null) {
            RemoteConsoleSystem localRCSRef = new RemoteConsoleSystem();

            localRCSRef.setMachineType(remoteCSRef.getMachineType());
            localRCSRef.setMachineModel(remoteCSRef.getMachineModel());
            localRCSRef.setMachineSerial(remoteCSRef.getMachineSerial());
            localRCSRef.setSystemName(remoteCSRef.getSystemName());

            // Any link made by linkCPRemoteSystems is not affected, because only the primary
            // analyzing console system is replaced here.
            this.setPrimaryAnalyzingConsoleSystem(localRCSRef);
        }
    }

    /**
     * Method to add a CE comment for a problem
     * 
     * @param ceName
     * @param ceComment
     */
    public void addCeComments(String ceName, String ceComment) {
        // add a new comment to the list
        List ceCommentList = (List) getProblemData().get("pdc_CE_COMMENT_LIST");

        if (ceCommentList != null) {
            ceCommentList.add(new CeComment(ceName, ceComment));
        } else {
            ceCommentList = new XMLEncodeableArrayList("CE Comment List");
            ceCommentList.add(new CeComment(ceName, ceComment));
            getProblemData().add("pdc_CE_COMMENT_LIST", ceCommentList);
        }
    }

    /**
     * Get a list of all of the CE comments associated with this problem (if
     * there are any.)
     * 
     * @return list of type CeComment
     */
    public XMLEncodeableArrayList getCeComments() {
        return (XMLEncodeableArrayList) getProblemData().get("pdc_CE_COMMENT_LIST");
    }

    /**
     * Set the CE serviceable event text into problem data
     * 
     * @param svcEventText the serviceable event text
     */
    public void setServiceableEventText(String svcEventText) {
        getProblemData().add("pdc_SVC_EVENT_TEXT", svcEventText);
    }

    /**
     * Retrieve the CE serviceable event text from problem data
     * 
     * @return null if the serviceable event text was not set
     */
    public String getServiceableEventText() {
        return (String) getProblemData().get("pdc_SVC_EVENT_TEXT");
    }

    public void setSecondaryReportingSystem(PASystem system) {
        secondaryReportingSystem = system;
    }

    /**
     * @return Returns the secondaryReportingSystem.
     */
    public PASystem getSecondaryReportingSystem() {
        return secondaryReportingSystem;
    }

    public static void main(String aStringArray[]) {
        // set an initial problem object as a test
        Log aLog = new Log((byte) 0xaa, (byte) 0x23, (short) 1, null, null, null, null, null);
        CommonDataEvent anEvent = new CommonDataEvent(new Object());
        anEvent.setData(aLog);

        CommonProblem aProblem = new CommonProblem();

        aProblem.setPrimaryDataEvent(anEvent);
        aProblem.setRefcode("refcode");
        aProblem.setExtension("extension");

        // now, build a key
        ConsoleFEDCKey aKey = (ConsoleFEDCKey) (aProblem.getFEDCKey());

        // With a log class of (byte) 0xaa and a type of 0x23, the built key carries "aa" and "23".
        // The refcode "refcode" is 7 characters, so it is kept whole.
        Trace.trace(TRACE_MASKD, "the location is" + aKey.getLocation());
        Trace.trace(TRACE_MASKD, "the log class is" + aKey.getLogClass());

        System.out.println("key.location is" + aKey.getLocation());
        System.out.println("key.logclass is" + aKey.getLogClass());
        System.out.println("done");

    }

}
