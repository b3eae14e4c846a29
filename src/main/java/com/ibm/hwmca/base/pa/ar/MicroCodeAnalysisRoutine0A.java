/*
 * Turns a microcode data event into a problem report, or into a posted critical problem. analyze
 * reads the host type from a SIM field and builds a problem. It then builds a refcode and an
 * extension from the event's log, and copies the log class, type, error id, reason, time and
 * summary bytes into instance fields. isEventCritical, the transmit helper and the panel helper
 * then read those fields through the getters, so the copy must come first. A critical event
 * becomes a posted CriticalProblem and analyze returns. Any other event gets service text and
 * transmit and skip flags, and is reported as an incident with a level 2 secondary event attached.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.event.MicroCodeDataEvent0A;
import com.ibm.hwmca.base.pa.event.MicroCodeLevel20a0b;
import com.ibm.hwmca.base.pa.incident.HmcIncident;
import com.ibm.hwmca.base.pa.problem.FailingSystemProblemFilter;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.problem.DuplicateRefcodeProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.TimeProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.CriticalProblem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Event data passes between the methods through the instance fields below, and each analyze call
 * overwrites them. Two calls running at once on one instance would therefore mix their values.
 */
public class MicroCodeAnalysisRoutine0A extends CommonDataAnalysisRoutine
        implements ProblemAnalysisEventListener {
    
    private static final String TRACE_MASKT = "XPAMAART";
    private static final String TRACE_MASKF = "XPAMAARF";

    private static final String TRACE_MASKD = "XPAMAARD";
    /**
     * Set by isEventCritical for each event; when true, analyze posts a CriticalProblem and
     * reports no incident.
     */
    private boolean criticalProblem = false;
    /**
     * Set by isEventCritical only for types 0x35, 0x3D and 0x7D with particular error ids; when
     * true, the non-critical path calls handleRunSeIml.
     */
    private boolean runSeIML = false;
    /**
     * When true, the non-critical path calls handleRunSeDump; isEventCritical leaves this flag as
     * it is.
     */
    private boolean runSeDump = false;
    /**
     * Starts at 0x0A and is replaced by the log class each time analyze runs.
     */
    private byte eventClass = 0x0A;
    private short errorId = 0;
    private short errorReason = 0;
    private byte eventType = 0;
    /**
     * Summary block bytes of the current log; isEventCritical reads part of them for type 0x67.
     */
    private byte[] logData = null;
    private Date eventTime = null;
    public static final byte EVENT_FROM_C_CODE = 0x0A;

    private Calendar currentCalendar = Calendar.getInstance();

    private int compRc = 0;
    
    /**
     * Starts true and changes only when the SIM read returns a recognised value, so a failed or
     * unrecognised read keeps the setting from the previous event.
     */
    private boolean isHMC = true;
    
    /**
     * Incident of the event being analysed; handleRunSeIml takes its problem as the one to match
     * duplicates against.
     */
    private CommonServiceIncident incident = null;
    /**
     * <p>
     * MicroCodeAnalysisRoutine default constructor
     * </p>
     *
     */
    public MicroCodeAnalysisRoutine0A() {
        super();
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }

    /**
     * <p>
     * This entry point services the ProblemAnalysisEvent with event type 0A.
     * </p>
     *
     * @param event The ProblemAnalysisEvent we are to look at.
     */
    public void analyze(ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKD, "--> analyze()");
        
        try
        {
            // Determine the type of host (HMC or SE)
             byte[] bHMCType = SimServer.getSimServer().readSim(5);
            // A null read skips the switch and leaves isHMC unchanged.
            if(bHMCType != null)
            {
                // Values 1 and 3 clear isHMC, and 2 and 4 set it; any other first byte leaves it
                // as it was.
                switch (bHMCType[0]) {
                case 1:
                    isHMC = false;
                    break;
                case 2:
                    isHMC = true;
                    break;
                case 3:
                    isHMC = false;
                    break;
                case 4:
                    isHMC = true;
                    break;
                }
            }
        }
        catch (HException e) {
            //Issue with reading SIM field
            Trace.trace(TRACE_MASKF, "Exception reading XCPC_STATUS SIM field");
            // A failed read is only traced, and analysis goes on with the current isHMC value.
            Trace.trace(TRACE_MASKF, e);
        }
        
        // The cast requires a MicroCodeDataEvent0A; any other event type throws ClassCastException
        // here.
        MicroCodeDataEvent0A ourEvent = (MicroCodeDataEvent0A) event;

        Trace.trace(TRACE_MASKD, "Create a problem");
        CommonProblem aProblem = null;
        try {
            aProblem = instantiateProblem(ourEvent);
        }
        catch (Exception e) {
            // If the problem cannot be built, the failure text is written to the log and the event
            // is dropped without an incident.
            Trace.trace(TRACE_MASKT, "<-- analyze: couldn't create problem: " + e);
            Log theLog = new Log((byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null);
            String dataString = "couldn't create problem: " + e;
            theLog.add((byte) 3, dataString);
            theLog.log();
            return;
        }
        HmcIncident anIncident = new HmcIncident();
        // Stored before any helper runs, because handleRunSeIml reads this incident's problem
        // through getIncident.
        setIncident(anIncident);
        anIncident.setProblem(aProblem);
        Trace.trace(TRACE_MASKD, "Time of the incident = " + anIncident.getTimestamp().getTime());

        Trace.trace(TRACE_MASKD, "Add some stuff to the problem");
        // These three statements are added for every event; on the non-critical path
        // handlePanelInformation appends more after them.
        aProblem.addProblemStatement(new BaseMessageText("XPA1641"));
        aProblem.addCorrectiveActionStatement(new BaseMessageText("XPA3027"));
        aProblem.addRepairImpactStatement(new BaseMessageText("XPA9990"));
        Trace.trace(TRACE_MASKD, "Added BaseMessage to problem");

        Log dataLog = (Log) ourEvent.getData();
        if (dataLog == null) {
            Trace.trace(TRACE_MASKD, "dataLog = null");
        }
        else {
            Trace.trace(TRACE_MASKD, "dataLog was not null");
        }
        
        String byteOne = null;
        // A log class of 0x0A is written as a0 instead of going through toHex, so such events get
        // refcodes that start with A0 after the upper-casing below.
        if (dataLog.getLogClass() == (byte)0x0A)
        {
            byteOne = "a0";
        }
        else
        {
            byteOne = HexString.toHex(dataLog.getLogClass(), true);
        }

        Trace.trace(TRACE_MASKD, "About to retrieve the Summar_BLOCK_ID");
        // The block selected by (byte)-16 supplies the bytes later kept in logData; this local
        // hides the field of the same name until setLogData stores it.
        byte[] logData = ((byte[]) (dataLog.getLogBlock((byte) -16).getData()));
        Trace.trace(TRACE_MASKD, "logData Retrieved "
                + logData.toString());

        // The refcode joins the class text, the log type in hex and the error id in hex.
        // Upper-casing matters because handlePanelInformation compares it with A03A0130 using
        // equals, which is case-sensitive.
        String refcode = byteOne
                + HexString.toHex(dataLog.getLogType(), true) + HexString.toHex(ourEvent.getErrorId(), true);
        refcode = refcode.toUpperCase();
        Trace.trace(TRACE_MASKD, "refcode to be set is =(" + refcode + ")");
        // These values must be stored before isEventCritical and setProblemTransmitFlag run,
        // because both read them through the getters and not from the event.
        setEventClass(dataLog.getLogClass());
        setLogData(logData);
        setEventType(dataLog.getLogType());
        setErrorId(ourEvent.getErrorId());
        setErrorReason(ourEvent.getErrorReason());
        setEventTime(dataLog.getTimestamp());

        // The extension is four zeros followed by the error reason in hex, upper-cased like the
        // refcode.
        String extension = ("0000")
        		+ HexString.toHex(getErrorReason(), true);
        extension = extension.toUpperCase();
        Trace.trace(TRACE_MASKD, "refcode to be set is =(" + refcode + ")");
        Trace.trace(TRACE_MASKD, "dataLog.getLogClass() =(" + dataLog.getLogClass() + ")");
        Trace.trace(TRACE_MASKD, "dataLog.getLogType() =(" + dataLog.getLogType() + ")");
        Trace.trace(TRACE_MASKD, "extension to be set is =(" + extension + ")");
        Trace.trace(TRACE_MASKD, "errorId =(" + getErrorId() + ")");
        Trace.trace(TRACE_MASKD, "errorReason =(" + getErrorReason() + ")");
        Trace.trace(TRACE_MASKD, "errorType =(" + getEventType() + ")");

        // These two comparisons only feed trace lines and do not change the problem.
        boolean temp = getEventType() == 0x2F;
        Trace.trace(TRACE_MASKD, "errorType = FrameworkLogType.VPDMGR(" + temp + ")");
        temp = getErrorId() == 0x202;
        Trace.trace(TRACE_MASKD, "getErrorId() == 0x0202(" + temp + ")");

        aProblem.setRefcode(refcode);
        aProblem.setExtension(extension);
        // The delayed flag is set only when the event carries this metadata entry; otherwise the
        // problem keeps its own default.
        Boolean delayed = (Boolean) ourEvent.getMetaData().getMeta("pdc_DELAYED_LOG");
        if (delayed != null) {
            aProblem.setDelayed(delayed.booleanValue());
        }
        // Sets criticalProblem and runSeIML from the fields stored above, replacing any values
        // left from the previous event.
        isEventCritical();

        // The critical branch returns before reporting, so a critical event gets no incident
        // report, no transmit decision and no panel text here.
        if (isCriticalProblem()) {
            Trace.trace(TRACE_MASKD, "Event is Critical " + getEventType());
            handleCriticalProblem(aProblem, dataLog);
            return;
        }
        else {
            Trace.trace(TRACE_MASKD, "Event is Non Critical " + getEventType());
            aProblem.setProblemType("2");
            aProblem.setCategory(1);
            aProblem.setDescription(1641);
            aProblem.setService("Y");

            if (isRunSeIML()) {
                // The original event is cast to CommonServiceEvent to get the failing system,
                // whose recent problems are then checked.
                handleRunSeIml(((CommonServiceEvent) event).getSystem());
            }
            if (isRunSeDump()) {
                handleRunSeDump();
            }
            
            // For example, a mask of 3 sets both skip flags, while a mask of 4 sets neither, since
            // only the lowest two bits are tested.
            long unavailable = ourEvent.getUnavailableServices();
            // If VPD Service is UnAvailable
            if ((unavailable & 1L) != 0) {
                aProblem.setSkipVPD(true);
            }
            // If RSF Service is UnAvailable.
            if ((unavailable & 2L) != 0) {
                aProblem.setSkipRSF(true);
            }

            anIncident.setPriority(40);

            setProblemTransmitFlag(aProblem);
            // Appends message text that depends on the refcode and on isHMC, after the three
            // statements added earlier.
            handlePanelInformation(anIncident, aProblem, dataLog);

            // Attach the level 2 secondary event to the incident
            MicroCodeLevel20a0b ml2 = new MicroCodeLevel20a0b(
                    ourEvent.getSource());
            // The secondary event is built from the primary event's source and given its data, so
            // it refers to the same log.
            ml2.setData(ourEvent.getData());
            anIncident.setSecondaryEvent(ml2);
            anIncident.addAssociateFile(ourEvent.getAssociatedFileList());
            ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(
                                                                        ConsoleAnalysisDomain.CAD_DOMAINID);
            // The incident is reported with the console domain's initial timeout event and
            // microcode wait value; the domain is looked up again for every event.
            reportIncident(ourEvent, anIncident, cad.getInitialTimeoutEvent(this),
                                                   cad.getMicrocodeWait());
        }
        Trace.trace(TRACE_MASKD, "<-- analyze()");
        return;
    }

    /**
     * Decides from eventType and errorId, and from errorReason for type 0x7D, whether the event is
     * critical and whether runSeIML is set.
     */
    private void isEventCritical() {
        short usrerrorid = 0;
        short usrerrorreason = 0;
        int switchType = 0;
        // Both flags are cleared first and then set here from the current event, so a flag set
        // for one event does not carry over to the next event this instance handles.
        setCriticalProblem(false);
        setRunSeIML(false);
        switch (getEventType()) {
        // Type 0x0A is critical for every error id.
        case 0x0A:
            setCriticalProblem(true);
            break;
        case 0x2F:
            // Type 0x2F is critical only for the error ids listed. For example, 0x202 matches,
            // while 0x204 leaves the flag false.
            if ((getErrorId() == 0x200) || (getErrorId() == 0x201)
                    || (getErrorId() == 0x202) || (getErrorId() == 0x203)
                    || (getErrorId() == 0x207) || (getErrorId() == 0x20C)
                    || (getErrorId() == 0x222) || (getErrorId() == 0x223)
                    || (getErrorId() == 0x224) || (getErrorId() == 0x225)
                    || (getErrorId() == 0x226) || (getErrorId() == 0x227)
                    || (getErrorId() == 0x22B) || (getErrorId() == 0x22C)
                    || (getErrorId() == 0x22D) || (getErrorId() == 0x22E)
                    || (getErrorId() == 0x22F) || (getErrorId() == 0x230)
                    || (getErrorId() == 0x231) || (getErrorId() == 0x232)
                    || (getErrorId() == 0x233) || (getErrorId() == 0x235)
                    || (getErrorId() == 0x236) || (getErrorId() == 0x237)
                    || (getErrorId() == 0x238) || (getErrorId() == 0x239)
                    || (getErrorId() == 0x23C) || (getErrorId() == 0x23D)
                    || (getErrorId() == 0x23E) || (getErrorId() == 0x23F)
                    || (getErrorId() == 0x240) || (getErrorId() == 0x241)
                    || (getErrorId() == 0x242) || (getErrorId() == 0x243)
                    || (getErrorId() == 0x244) || (getErrorId() == 0x249)
                    || (getErrorId() == 0x24A) || (getErrorId() == 0x24B)
                    || (getErrorId() == 0x600) || (getErrorId() == 0x700)) {
                setCriticalProblem(true);
            }
            break;
        // Types 0x35 and 0x3D each request an SE IML for a single error id, and never mark the
        // event critical.
        case 0x35:
            if (getErrorId() == 0x22E) {
                setRunSeIML(true);
            }
            break;
        case 0x3D:
            if (getErrorId() == 0x40C) {
                setRunSeIML(true);
            }
            break;
        case 0x67:
            // The comparison reads 18 bytes starting at offset 14 of logData only when the error
            // id is 3, so that case needs at least 32 summary bytes.
            if ((getErrorId() == 0x0003)
                    && (new String(getLogData(), 14, 18)).equals("IQYP")) {
            }
            setCriticalProblem(true);
            break;
        case 0x7D:
            // errorId is a signed short, so 0xC012 is cast to short (-16366) before the
            // comparison; without the cast the int 49170 could never equal a short. 0x0280 fits in
            // a short and needs no cast.
            if (getErrorId() == (short) 0xC012 && getErrorReason() == 0x0280) {
                setRunSeIML(true);
            }
            break;
        default:
            setCriticalProblem(false);
        }
    }

    /**
     * @return the compRc
     */
    public int getCompRc() {
        return compRc;
    }

    /**
     * @return the currentCalendar
     */
    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    /**
     * @return the errorId
     */
    public short getErrorId() {
        return errorId;
    }

    /**
     * @return the errorReason
     */
    public short getErrorReason() {
        return errorReason;
    }

    /**
     * @return the eventClass
     */
    public byte getEventClass() {
        return eventClass;
    }

    /**
     * @return the eventTime
     */
    public Date getEventTime() {
        return eventTime;
    }

    /**
     * @return the eventType
     */
    public byte getEventType() {
        return eventType;
    }

    /**
     * @return the logData
     */
    public byte[] getLogData() {
        return logData;
    }

    /**
     * @return the criticalProblem
     */
    public boolean isCriticalProblem() {
        return criticalProblem;
    }

    /**
     * @return the runSeDump
     */
    public boolean isRunSeDump() {
        return runSeDump;
    }

    /**
     * @return the runSeIML
     */
    public boolean isRunSeIML() {
        return runSeIML;
    }

    /**
     * @param compRc the compRc to set
     */
    public void setCompRc(int compRc) {
        this.compRc = compRc;
    }

    /**
     * @param criticalProblem the criticalProblem to set
     */
    public void setCriticalProblem(boolean criticalProblem) {
        this.criticalProblem = criticalProblem;
    }

    /**
     * @param currentCalendar the currentCalendar to set
     */
    public void setCurrentCalendar(Calendar currentCalendar) {
        this.currentCalendar = currentCalendar;
    }

    /**
     * @param errorId the errorId to set
     */
    public void setErrorId(short errorId) {
        this.errorId = errorId;
    }

    /**
     * @param errorReason the errorReason to set
     */
    public void setErrorReason(short errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * @param eventClass the eventClass to set
     */
    public void setEventClass(byte eventClass) {
        this.eventClass = eventClass;
    }

    /**
     * @param eventTime the eventTime to set
     */
    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * @param eventType the eventType to set
     */
    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    /**
     * @param logData the logData to set
     */
    public void setLogData(byte[] logData) {
        this.logData = logData;
    }

    /**
     * @param runSeDump the runSeDump to set
     */
    public void setRunSeDump(boolean runSeDump) {
        this.runSeDump = runSeDump;
    }

    /**
     * @param runSeIML the runSeIML to set
     */
    public void setRunSeIML(boolean runSeIML) {
        this.runSeIML = runSeIML;
    }

    /**
     * Builds a CriticalProblem from the problem's refcode, extension and primary data event, then
     * posts it; the CommonProblem itself is not reported.
     */
    private void handleCriticalProblem(CommonProblem aProblem, Log logData) {

        Trace.trace(TRACE_MASKD, ": Critical ff = " + getEventType());
        Trace.trace(TRACE_MASKD, ": usrerrorid = " + getErrorId());
        Trace.trace(TRACE_MASKD, ": usrerrorreason " + getErrorReason());
        CriticalProblem cp = new CriticalProblem(aProblem.getRefcode(), aProblem.getExtension());
        cp.setPrimaryDataEvent(aProblem.getPrimaryDataEvent());
        cp.postIt();
        return;
    }
    
    /**
     * Returns true only when xsimRead reports 1, after tracing the SIM error.
     */
    private boolean doXP330AReadSimErr()
    {
        if(xsimRead(0, 0, 0)==1)
        {
            Trace.trace(TRACE_MASKD, ": STATIS SE/MC SIM ERROR");
            Trace.trace(TRACE_MASKD, ": XP33_0A READ_SEM_ERR_1 RC= 0");
            Trace.trace(TRACE_MASKT, ": <-MicroCodeAnalysis Return after SIM ERR 1");
            return true;
        }
        else
            return false;
    }
    
    private int xsimRead(int who, int what, int where)
    {
        //Stubbed, always reports success
        return 0;
    }
    
    /**
     * Acts only when isHMC is false and runSeIML is set. It clears runSeIML when the service-mode
     * value is non-zero, so an SE in service mode is not rebooted.
     */
    private void reallyReboot() {

        Trace.trace(TRACE_MASKD, ": in Really Reboot determination routine");
        if ((!isHMC) && (isRunSeIML())) {
            int serv_mode = 0;  // stubbed in common variable to pass in SIM read fn
                    
            if(xsimRead(0, serv_mode, getCompRc())==1)
            {
                Trace.trace(TRACE_MASKD, ": SERVICE STATE SIM ERROR");
                Trace.trace(TRACE_MASKD, ": XP33_0A_READ_SIM_ERR_0 comp_rc = " + getCompRc());
                Trace.trace(TRACE_MASKT, ": <- xp33_0a");
            }
            Trace.trace(TRACE_MASKF, ": SIM_SERVICE_MODE = " + serv_mode);
            if (serv_mode != 0)
            {
                Trace.trace(TRACE_MASKT, ": SE is in Service Mode, Do not reboot.");
                setRunSeIML(false);
            }
        }
        return;
    }

    /**
     * Counts problems of the same failing system, inside the TimeProblemFilter window of 120000,
     * that share this incident's refcode. For example, one earlier match gives a count of 1, below
     * 2, so the reboot trace is written; two or more matches fall through with no action.
     */
    private void handleRunSeIml(PASystem system) {

        List systemProblems = null;
        ArrayList systemProblemsWithIn20 = new ArrayList();
        ArrayList duplicateErrors = new ArrayList();

        // If the manager or the filter throws, systemProblems stays null and both lists stay
        // empty. The count of 0 then leads to the reboot signal.
        try {
            ProblemManager myProblemManager = ProblemManager.getProblemManager();
            systemProblems = myProblemManager.filter(new FailingSystemProblemFilter(system));
        }
        catch (Exception e) {
            // do nothing
        }

        // get the problems of this system within the time window
        if (systemProblems != null) {
            TimeProblemFilter timeFilter = new TimeProblemFilter(120000L);
            timeFilter.filter(systemProblemsWithIn20, systemProblems);
            // find any of those problems that have the same refcode as ours
            if (systemProblemsWithIn20.size() > 0) {
                // Relies on the incident that analyze set, whose problem supplies the refcode that
                // duplicates are matched against.
                DuplicateRefcodeProblemFilter drpf =
                        new DuplicateRefcodeProblemFilter(getIncident().getProblem());
                drpf.filter(duplicateErrors, systemProblemsWithIn20);
            }
        }
        // fewer than 2 duplicates found: signal for a reboot
        if (duplicateErrors != null && duplicateErrors.size() < 2) { 
            Trace.trace(TRACE_MASKD,
                    ": XP33_0A_XLOG_RET_ERR comp_rc should signal for a reboot");
            Trace.trace(TRACE_MASKD, ": pastErrors count  = "
                    + duplicateErrors.size());
            Trace.trace(TRACE_MASKT, ": <- xp33_0a");
            return;
        }

    }

    /**
     * Only traces the event's type, error id and reason.
     */
    private void handleRunSeDump() {

        Trace.trace(TRACE_MASKD, ": OS2 Dump Refcode: ff = " + getEventType());
        Trace.trace(TRACE_MASKD, ": usrerrorid = " + getErrorId());
        Trace.trace(TRACE_MASKD, ": usrerrorreason = " + getErrorReason());
    }

    /**
     * Types A5, A6, BC and 77 are never transmitted. Types 0x31 and 0x5C are withheld only for
     * error ids 0x400 to 0x4FF, so 0x4FF is withheld and 0x500 is sent. Every other type is
     * transmitted.
     */
    private void setProblemTransmitFlag(CommonProblem aProblem) {

        // Determine Transmit problem/incident.
        Trace.trace(TRACE_MASKD, "setProblemTransmitFlag()-->");
        switch (getEventType()) {
        // These labels need a byte cast because eventType is a signed byte, and 0xA5, 0xA6 and
        // 0xBC are above 0x7F.
        case (byte) 0xA5:
        case (byte) 0xA6:
        case (byte) 0xBC:
        case 0x77:
            Trace.trace(TRACE_MASKD, ": Do not transmit.");
            aProblem.setTransmit(false);
            break;

        case 0x31:
        case 0x5C:
            // errorId is signed, so ids of 0x8000 and above are negative, fall below 0x400 and are
            // transmitted.
            if (getErrorId() >= 0x400
                    && getErrorId() < 0x500) {
                Trace.trace(TRACE_MASKD, ": Do not transmit.");
                aProblem.setTransmit(false);
            }
            else {
                Trace.trace(TRACE_MASKD, ": Transmit.");
                aProblem.setTransmit(true);
            }
            break;

        default:
        	aProblem.setTransmit(true);
            break;
        }
        Trace.trace(TRACE_MASKD, "<--setProblemTransmitFlag()");
    }

    /**
     * Reaches the No alert generated trace for types A5, A6 and 77, and for 0x31 or 0x5C with
     * error ids 0x400 to 0x4FF. Every other case returns without tracing. Unlike
     * setProblemTransmitFlag, 0xBC is not in the first group.
     */
    private void setAlertData(CommonProblem aProblem) {

        switch (getEventType()) {
        case (byte) 0xA5:
        case (byte) 0xA6:
        case 0x77:
            break;

        case 0x31:
        case 0x5C:
            if (getErrorId() < 0x400
                    || getErrorId() >= 0x500) {
                return;
            }
            break;

        default:
            return;
        }

        Trace.trace(TRACE_MASKD, ": No alert generated.");
    }

    private void handlePanelInformation(CommonServiceIncident anIncident,
                                        CommonProblem aProblem, Log dataLog) {
        Trace.trace(TRACE_MASKD, "handlePanelInformation()-->");

        // Message statements depend on the refcode and on the host type
        if (aProblem.getRefcode().equals("A03A0130")) {
            aProblem.addProblemStatement(new BaseMessageText("XPA2300"));
            aProblem.addCorrectiveActionStatement(new BaseMessageText("XPA2900"));
            aProblem.addRepairImpactStatement(new BaseMessageText("XPA2330"));
        }
        else {
            if (!isHMC) {
                aProblem.addProblemStatement(new BaseMessageText("XPA2911"));
                aProblem.addRepairImpactStatement(new BaseMessageText("XPA2031"));
            }
            else {
                aProblem.addProblemStatement(new BaseMessageText("XPA2910"));
                aProblem.addRepairImpactStatement(new BaseMessageText("XPA2030"));
            }
            aProblem.addCorrectiveActionStatement(new BaseMessageText("XPA2900"));
        }

        Trace.trace(TRACE_MASKD, "handlePanelInformation()-->");
        return;
    }
    
    
	/**
	 * @return the incident
	 */
	public CommonServiceIncident getIncident() {
		return incident;
	}

	/**
	 * @param incident the incident to set
	 */
	public void setIncident(CommonServiceIncident incident) {
		this.incident = incident;
	}

    

}
