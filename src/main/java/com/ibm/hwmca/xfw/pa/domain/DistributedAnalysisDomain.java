/*
 * Decides which console is primary for one distributed problem-analysis domain, and passes problem
 * actions on to that primary. Consoles that accept this domain's message id become participants.
 * They are tracked from message-service events, and remote machine add or remove events go to
 * subclass hooks. In a synchronization round the console asks the lock holder, or else every peer,
 * PART_DAD_WHOS_PRIME. Replies are collected in synchDataMap under synchDataLock until a timer
 * fires or all replies are in. Agreement sets the primary; disagreement or silence leads to
 * arbitration through abstract lock methods. buildDomainInstances must run before initialize,
 * because initialize reads dadData and the static localConsole that it sets.
 */
package com.ibm.hwmca.xfw.pa.domain;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.event.InitialDDETimeoutEvent;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DistributedDomain;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.config.AnalysisDomainData;
import com.ibm.hwmca.fw.pa.config.DistributedADData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.CallbackTimerTask;
import com.ibm.hwmca.fw.pa.util.CallbackTimerTaskInterface;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.pa.util.PAPublication;
import com.ibm.hwmca.fw.remres.ReservationManager;
import com.ibm.hwmca.fw.remres.ReservationManagerEvent;
import com.ibm.hwmca.fw.remres.ReservationManagerListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.MessageId;
import com.ibm.hwmca.fw.util.msgsvc.MessageService;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntityStateEvent;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntityStateListener;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemDataSyncThread;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemStateListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class DistributedAnalysisDomain
extends DistributedDomain
implements AnalysisDomain,
RemoteSystemStateListener,
RemoteEntityStateListener,
CallbackTimerTaskInterface,
ReservationManagerListener
{
    /**
     * Three trace masks; each Trace.trace call in this class picks one of them as the category its
     * message is written under.
     */
    private static final String TRACE_MASKT = "XPADSADT";
    private static final String TRACE_MASKF = "XPADSADF";
    private static final String TRACE_MASKD = "XPADSADD";

    /**
     * Cast from the configuration given to buildDomainInstances; initialize reads its timeout
     * values and builderSetup shares it with each real instance.
     */
    protected DistributedADData dadData = null;
    protected ProblemAnalysisEventManager evtMgr = null;
    /**
     * Returned from both buildDomainInstances and instantiateDomains; each member is cast to
     * DistributedAnalysisDomain and set up by builderSetup.
     */
    protected Set realInstanceSet = new HashSet();

    /**
     * Stays false until instantiateDomains has set up the real instances, so remote system events
     * that arrive earlier are dropped.
     */
    private boolean handleRSSEvent = false;
    /**
     * Replaced wholesale by setMonitoredRemoteMachineSystems; getMonitoredRemoteMachineSystems
     * hands out a copy.
     */
    protected Set rmsSet = new HashSet();

    /**
     * Stays false until initializeParticipants has taken its snapshot of accepting targets, so
     * remote entity events that arrive earlier are dropped.
     */
    private boolean handleRESEvent = false;

    /**
     * Null means no primary is known, a ConsoleSystem means this console is primary, and a
     * RemoteConsoleSystem means a peer is.
     */
    private PASystem primaryConsole = null;
    /**
     * Static, so every instance shares it; the first buildDomainInstances call that finds the
     * ConsoleAnalysisDomain sets it, and later calls reuse it.
     */
    protected static ConsoleSystem localConsole = null;
    
    /**
     * True from the start of beginSynchronization until completeSynchronization, or until an
     * abort; it is read and written under synchDataLock.
     */
    protected boolean performingSynchronization = false;
    protected Object synchDataLock = new Object();
    /**
     * Maps each console asked in the current round to the primary MTMS string it reported, or to
     * null while its reply is still outstanding.
     */
    protected Map synchDataMap = new HashMap();
    /**
     * In seconds; beginSynchronization schedules the timer at this value times 1000, and a
     * configured "SynchronizationDelay" overrides it.
     */
    protected int synchDelay = 5;

    /**
     * Delay handed to each ProblemDataSyncThread; a configured "ProblemSynchronizationDelay"
     * overrides it.
     */
    protected int problemDataSynchDelay = 5;

    /**
     * A new task is created for each round; when it pops, timerPopped ends the round, and
     * handlePrimeInfo cancels it once every reply is in.
     */
    protected CallbackTimerTask synchTimerTask = null;

    // partitions
    protected static final String PART_DAD_WHOS_PRIME = "PART_DAD_WHOS_PRIME";
    /**
     * Partition ids carried in PartitionedMessage; handleMessage picks its handler by comparing
     * against these values.
     */
    protected static final String PART_DAD_PRIME_INFO = "PART_DAD_PRIME_INFO";
    protected static final String PART_DAD_PRIME_UPDATE = "PART_DAD_PRIME_UPDATE";
    protected static final String PART_DAD_ARBITRATE_REQUEST = "PART_DAD_ARBITRATE_REQUEST";
    protected static final String PART_DAD_ARBITRATE_COMMAND = "PART_DAD_ARBITRATE_COMMAND";
    /**
     * Any partition starting with this prefix is treated as a problem action; the action constant
     * itself is sent as the partition and the problem's unique key as the payload.
     */
    public static final String PART_DAD_PROB_PREFIX = "PART_DAD_PROB_";
    public static final String PART_DAD_PROB_SVC_AUTH = PART_DAD_PROB_PREFIX + "SVC_AUTH";
    public static final String PART_DAD_PROB_SVC_DECL = PART_DAD_PROB_PREFIX + "SVC_DECL";
    public static final String PART_DAD_PROB_SVC_MAN = PART_DAD_PROB_PREFIX + "SVC_MAN";
    public static final String PART_DAD_PROB_CLOSE = PART_DAD_PROB_PREFIX + "CLOSE";

    /**
     * Sent by publishPrimaryData in place of an MTMS when this console knows no primary.
     */
    protected static final String UNKNOWN_PRIMARY = "0-0/0";

    /**
     * Read back through getInitialWait; a configured "InitialDDEAnalysis" value overrides it.
     */
    protected int initialWait = 5;

    /**
     * Leaves the domain identifier to the superclass's no-argument constructor.
     */
    public DistributedAnalysisDomain() {
    }

    public DistributedAnalysisDomain(DomainIdentifier did) {
        super(did);
    }

    /**
     * Stores the configuration and event manager, finds the local console once, and registers for
     * remote system events. It then returns realInstanceSet. builderSetup copies dadData and
     * evtMgr into each real instance, so both must be set before instances are set up.
     */
    public Set buildDomainInstances(AnalysisDomainData adData, ProblemAnalysisEventManager evtMgr) {
        Trace.trace(TRACE_MASKD, "--> buildDomainInstances");
        dadData = (DistributedADData)adData;
        this.evtMgr = evtMgr;
        // Only the first domain to get here resolves the shared console; if the console domain is
        // not registered yet, the field stays null and a later call tries again.
        if (localConsole == null) {
            ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
            if (cad != null) {
                localConsole = cad.getConsoleSystem();
                Trace.trace(TRACE_MASKT, "Local console = "+localConsole.getMTMS());
            }
            else
                Trace.trace(TRACE_MASKT, "Couldn't get ConsoleSystem reference");
        }
        // Registration alone does not make the domain react; remoteSystemStateChanged ignores
        // events until handleRSSEvent is set.
        RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
        if (rsm != null)
            rsm.addRemoteSystemStateListener(this);
        super.buildDomainInstances();
        Trace.trace(TRACE_MASKD, "<-- buildDomainInstances");
        return this.realInstanceSet;
    }

    /**
     * Gives every real instance this object's configuration and event manager, then turns on
     * remote system event handling for this object.
     */
    protected Set instantiateDomains() {
        Trace.trace(TRACE_MASKD, "domain set size="+this.realInstanceSet.size());
        Iterator realIter = this.realInstanceSet.iterator();
        while (realIter.hasNext())
            builderSetup((DistributedAnalysisDomain)(realIter.next()));
        this.handleRSSEvent = true;
        return this.realInstanceSet;
    }

    /**
     * Shares the same references with the real instance rather than copying them, so both see any
     * later changes made inside those objects.
     */
    protected void builderSetup(DistributedAnalysisDomain realDad) {
        realDad.dadData = this.dadData;
        realDad.evtMgr = this.evtMgr;
    }

    /**
     * Order matters here. Timeouts are read first, so the rounds started below use the configured
     * delays. The listener is registered before the participant snapshot so later consoles arrive
     * as events. Participants are built before beginSynchronization, because its no-arbitor path
     * asks each participant.
     */
    protected void initialize() {
        super.initialize();
        // Writes a log entry recording the id of the domain that was added.
        Log theLog = new Log((byte) -86,
                (byte) 70,
                (short) 0,
                "PA DOMAIN ADD",
                null,
                null,
                null,
                null);
        String dataString = "added domain id="+this.getDomainId().getDID();
        theLog.add((byte) 3, dataString);
        theLog.log();
        // A value of -1 means the key is not configured, and the default field value is kept; for
        // example, with no "SynchronizationDelay" configured, synchDelay stays 5.
        int tempVal = this.dadData.getTimeoutValue("SynchronizationDelay");
        if (tempVal != -1)
            this.setSynchDelay(tempVal);
        tempVal = this.dadData.getTimeoutValue("ProblemSynchronizationDelay");
        if (tempVal != -1)
            this.setProblemDataSynchDelay(tempVal);
        tempVal = this.dadData.getTimeoutValue("InitialDDEAnalysis");
        if (tempVal != -1)
            setInitialWait(tempVal);
        // Later add or remove events for this domain's message id reach remoteEntityStateChanged
        // once handleRESEvent is set.
        MessageService.getMessageService().addREStateListener(this);
        initializeParticipants();
        // Both hooks can be overridden by subclasses; by default the primary is synchronized, and
        // problem data is not.
        if (synchronizeDuringInitialization())
            beginSynchronization();
        if (synchronizeProblemDataDuringInitialization())
            beginProblemDataSynchronization(null);
    }

    /**
     * Stops listening for remote entity events after the superclass removal, then logs the id of
     * the removed domain.
     */
    public void remove() {
        super.remove();
        MessageService.getMessageService().removeREStateListener(this);
        Log theLog = new Log((byte) -86,
                (byte) 70,
                (short) 0,
                "PA DOMAIN REM",
                null,
                null,
                null,
                null);
        String dataString = "removed domain id="+this.getDomainId().getDID();
        theLog.add((byte) 3, dataString);
        theLog.log();
    }

    /**
     * Only RemoteMachineSystem events in the "Add" or "Remove" state reach the subclass hooks;
     * other system types and states are ignored.
     */
    public void remoteSystemStateChanged(RemoteSystemStateEvent rsStateEvent) {
        if (!this.handleRSSEvent)
            return;
        RemoteSystem rs = rsStateEvent.getRemoteSystem();
        if (rs instanceof RemoteMachineSystem) {
            if (rsStateEvent.getState() == "Add")
                remoteMachineAdd((RemoteMachineSystem)rs);
            else if (rsStateEvent.getState() == "Remove")
                remoteMachineRemove((RemoteMachineSystem)rs);
        }
    }

    /**
     * Subclass hook called for each remote machine added after instance setup.
     */
    protected abstract void remoteMachineAdd(RemoteMachineSystem remoteMachine);

    /**
     * Subclass hook called for each remote machine removed after instance setup.
     */
    protected abstract void remoteMachineRemove(RemoteMachineSystem remoteMachine);

    /**
     * Stores the caller's set itself, so later changes the caller makes to that set show up here.
     */
    public void setMonitoredRemoteMachineSystems(Set rmsSet) {
        synchronized (this.rmsSet) {
            this.rmsSet = rmsSet;
        }
    }

    /**
     * Returns a shallow copy so callers cannot change the monitored set; the cast requires the
     * stored set to be a HashSet.
     */
    public Set getMonitoredRemoteMachineSystems() {
        synchronized (this.rmsSet) {
            return (Set)((HashSet)(this.rmsSet)).clone();
        }
    }

    /**
     * Makes a participant of every entity that accepts this domain's message id, except the local
     * console, matched by MTMS. Needs localConsole to be set.
     */
    protected void initializeParticipants() {
        Set reSet = MessageService.getMessageService().getAllAcceptingTargets(this.getDomainMessageId());
        // Set before the loop, so events that come in after the snapshot are handled.
        // remoteConsoleAdd's contains check drops any console already added here.
        this.handleRESEvent = true;
        Iterator reIter = reSet.iterator();
        RemoteEntity re = null;
        RemoteConsoleSystem rcs = null;
        while (reIter.hasNext()) {
            re = (RemoteEntity)(reIter.next());
            if (re.getMTMS().equals(DistributedAnalysisDomain.localConsole.getMTMS()))
                continue;
            rcs = new RemoteConsoleSystem(re);
            Trace.trace(TRACE_MASKF, this.getDomainTrace("adding console [" + rcs + "]"));
            // A failed add is swallowed so the remaining entities are still added.
            try {
                addParticipant(rcs);
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Drops events about the local console, events that come before initializeParticipants, and
     * events for other domains' message ids. It then adds or removes the console, wrapped as a
     * RemoteConsoleSystem.
     */
    public void remoteEntityStateChanged(RemoteEntityStateEvent reStateEvent) {
        if (reStateEvent.getRemoteEntity().getMTMS().equals(DistributedAnalysisDomain.localConsole.getMTMS()))
            return;
        if (!this.handleRESEvent)
            return;
        MessageId domMsgId = reStateEvent.getMessageId();
        if (!domMsgId.equals(this.getDomainMessageId()))
            return;
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> remoteEntityStateChanged:" + reStateEvent.getState()));
        if (reStateEvent.getState().equals("Add"))
            remoteConsoleAdd(new RemoteConsoleSystem(reStateEvent.getRemoteEntity()));
        else if (reStateEvent.getState().equals("Remove"))
            remoteConsoleRemove(new RemoteConsoleSystem(reStateEvent.getRemoteEntity()));
    }

    /**
     * Adds the console unless it is already a participant. If a round is running, it also enlists
     * the console with a null reply and asks it who is primary, so the round cannot end early on
     * replies alone until it answers.
     */
    protected void remoteConsoleAdd(RemoteConsoleSystem rcs) {
        if (getParticipants().contains(rcs))
            return;
        Trace.trace(TRACE_MASKF, this.getDomainTrace("adding console [" + rcs + "]"));
        try {
            addParticipant(rcs);
        }
        catch (Exception e) {
        }
        
        // The lock is held through the one-second retry sleeps, so handlePrimeInfo and the other
        // lock users wait until the request is queued or publication is found disabled.
        synchronized (this.synchDataLock) {
            if (this.performingSynchronization) {
                addSynchData(rcs, null);
                boolean endPubLoop = false;
                while (!endPubLoop) {
                    try  {
                        queuePublication(rcs,
                                new PartitionedMessage(this.getDomainMessageId(),
                                        PART_DAD_WHOS_PRIME,
                                null));
                        endPubLoop = true;
                    }
                    catch (Exception e) {
                        Trace.trace(TRACE_MASKT, this.getDomainTrace("couldn't publish primary request"));
                        Trace.trace(TRACE_MASKT, e);
                        if (isPublicationEnabled()) {
                            try {
                                Thread.sleep(1000);
                            }
                            catch (Exception te) {
                            }
                        } else {
                            Trace.trace(TRACE_MASKD, "PA publication disabled - publication aborted");
                            endPubLoop = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the console from the participants and from the current round's expected replies, and
     * clears the primary if it was this console. A round that was waiting only on this console
     * still ends on the next reply or on the timer.
     */
    protected void remoteConsoleRemove(RemoteConsoleSystem rcs) {
        Trace.trace(TRACE_MASKF, this.getDomainTrace("removing console [" + rcs + "]"));
        removeParticipant(rcs);
        
        synchronized (this.synchDataLock) {
            removeSynchData(rcs);
        }

        PASystem primary = getPrimary();
        if ((primary != null) && (primary.equals(rcs)))
            setPrimary(null);
    }

    /**
     * Passing null marks the primary as unknown.
     */
    public void setPrimary(PASystem primaryConsole) {
        if (primaryConsole == null)
            Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> setPrimary: primary unset"));
        else
            Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> setPrimary: " +
                    primaryConsole.getMTMS()));
        this.primaryConsole = primaryConsole;
    }

    public PASystem getPrimary() {
        return this.primaryConsole;
    }

    /**
     * With a primary known, this is true only when it is the local ConsoleSystem. With none known,
     * it is true only when publication is disabled; for example, null primary and publication off
     * gives true.
     */
    public boolean isPrimary() {
        PASystem primary = getPrimary();
        if (primary != null) {
            return (primary instanceof ConsoleSystem);
        } else {
            return !isPublicationEnabled();
        }
    }

    /**
     * Subclasses can override this to skip the primary synchronization round in initialize.
     */
    protected boolean synchronizeDuringInitialization() {
        return true;
    }

    /**
     * Starts a round that asks who is primary, then schedules the timer that ends it. A call made
     * while a round is running returns at once.
     */
    public void beginSynchronization() {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("--> beginSynchronization"));
        // Read before the lock because the no-peer branch can drop it to 0, which makes the timer
        // fire at once.
        int timerDelay = getSynchDelay();
        synchronized (this.synchDataLock) {
            if (this.performingSynchronization) {
                Trace.trace(TRACE_MASKD, "<-- beginSynchronization (already in progress)");
                return;
            }
            this.performingSynchronization = true;
            
            boolean endQueryLoop = false;
            // The loop repeats when the local console holds the arbitration lock but knows no
            // primary, and when sending to a remote arbitor fails while publication is still
            // enabled.
            while (!endQueryLoop) {
                // Each pass starts with an empty map, so replies from an abandoned pass are not
                // counted.
                resetSynchData();
                PASystem arbitorSystem = null;
                try {
                    // A lock lookup failure leaves arbitorSystem null, and the no-arbitor path is
                    // taken.
                    arbitorSystem = getArbitrationLockHolder();
                } catch (LockAcquisitionException lae) {}
                if (arbitorSystem instanceof ConsoleSystem) {
                    Trace.trace(TRACE_MASKD, "arbitor=local console");
                    // The local console holds the lock but knows no primary, so it releases the
                    // lock and queries again on the next pass.
                    if (getPrimary() == null) {
                        try {
                            releaseArbitrationLock();
                        } catch (LockAcquisitionException lae) {}
                    }
                    else {
                        // The local console holds the lock and knows the primary, so nothing needs
                        // asking; the flag is cleared, and no timer is scheduled.
                        endQueryLoop = true;
                        this.performingSynchronization = false;
                        resetSynchData();
                    }
                }
                else if (arbitorSystem instanceof RemoteConsoleSystem) {
                    Trace.trace(TRACE_MASKD, "arbitor=" + arbitorSystem);
                    addSynchData(arbitorSystem, null);
                    try {
                        queuePublication((RemoteConsoleSystem)arbitorSystem,
                                new PartitionedMessage(getDomainMessageId(),
                                        PART_DAD_WHOS_PRIME, 
                                null));
                        endQueryLoop = true;
                    }
                    catch (Exception e) {
                        Trace.trace(TRACE_MASKT, "couldn't publish primary request to arbitor");
                        Trace.trace(TRACE_MASKT, e);
                        if (PAPublication.isPublicationEnabled()) {
                            try {
                                Thread.sleep(1000);
                            }
                            catch (Exception te) {
                            }
                        } else {
                            Trace.trace(TRACE_MASKD, "<-- beginSynchronization " +
                                "(PA publication disabled - synchronization aborted)");
                            this.performingSynchronization = false;
                            resetSynchData();
                            return;
                        }
                    }
                }
                else if (arbitorSystem == null) {
                    Trace.trace(TRACE_MASKD, "no arbitor");
                    endQueryLoop = true;
                    Set peerSet = this.getParticipants();
                    if ((peerSet != null) && (!peerSet.isEmpty())) {
                        Iterator peerIter = peerSet.iterator();
                        RemoteConsoleSystem peerSystem = null;
                        boolean endPubLoop = false;
                        while (peerIter.hasNext()) {
                            // The cast relies on every participant being a RemoteConsoleSystem, as
                            // initializeParticipants and remoteConsoleAdd create them.
                            peerSystem = (RemoteConsoleSystem)(peerIter.next());
                            addSynchData(peerSystem, null);
                            endPubLoop = false;
                            while (!endPubLoop) {
                                try {
                                    queuePublication(peerSystem,
                                            new PartitionedMessage(getDomainMessageId(),
                                                    PART_DAD_WHOS_PRIME,
                                            null));
                                    endPubLoop = true;
                                }
                                catch (Exception e) {
                                    Trace.trace(TRACE_MASKT, "couldn't publish primary request");
                                    Trace.trace(TRACE_MASKT, e);
                                    if (isPublicationEnabled()) {
                                        try {
                                            Thread.sleep(1000);
                                        }
                                        catch (Exception te) {
                                        }
                                    }
                                    else {
                                        Trace.trace(TRACE_MASKD, "<-- beginSynchronization " +
                                            "(PA publication disabled - synchronization aborted)");
                                        this.performingSynchronization = false;
                                        resetSynchData();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        Trace.trace(TRACE_MASKD, "No arbitor, no peers - proceed to end of sync");
                        // With no one to ask, a zero delay makes completeSynchronization run
                        // almost at once with an empty reply set, which leads to arbitration.
                        timerDelay = 0;
                    }
                }
            }
            // Only the local-arbitor branch with a known primary leaves this false; the
            // publication-disabled paths have already returned.
            if (this.performingSynchronization) {
                Trace.trace(TRACE_MASKD, "Starting synchronization timer (" +
                        timerDelay + " secs)");
                this.synchTimerTask = new CallbackTimerTask(this);
                this.synchTimerTask.schedule(timerDelay * 1000);
            }
        }
        Trace.trace(TRACE_MASKD, "<-- beginSynchronization");
    }

    /**
     * Ends a round once. If every reply agrees it adopts that primary; otherwise it tries to take
     * the arbitration lock and arbitrate, or starts another round if the lock is held.
     */
    protected void completeSynchronization() {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("--> completeSynchronization"));
        Set primarySet = null;
        synchronized (this.synchDataLock) {
            // The timer and the last reply can both call here; clearing the flag under the lock
            // lets only the first caller go on.
            if (!this.performingSynchronization) {
                Trace.trace(TRACE_MASKD, "<-- completeSynchronization (already completed)");
                return;
            }
            this.performingSynchronization = false;
            // Snapshot of the distinct replies, taken under the lock; the decision below works on
            // this copy.
            primarySet = getSynchDataSet();
        }
        // The set holds distinct reply values. A peer that was asked but has not answered adds a
        // null, so a single non-null value means every asked peer agreed. With no peers the set is
        // empty, and the code falls through to arbitration.
        if ((primarySet != null) && (primarySet.size() == 1) &&
                (primarySet.iterator().next() != null)) {
            String primaryMTMS = (String)primarySet.iterator().next();
            Trace.trace(TRACE_MASKD, "identified primary ("+primaryMTMS+")");
            // convertMTMS always returns a system: the local console, a matching participant, or a
            // placeholder built from the MTMS.
            setPrimary(convertMTMS(primaryMTMS));
            // When the agreed primary is this console, it takes the arbitration lock; a failure,
            // including the lock already being held, is ignored.
            if (getPrimary() instanceof ConsoleSystem) {
                try {
                    acquireArbitrationLock();
                }
                catch (Exception e) {}
            }
            // The subclass judges whether the agreed primary may stay. If not, a remote primary is
            // asked to arbitrate, and a local one handles the request itself.
            if (!isPrimaryAcceptible()) {
                Trace.trace(TRACE_MASKF, "primary contention - need to (re)arbitrate");
                PASystem currentPrimary = getPrimary();
                if (!(currentPrimary instanceof ConsoleSystem)) {
                    boolean endPubLoop = false;
                    while (!endPubLoop) {
                        try {
                            queuePublication((RemoteConsoleSystem)currentPrimary,
                                    new PartitionedMessage(getDomainMessageId(),
                                            PART_DAD_ARBITRATE_REQUEST, 
                                    null));
                            endPubLoop = true;
                        }
                        catch (Exception e) {
                            Trace.trace(TRACE_MASKT, "couldn't publish arbitration request");
                            Trace.trace(TRACE_MASKT, e);
                            if (isPublicationEnabled()) {
                                try {
                                    Thread.sleep(1000);
                                }
                                catch (Exception te) {}
                            } else {
                                Trace.trace(TRACE_MASKD, "PA publication disabled - publication aborted (can't request arbitration)");
                                endPubLoop = true;
                            }
                        }
                    }
                }
                else
                    handleArbitrateRequest();
            }
            Trace.trace(TRACE_MASKD, "<-- completeSynchronization");
            return;
        }
        Trace.trace(TRACE_MASKF, "primary ambiguity - need to (re)arbitrate");
        // Reached for split or missing replies. For example, replies {"A","B"} or {"A", null} give
        // a set of size 2, and an empty set comes from a round with no peers. A lock failure gives
        // up; a lock held elsewhere starts a new round instead.
        try {
            acquireArbitrationLock();
        }
        catch (LockAcquisitionException lae) {
            Trace.trace(TRACE_MASKT, lae);
            Trace.trace(TRACE_MASKT, "<-- completeSynchronization (can't arbitrate - arbitration lock failure)");
            return;
        }
        catch (LockHeldException lhe) {
            Trace.trace(TRACE_MASKT, "<-- completeSynchronization (can't arbitrate - arbitration lock held)");
            beginSynchronization();
            return;
        }
        // This console now holds the lock, so the subclass runs the arbitration.
        beginPrimaryArbitration();
        Trace.trace(TRACE_MASKD, "<-- completeSynchronization (began arbitration)");
    }

    /**
     * Swaps in a fresh map instead of clearing the old one; callers in this class hold
     * synchDataLock around map access.
     */
    protected void resetSynchData() {
        this.synchDataMap = new HashMap();
    }

    /**
     * A null value means the console was asked but has not answered yet.
     */
    protected void addSynchData(PASystem synchSystem, Object synchData) {
        this.synchDataMap.put(synchSystem, synchData);
    }

    protected void removeSynchData(PASystem synchSystem) {
        this.synchDataMap.remove(synchSystem);
    }

    protected Object getSynchData(PASystem synchSystem) {
        return this.synchDataMap.get(synchSystem);
    }

    protected boolean hasSynchData(PASystem synchSystem) {
        return this.synchDataMap.containsKey(synchSystem);
    }

    /**
     * Returns the live key view, so it must be walked under synchDataLock.
     */
    protected Set getSynchSystemSet() {
        return this.synchDataMap.keySet();
    }

    /**
     * Collapses equal replies; for example, values "A", "A", null give the set {"A", null}.
     */
    protected Set getSynchDataSet() {
        Set dataSet = new HashSet();
        Collection dataCollection = this.synchDataMap.values();
        Iterator dataIter = dataCollection.iterator();
        while (dataIter.hasNext())
            dataSet.add(dataIter.next());
        return dataSet;
    }

    /**
     * Callback from synchTimerTask when the synchronization delay runs out.
     */
    public void timerPopped() {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> timerPopped"));
        completeSynchronization();
    }

    /**
     * Nothing to clean up; a cancelled timer means handlePrimeInfo has already ended the round.
     */
    public void timerCancelled() {
    }

    /**
     * Finds the arbitration lock holder, taking the lock if no one has it. A LockHeldException
     * just loops back to read the holder again, and a lock failure at either step returns. A
     * remote holder is sent PART_DAD_ARBITRATE_COMMAND, while the local console arbitrates itself.
     */
    protected void initiatePrimaryArbitration() {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("--> initiatePrimaryArbitration"));
        PASystem arbitorSystem = null;
        do {
            try {
                arbitorSystem = getArbitrationLockHolder();
            }
            catch (LockAcquisitionException lae) {
                Trace.trace(TRACE_MASKT, this.getDomainTrace("<-- initiatePrimaryArbitration - lock failure"));
                Trace.trace(TRACE_MASKT, lae);
                return;
            }
            if (arbitorSystem == null) {
                try {
                    acquireArbitrationLock();
                }
                catch (LockAcquisitionException lae) {
                    Trace.trace(TRACE_MASKT, this.getDomainTrace("<-- initiatePrimaryArbitration - lock failure"));
                    Trace.trace(TRACE_MASKT, lae);
                    return;
                }
                catch (LockHeldException lhe) {
                }
            }
        }
        while (arbitorSystem == null);
        if (!(arbitorSystem instanceof ConsoleSystem)) {
            boolean endPubLoop = false;
            while (!endPubLoop) {
                try {
                    queuePublication((RemoteConsoleSystem)arbitorSystem,
                            new PartitionedMessage(getDomainMessageId(),
                                    PART_DAD_ARBITRATE_COMMAND, 
                            null));
                    endPubLoop = true;
                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKT, this.getDomainTrace("couldn't publish arbitration command"));
                    Trace.trace(TRACE_MASKT, e);
                    if (PAPublication.isPublicationEnabled()) {
                        try {
                            Thread.sleep(1000);
                        }
                        catch (Exception te) {
                        }
                    }
                    else {
                        Trace.trace(TRACE_MASKD, "PA publication disabled - publication aborted");
                        endPubLoop = true;
                    }
                }
            }
        }
        else
            beginPrimaryArbitration();
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-- initiatePrimaryArbitration"));
    }

    /**
     * Subclass arbitration, entered only after this console holds the arbitration lock.
     */
    public abstract void beginPrimaryArbitration();

    /**
     * Decides whether the primary agreed in synchronization may stay; false starts re-arbitration.
     */
    protected abstract boolean isPrimaryAcceptible();

    /**
     * Callers treat LockHeldException as another console already holding the lock, and
     * LockAcquisitionException as a failure to reach the lock.
     */
    protected abstract void acquireArbitrationLock()
        throws LockAcquisitionException, LockHeldException;

    protected abstract void releaseArbitrationLock()
        throws LockAcquisitionException;

    /**
     * Callers expect null when no one holds the lock, a ConsoleSystem for this console, or a
     * RemoteConsoleSystem for a peer.
     */
    protected abstract PASystem getArbitrationLockHolder()
        throws LockAcquisitionException;

    /** Override this method if we need/can synchronize problem data.
     *
     */
    protected boolean synchronizeProblemDataDuringInitialization() { return false; }

    /** Starts the thread which will perform problem data synchronization.
     *
     */
    public void beginProblemDataSynchronization(Set targetSystems) {
        // The thread gets this domain, the target set as given, and the delay read at start time.
        Trace.trace(TRACE_MASKD, this.getDomainTrace("Starting problem data synchronization thread (" +
                this.getProblemDataSynchDelay() + " secs)"));
        (new ProblemDataSyncThread(this, targetSystems, this.getProblemDataSynchDelay())).start();
    }

    /**
     * Sends each incoming message to a handler based on its partition id. The sender is wrapped in
     * a new RemoteConsoleSystem before being passed on.
     */
    protected void handleMessage(PartitionedMessage msg, RemoteEntity sender) {
        String partId = (String)(msg.getPartition());
        RemoteConsoleSystem rcs = new RemoteConsoleSystem(sender);
        if (partId.equals(PART_DAD_WHOS_PRIME)) {
            // Replies in PART_DAD_PRIME_INFO; a failure is only traced, and the asker's timer ends
            // its round without this reply.
            try {
                publishPrimaryData(rcs, PART_DAD_PRIME_INFO);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKT, this.getDomainTrace("couldn't publish primary data to " + rcs));
                Trace.trace(TRACE_MASKT, e);
            }
        }
        else if (partId.equals(PART_DAD_PRIME_INFO))
            handlePrimeInfo(msg.getPayload(), rcs);
        else if (partId.equals(PART_DAD_PRIME_UPDATE))
            handlePrimeUpdate(msg.getPayload(), rcs);
        else if (partId.equals(PART_DAD_ARBITRATE_REQUEST))
            handleArbitrateRequest();
        else if (partId.equals(PART_DAD_ARBITRATE_COMMAND))
            initiatePrimaryArbitration();
        else if (partId.startsWith(PART_DAD_PROB_PREFIX))
            handleProblemAction(partId, (String)(msg.getPayload()));
        else
            Trace.trace(TRACE_MASKT, this.getDomainTrace("Unknown partition type (" +
                    partId + ") - discarding message"));
        return;
    }

    /**
     * Sends this console's view of the primary as an MTMS string, or UNKNOWN_PRIMARY when none is
     * known. The partition argument lets callers send it as PRIME_INFO or PRIME_UPDATE.
     * Publication failures go back to the caller.
     */
    protected void publishPrimaryData(RemoteConsoleSystem receiver, Serializable partition)
        throws HException {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> publishPrimaryData (to " + receiver + ")"));
        PASystem primary = getPrimary();
        String primaryInfo = null;
        if (primary == null)
            primaryInfo = UNKNOWN_PRIMARY;
        else
            primaryInfo = primary.getMTMS();
        queuePublication(receiver, new PartitionedMessage(getDomainMessageId(), partition, primaryInfo));
    }

    /**
     * Records a peer's reply during a round; non-string data, and replies that come when no round
     * is running, are dropped. For example, if A and B were asked, A's reply leaves B null and the
     * round waits; B's reply completes it.
     */
    protected void handlePrimeInfo(Object primeData, RemoteConsoleSystem sender) {
        if (!(primeData instanceof String)) {
            Trace.trace(TRACE_MASKT, this.getDomainTrace("<-> handleprimeInfo: Unknown data type received (" +
                    primeData.getClass().getName() + ").  Message discarded"));
            return;
        }
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> handlePrimeInfo (from " +
                sender + "; " + (String)primeData + ")"));
        synchronized (this.synchDataLock) {
            if (!this.performingSynchronization) {
                Trace.trace(TRACE_MASKT, this.getDomainTrace("<-> handlePrimeInfo: Not synchronizing.  Message discarded"));
                return;
            }
            // A reply from a console that was not asked is still stored, so it counts toward the
            // agreement check.
            addSynchData(sender, primeData);
            boolean gotAll = true;
            Iterator peerIter = getSynchSystemSet().iterator();
            while (peerIter.hasNext()) {
                if (getSynchData((PASystem)(peerIter.next())) == null) {
                    gotAll = false;
                    break;
                }
            }
            if (gotAll) {
                Trace.trace(TRACE_MASKD, "got all expected peer responses - cancelling synchronization timer");
                // The timer is cancelled before completing so it cannot pop into a round that has
                // already ended; completeSynchronization's flag check also guards against that.
                this.synchTimerTask.cancel();
                completeSynchronization();
            }
        }
    }

    /**
     * Applies a primary announced by a peer outside a round. A primary showing up where none was
     * known, or a different one, counts as a change and forces release of reservations; the same
     * primary is simply set again.
     */
    protected void handlePrimeUpdate(Object primeData, RemoteConsoleSystem sender) {
        if (!(primeData instanceof String)) {
            Trace.trace(TRACE_MASKT, this.getDomainTrace("<-> handlePrimeUpdate: Unknown data type received (" +
                    primeData.getClass().getName() + ").  Message discarded"));
            return;
        }
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> handlePrimeUpdate (from " +
                sender + "; " + (String)primeData + ")"));
        PASystem newPrimary = convertMTMS((String)primeData);
        PASystem origPrimary = getPrimary();
        if (((origPrimary == null) && (newPrimary != null)) ||
                ((origPrimary != null) && (newPrimary == null)) ||
                (!origPrimary.equals(newPrimary)))
            primaryChanged(newPrimary);
        else
            setPrimary(newPrimary);
    }

    /**
     * Turns an MTMS string into a system. It checks the local console first, then each
     * participant; otherwise it builds a placeholder from the machine type, model and serial
     * parsed from the string, named by its MTMS.
     */
    protected PASystem convertMTMS(String consoleMTMS) {
        if ((DistributedAnalysisDomain.localConsole != null) &&
                (DistributedAnalysisDomain.localConsole.getMTMS().equals(consoleMTMS)))
            return DistributedAnalysisDomain.localConsole;
        Iterator peerIterator = getParticipants().iterator();
        RemoteConsoleSystem peerSys = null;
        while (peerIterator.hasNext()) {
            peerSys = (RemoteConsoleSystem)(peerIterator.next());
            if (peerSys.getMTMS().equals(consoleMTMS))
                return peerSys;
        }
        RemoteConsoleSystem unknownSystem = new RemoteConsoleSystem();
        unknownSystem.setMachineType(PASystem.extractMachineType(consoleMTMS));
        unknownSystem.setMachineModel(PASystem.extractMachineModel(consoleMTMS));
        unknownSystem.setMachineSerial(PASystem.extractMachineSerial(consoleMTMS));
        unknownSystem.setSystemName(unknownSystem.getMTMS());
        return unknownSystem;
    }

    /**
     * After a primary change, every reservation under this domain's key is forced, so none stays
     * held against the old primary.
     */
    protected void primaryChanged(PASystem newPrimary) {
        setPrimary(newPrimary);
        reservationsExist(true);
    }

    /**
     * Arbitrates at once when this domain holds no reservations; otherwise it waits as a
     * reservation listener until released finds none left.
     */
    protected void handleArbitrateRequest() {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("<-> handleArbitrateRequest"));
        if (!reservationsExist(false))
            initiatePrimaryArbitration();
        else
            ReservationManager.getReservationManager().addListener(this);
    }

    /**
     * Keys equal to the domain ID or starting with it and "_" match, so per-problem keys from
     * getDomainReservationKey(int) count too. Without forceRelease the search stops at the first
     * match. With it, every matching reservation is forced.
     */
    private boolean reservationsExist(boolean forceRelease) {
        Iterator reservations = ReservationManager.getReservationManager().reservationKeyIterator();
        String reservationKey = null;
        boolean foundReservation = false;
        while (reservations.hasNext()) {
            reservationKey = (String)(reservations.next());
            // For domain ID "D1", keys "D1" and "D1_7" match, but "D10" does not, because the
            // prefix must include the underscore.
            if (!reservationKey.equals(this.getDomainReservationKey()) &&
                    !reservationKey.startsWith(this.getDomainReservationKey() + "_"))
                continue;
            foundReservation = true;
            if (!forceRelease)
                break;
            ReservationManager.getReservationManager().force(reservationKey);
        }
        return foundReservation;
    }

    /**
     * Obtained reservations do not affect pending arbitration.
     */
    public void obtained(ReservationManagerEvent event) {
    }

    /**
     * Each release re-checks; only when none of this domain's reservations remain does it stop
     * listening and start arbitration once.
     */
    public void released(ReservationManagerEvent event) {
        if (!reservationsExist(false)) {
            ReservationManager.getReservationManager().removeListener(this);
            initiatePrimaryArbitration();
        }
    }

    /**
     * Forced reservations are not acted on here.
     */
    public void forced(ReservationManagerEvent event) {
    }

    /**
     * Returns true only when the action was queued to a remote primary. It returns false when the
     * problem has no distributed domain, when this console is primary, or when publishing throws.
     * The action is sent as the partition, and the problem key as the payload.
     */
    public static boolean attemptProblemActionRedirection(CommonProblem problem, String action) {
        Domain probDom = problem.getDomain();
        if ((probDom == null) ||
                (!(probDom instanceof DistributedAnalysisDomain))) {
            Trace.trace(TRACE_MASKF, "redirection not possible (no domain) or unnecessary (not distributed)");
            return false;
        }
        DistributedAnalysisDomain dad = (DistributedAnalysisDomain)probDom;
        PASystem primary = dad.getPrimary();
        if (primary instanceof ConsoleSystem) {
            Trace.trace(TRACE_MASKF, "redirection unnecessary - we're primary");
            return false;
        }
        Trace.trace(TRACE_MASKF, "redirecting to primary console");
        try {
            dad.queuePublication((RemoteConsoleSystem)primary,
                    new PartitionedMessage(dad.getDomainMessageId(),
                            action, problem.getUniqueKey()));
            return true;
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "redirection failed - exception");
            Trace.trace(TRACE_MASKF, e);
            return false;
        }
    }

    /**
     * Runs an action redirected from a peer on the local problem with that key. A missing problem
     * or a failed lookup ends with only a trace, and a prefixed action matching none of the four
     * does nothing.
     */
    protected void handleProblemAction(String action, String probKey) {
        Trace.trace(TRACE_MASKD, this.getDomainTrace("--> handleProblemAction (action=" +
                action + ",prob key=" + probKey + ")"));
        Problem prob = null;
        try {
            prob = ProblemManager.getProblemManager().getProblem(probKey);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-- handleProblemAction: Exception during problem search");
            Trace.trace(TRACE_MASKT, e);
            return;
        }
        if (prob == null) {
            Trace.trace(TRACE_MASKD, "<-- handleProblemAction: could not find problem for key=" +
                    probKey);
            return;
        }
        // The casts rely on problems in this domain being CommonProblem instances.
        if (action.equals(PART_DAD_PROB_SVC_AUTH)) {
            ((CommonProblem)prob).primaryServiceAuthorized();
        }
        else if (action.equals(PART_DAD_PROB_SVC_DECL)) {
            ((CommonProblem)prob).primaryServiceDeclined();
        }
        else if (action.equals(PART_DAD_PROB_SVC_MAN)) {
            ((CommonProblem)prob).primaryServiceManual();
        }
        else if (action.equals(PART_DAD_PROB_CLOSE)) {
            try {
                ProblemManager.getProblemManager().primaryClose(prob);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKT, "<-- handleProblemAction: Exception during problem close");
                Trace.trace(TRACE_MASKT, e);
                return;
            }
        }
        Trace.trace(TRACE_MASKD, "<-- handleProblemAction");
    }

    /**
     * Returns the event manager set by buildDomainInstances, builderSetup or setEventManager.
     */
    public ProblemAnalysisEventManager getEventManager() {
        return this.evtMgr;
    }

    public void setEventManager(ProblemAnalysisEventManager evtMgr) {
        this.evtMgr = evtMgr;
    }

    /**
     * In seconds; for example, 5 schedules the timer at 5000 ms.
     */
    public int getSynchDelay() {
        return this.synchDelay;
    }

    /**
     * Accepts any value; 0 makes the synchronization timer fire at once.
     */
    public void setSynchDelay(int waitVal) {
        this.synchDelay = waitVal;
    }

    public int getProblemDataSynchDelay() {
        return this.problemDataSynchDelay;
    }

    /**
     * In seconds, handed to each new ProblemDataSyncThread.
     */
    public void setProblemDataSynchDelay(int waitVal) {
        this.problemDataSynchDelay = waitVal;
    }

    public int getInitialWait() {
        return this.initialWait;
    }

    /**
     * Set from the "InitialDDEAnalysis" timeout during initialize when it is configured.
     */
    public void setInitialWait(int waitVal) {
        this.initialWait = waitVal;
    }

    /**
     * Builds a new InitialDDETimeoutEvent for the given source on each call.
     */
    public CommonServiceAREvent getInitialTimeoutEvent(Object source) {
        return new InitialDDETimeoutEvent(source);
    }

    /**
     * Subclasses supply the analysis event for their system.
     */
    public abstract AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source);

    /**
     * This domain's reservation key is its domain ID string, which reservationsExist matches
     * exactly or as a prefix followed by "_".
     */
    public String getDomainReservationKey() {
        return getDomainId().getDID();
    }

    /**
     * For a domain ID "D1" and problem 7, this gives "D1_7", which reservationsExist matches by
     * the "D1_" prefix.
     */
    public String getDomainReservationKey(int problemNumber) {
        return getDomainReservationKey() + "_" + Integer.toString(problemNumber);
    }

    /**
     * Delegates to the static PAPublication setting, which decides whether failed sends are
     * retried or abandoned.
     */
    public boolean isPublicationEnabled() {
        return PAPublication.isPublicationEnabled();
    }

}
